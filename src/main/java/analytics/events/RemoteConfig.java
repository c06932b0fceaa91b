/*
 * Holds one remote analytics configuration as public fields that parse fills from a JSON object,
 * with a plain getter for each field. Callers create an instance, call parse, and should read the
 * fields only when parse returns true.
 */
package analytics.events;

import android.text.TextUtils;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;
import app.download.util.JsonHelper;

import org.json.JSONObject;

public class RemoteConfig {
    /**
     * Required by parse: an empty or missing value makes parse report failure.
     */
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

    public int maxEvents;

    public int version;

    public int getLevel() {
        return level;
    }

    public int getMaxEvents() {
        return maxEvents;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getVersion() {
        return version;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public String getChannel() {
        return channel;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getPriority() {
        return priority;
    }

    public String getLabel() {
        return label;
    }

    public int getMode() {
        return mode;
    }

    public int getFlushInterval() {
        return flushInterval;
    }

    public String getKey() {
        return key;
    }

    /**
     * Reads each field from the given JSON under its own decoded key. A missing key falls back to
     * an empty string or zero, so every call overwrites every field. For example, JSON with no
     * channel entry still sets the other fields but returns false.
     */
    public boolean parse(JSONObject jsonObject) {
        this.channel = JsonHelper.getStringOrDefault(jsonObject, StringDecoder.decode(new byte[]{}, 177),"");
        this.timeout = JsonHelper.getIntOrDefault(jsonObject, StringDecoder.decode(new byte[]{}, 75),0);
        this.priority = JsonHelper.getIntOrDefault(jsonObject, StringDecoder.decode(new byte[]{}, 212),0);
        this.mode = JsonHelper.getIntOrDefault(jsonObject, StringDecoder.decode(new byte[]{}, 214),0);
        this.level = JsonHelper.getIntOrDefault(jsonObject, StringDecoder.decode(new byte[]{}, 129),0);
        this.retryCount = JsonHelper.getIntOrDefault(jsonObject, StringDecoder2.decode(new byte[]{}, 70),0);
        this.version = JsonHelper.getIntOrDefault(jsonObject, StringDecoder2.decode(new byte[]{}, 225),0);
        this.maxEvents = JsonHelper.getIntOrDefault(jsonObject, StringDecoder.decode(new byte[]{}, 49),0);
        this.key = JsonHelper.getStringOrDefault(jsonObject, StringDecoder.decode(new byte[]{}, 169),"");
        this.batchSize = JsonHelper.getIntOrDefault(jsonObject, StringDecoder2.decode(new byte[]{}, 47),0);
        this.sampleRate = JsonHelper.getIntOrDefault(jsonObject, StringDecoder.decode(new byte[]{}, 155),0);
        this.flushInterval = JsonHelper.getIntOrDefault(jsonObject, StringDecoder.decode(new byte[]{}, 144),0);
        this.label = JsonHelper.getStringOrDefault(jsonObject, StringDecoder.decode(new byte[]{}, 110),"");
        // Only the channel is checked, so zero or empty values in the other fields still pass.
        if (TextUtils.isEmpty(this.channel)) {
            return false;
        }
        return true;
    }
}
