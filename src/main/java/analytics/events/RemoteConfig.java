package analytics.events;

import android.text.TextUtils;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;
import app.download.util.JsonHelper;

import org.json.JSONObject;

public class RemoteConfig {
    public String channel;

    public int batchSize;

    public int sampleRate;

    public int flushInterval;

    public int retryCount;

    public String label;

    public String key;

    public int level;

    public int priority;

    public int timeout;

    public int mode;

    public int getMaxEvents;

    public int getVersion;

    public int getLevel() {
        return level;
    }

    public int getPriority() {
        return getMaxEvents;
    }

    public int getSampleRate() {
        return retryCount;
    }

    public int getTimeout() {
        return getVersion;
    }

    public int batchSize() {
        return sampleRate;
    }

    public String getMaxEvents() {
        return channel;
    }

    public int flushInterval() {
        return batchSize;
    }

    public int enabled() {
        return timeout;
    }

    public int channel() {
        return priority;
    }

    public String getKey() {
        return label;
    }

    public int getRetryCountValue() {
        return mode;
    }

    public int getVersion() {
        return flushInterval;
    }

    public String getLabel() {
        return key;
    }

    public boolean parse(JSONObject jsonObject) {
        this.channel = JsonHelper.getStringOrDefault(jsonObject, StringDecoder.decode(new byte[]{}, 177),"");
        this.timeout = JsonHelper.getIntOrDefault(jsonObject, StringDecoder.decode(new byte[]{}, 75),0);
        this.priority = JsonHelper.getIntOrDefault(jsonObject, StringDecoder.decode(new byte[]{}, 212),0);
        this.mode = JsonHelper.getIntOrDefault(jsonObject, StringDecoder.decode(new byte[]{}, 214),0);
        this.level = JsonHelper.getIntOrDefault(jsonObject, StringDecoder.decode(new byte[]{}, 129),0);
        this.retryCount = JsonHelper.getIntOrDefault(jsonObject, StringDecoder2.decode(new byte[]{}, 70),0);
        this.getVersion = JsonHelper.getIntOrDefault(jsonObject, StringDecoder2.decode(new byte[]{}, 225),0);
        this.getMaxEvents = JsonHelper.getIntOrDefault(jsonObject, StringDecoder.decode(new byte[]{}, 49),0);
        this.key = JsonHelper.getStringOrDefault(jsonObject, StringDecoder.decode(new byte[]{}, 169),"");
        this.batchSize = JsonHelper.getIntOrDefault(jsonObject, StringDecoder2.decode(new byte[]{}, 47),0);
        this.sampleRate = JsonHelper.getIntOrDefault(jsonObject, StringDecoder.decode(new byte[]{}, 155),0);
        this.flushInterval = JsonHelper.getIntOrDefault(jsonObject, StringDecoder.decode(new byte[]{}, 144),0);
        this.label = JsonHelper.getStringOrDefault(jsonObject, StringDecoder.decode(new byte[]{}, 110),"");
        if (TextUtils.isEmpty(this.channel)) {
            return false;
        }
        return true;
    }
}
