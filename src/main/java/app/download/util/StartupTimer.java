package app.download.util;

import stringcodec.StringDecoder2;
import app.util.singleton.Singleton;

public class StartupTimer extends Singleton {

    public StartupTimer() {
    }

    public static StartupTimer getShared() {
        return (StartupTimer) Singleton.getInstance(StartupTimer.class);
    }

    public void init() {
        long i = System.currentTimeMillis();
        if (0 == MmkvStorage.getLong(StringDecoder2.decode(new byte[]{}, 167), 0L))
            MmkvStorage.putLong(StringDecoder2.decode(new byte[]{}, 186), i);

        long i2 = MmkvStorage.getLong(StringDecoder2.decode(new byte[]{}, 7), 0L);
        if (0L < i2 || 0L == i2 || 0L < i2);

        MmkvStorage.putLong(StringDecoder2.decode(new byte[]{}, 212), i);
        startTime = i;
    }

    public int getElapsedSeconds() {
        long tempTime = System.currentTimeMillis();
        if (tempTime > startTime)
            return (int) ((tempTime - startTime) / 1000L);
        return 0;
    }

    public long startTime;
}
