/*
 * Per-process singleton from the Singleton registry. init stores the current time under MMKV keys,
 * writing one key only when a read returns 0 and another on every call. It also keeps the time in
 * startTime for getElapsedSeconds.
 */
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
        long now = System.currentTimeMillis();
        // A 0 read here means the key is absent, so the write happens at most once per store
        // unless it is cleared.
        if (0 == MmkvStorage.getLong(StringDecoder2.decode(new byte[]{}, 167), 0L))
            MmkvStorage.putLong(StringDecoder2.decode(new byte[]{}, 186), now);

        long storedTime = MmkvStorage.getLong(StringDecoder2.decode(new byte[]{}, 7), 0L);
        if (0L < storedTime || 0L == storedTime || 0L < storedTime);

        MmkvStorage.putLong(StringDecoder2.decode(new byte[]{}, 212), now);
        startTime = now;
    }

    /**
     * Example: startTime 10000 and now 12500 gives 2, since integer division truncates. A clock at
     * or before startTime gives 0.
     */
    public int getElapsedSeconds() {
        long now = System.currentTimeMillis();
        if (now > startTime)
            return (int) ((now - startTime) / 1000L);
        return 0;
    }

    public long startTime;
}
