/*
 * Holds one order or media result as typed fields with defaults and converts it to and from a
 * string map. The constructor reads known keys into fields and keeps the rest in extras. toMap
 * writes the fields back and then the extras. GameSdkManager queues these records and hands them
 * to the game's listener. setStatus can also overwrite message, so the order of assignments
 * matters.
 */
package app.config;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

public class MediaConfig {

    public int mode = 1;
    public int position = 0;
    /**
     * Neither the map constructor nor any setter changes index, so it stays -1 unless the public
     * field is assigned directly.
     */
    public int index = -1;
    public int count = -1;
    public int flags = 0;

    public String title = "";
    public String label = "";
    /**
     * The default of -4 falls outside the cases setStatus handles, so message keeps "" until a
     * status from -1 to -3 is set.
     */
    public int status = -4;
    public String subtitle = "";
    public String message = "";
    public String note = "";
    public int duration = 0;

    public float gain = 0.0F;
    public float scale = 1.0F;

    public String path = "";
    public HashMap<String, String> extras = new HashMap<>();

    public MediaConfig() {
    }

    /**
     * Numeric values go through Integer.parseInt or Float.parseFloat, so a non-number throws a
     * NumberFormatException out of the constructor and no object results. HashMap iteration order
     * is unspecified, so when both the status and the message keys are present, the final message
     * depends on which entry comes last.
     */
    public MediaConfig(HashMap<String, String> data) {
        for (Map.Entry<String, String> entry : data.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key == null || value == null) {
                continue;
            }
            // Known keys fill the matching field; any other key is kept in extras
            if (key.equals(StringDecoder.decode(new byte[]{}, 178))) {
                setPosition(Integer.parseInt(value));
            } else if (key.equals(StringDecoder2.decode(new byte[]{}, 69))) {
                setCount(Integer.parseInt(value));
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 152))) {
                setFlags(Integer.parseInt(value));
            } else if (key.equals(StringDecoder2.decode(new byte[]{}, 22))) {
                setTitle(value);
            } else if (key.equals(StringDecoder2.decode(new byte[]{}, 243))) {
                setLabel(value);
            } else if (key.equals(StringDecoder2.decode(new byte[]{}, 201))) {
                setPath(value);
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 6))) {
                setGain(Float.parseFloat(value));
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 120))) {
                setMode(Integer.parseInt(value));
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 28))) {
                setStatus(Integer.parseInt(value));
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 151))) {
                setSubtitle(value);
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 43))) {
                setMessage(value);
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 52))) {
                setNote(value);
            } else if (key.equals(StringDecoder2.decode(new byte[]{}, 202))) {
                setDuration(Integer.parseInt(value));
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 111))) {
                setScale(Float.parseFloat(value));
            } else {
                extras.put(key, value);
            }
        }
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getPosition() {
        return position;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public float getGain() {
        return gain;
    }

    public void setGain(float gain) {
        this.gain = gain;
    }

    public int getStatus() {
        return status;
    }

    /**
     * For example, setStatus(-2) stores -2 and replaces message with the decoded text for that
     * case, while setStatus(0) stores 0 and returns at the default branch, leaving message
     * unchanged.
     */
    public void setStatus(int status) {
        this.status = status;
        // Only the states -1, -2 and -3 replace the message text
        String nextText = null;
        switch (status) {
            case -1: {
                nextText = StringDecoder.decode(new byte[]{}, 25);
                break;
            }
            case -2: {
                nextText = StringDecoder2.decode(new byte[]{}, 172);
                break;
            }
            case -3: {
                nextText = StringDecoder2.decode(new byte[]{}, 35);
                break;
            }
            default: {
                return;
            }
        }
        message = nextText;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        // A null becomes "", so this setter never leaves message null.
        this.message = message == null ? "" : message;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle == null ? "" : subtitle;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * setTitle, setLabel and setPath store null as given, unlike the message, subtitle and note
     * setters, which turn null into "".
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note == null ? "" : note;
    }

    /**
     * The field entries are written first and the extras after them, so an extra whose key equals
     * a field's key replaces that value. Extras with a null or empty key, or a null value, are
     * skipped.
     */
    public static HashMap<String, String> toMap(MediaConfig config) {
        HashMap<String, String> map = new HashMap<String, String>() {
            {
                put(StringDecoder.decode(new byte[]{}, 239), String.valueOf(config.getMode()));

                put(StringDecoder.decode(new byte[]{}, 115), String.valueOf(config.getPosition()));

                put(StringDecoder.decode(new byte[]{}, 222), String.valueOf(config.getIndex()));

                put(StringDecoder2.decode(new byte[]{}, 248), String.valueOf(config.getCount()));

                put(StringDecoder.decode(new byte[]{}, 107), String.valueOf(config.getFlags()));

                // String.valueOf turns a null title into the text "null", while label, subtitle,
                // note and path go in unchanged, so a null there stays null.
                put(StringDecoder.decode(new byte[]{}, 228), String.valueOf(config.getTitle()));

                put(StringDecoder2.decode(new byte[]{}, 242), config.getLabel());

                put(StringDecoder2.decode(new byte[]{}, 71), String.valueOf(config.getStatus()));

                put(StringDecoder2.decode(new byte[]{}, 240), config.getSubtitle());

                put(StringDecoder2.decode(new byte[]{}, 158), String.valueOf(config.getMessage()));

                put(StringDecoder.decode(new byte[]{}, 179), config.getNote());

                put(StringDecoder.decode(new byte[]{}, 250), String.valueOf(config.getDuration()));

                put(StringDecoder2.decode(new byte[]{}, 52), String.valueOf(config.getGain()));

                put(StringDecoder2.decode(new byte[]{}, 77), String.valueOf(config.getScale()));

                put(StringDecoder2.decode(new byte[]{}, 79), config.getPath());
            }
        };
        for (Map.Entry<String, String> item : config.getExtras().entrySet()) {
            String key = item.getKey();
            String value = item.getValue();
            if (key == null || key.equals("")) {
                continue;
            }
            if (value == null) {
                continue;
            }
            map.put(key, value);
        }
        return map;
    }
}
