/*
 * Loads an app configuration from JSON, read either from a bundled asset or from the text of an
 * XML element in a file under the app's files directory, and turns it into lists of groups (each
 * holding keyed entries), items and sections. load tries the asset first and keeps it only when it
 * parses and is flagged enabled; otherwise it tries the file and falls back to the asset result.
 * parseConfig builds a fresh instance and runs applyJson, which fills the three lists through the
 * per-type parse methods. Later lookups by name, key or alias compare case-insensitively and
 * return the first match in list order.
 */
package app.config2;

import android.content.Context;
import android.text.TextUtils;

import app.download.util.JsonHelper;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Holds one parsed configuration; the three list fields are final and reused, and each list parser
 * clears its list before refilling it.
 */
public class RemoteConfig {

    /**
     * Stays false unless the JSON carries the flag with the integer value 1.
     */
    public boolean enabled = false;
    /**
     * Replaced by the JSON's version string when one is present.
     */
    public String version = StringDecoder.decode(new byte[]{}, 232);

    public final ItemList items = new ItemList();
    public final GroupList groups = new GroupList();

    public final SectionList sections = new SectionList();

    // The bundled asset config is used when it is enabled; otherwise the stored file config is preferred.
    public static RemoteConfig load(Context context) {

        String assetJson = readAssetConfig(context);
        RemoteConfig defaultConfig = parseConfig(assetJson);

        if (defaultConfig != null && defaultConfig.enabled) {
            return defaultConfig;
        }

        String fileJson = readFileConfig(context);
        RemoteConfig diskConfig = parseConfig(fileJson);
        // When the file yields nothing, the asset result is returned even if it is disabled, and
        // null is returned when neither source parsed.
        return diskConfig != null ? diskConfig : defaultConfig;
    }

    // Succeeds only when groups, items and sections were all present and non-empty.
    public final boolean applyJson(String json) {
        boolean groupsParsed = false;
        boolean itemsParsed = false;
        boolean sectionsParsed = false;

        // A JSONException stops parsing at that point: flags and fields already set keep their
        // values and later flags stay false, so an exception thrown only after all three arrays
        // were read does not change the result.
        try {
            JSONObject object = new JSONObject(json);

            if (object.has(StringDecoder2.decode(new byte[]{}, 252))) {
                groupsParsed = parseGroups(object.getJSONArray(StringDecoder2.decode(new byte[]{}, 219)));
            }

            if (object.has(StringDecoder.decode(new byte[]{}, 75))) {
                itemsParsed = parseItems(object.getJSONArray(StringDecoder2.decode(new byte[]{}, 205)));
            }

            if (object.has(StringDecoder.decode(new byte[]{}, 204))) {
                sectionsParsed = parseSections(object.getJSONArray(StringDecoder.decode(new byte[]{}, 228)));
            }

            if (object.has(StringDecoder.decode(new byte[]{}, 100))) {
                this.enabled = object.getInt(StringDecoder2.decode(new byte[]{}, 90)) == 1;
            }

            if (object.has(StringDecoder.decode(new byte[]{}, 58))) {
                this.version = object.getString(StringDecoder2.decode(new byte[]{}, 152));
            }

            if (object.has(StringDecoder2.decode(new byte[]{}, 210))) {
                object.getString(StringDecoder2.decode(new byte[]{}, 166));
            }

            if (object.has(StringDecoder.decode(new byte[]{}, 94))) {
                object.getString(StringDecoder2.decode(new byte[]{}, 141));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Non-empty means the array length, not the number of accepted elements; for example a
        // groups array [1, 2] makes every getJSONObject call throw, leaving groups empty, yet
        // groupsParsed is still true.
        return groupsParsed && itemsParsed && sectionsParsed;
    }

    public static String readFileConfig(Context context) {
        // Despite its name, the variable holds the full path of a file directly inside the app's
        // private files directory.
        String filesDir = context.getFilesDir().getAbsolutePath() + File.separator + StringDecoder2.decode(new byte[]{}, 205);
        File file = new File(filesDir);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Asks the parser to reject documents containing a DOCTYPE declaration; a parser that
            // does not know the feature throws, and parsing then goes on without it.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // Not every parser supports this feature.
        }

        // Any failure here, such as a missing file or malformed XML, is swallowed and ends in the
        // null return below.
        try (FileInputStream inputStream = new FileInputStream(file)){
            Element documentElement = factory.
                    newDocumentBuilder().
                    parse(inputStream).
                    getDocumentElement();
            // Only the first element with this tag anywhere below the root is used, and its text
            // content, including that of nested elements, is returned as the JSON string.
            Element item = (Element) documentElement.getElementsByTagName(StringDecoder.decode(new byte[]{}, 137)).item(0);
            return (item != null) ? item.getTextContent() : null;
        } catch (Exception ignored) {
        }

        return null;
    }

    public static String readAssetConfig(Context context) {
        String configName = StringDecoder.decode(new byte[]{}, 50);

        boolean exists = false;

        try {
            // Only the asset root is listed, so the config must sit at the top level of the assets
            // and match the name exactly, case included.
            String[] files = context.getAssets().list("");

            if (files != null) {
                for (String s : files) {
                    if (s.equals(configName)) {
                        exists = true;
                        break;
                    }
                }
            }

            if (exists) {
                InputStream inputStream = context.getAssets().open(configName);
                // The buffer is sized from available() and filled by a single read, then decoded
                // as UTF-8.
                byte[] arr = new byte[inputStream.available()];
                inputStream.read(arr);
                inputStream.close();
                return new String(arr, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // An IOException from listing or reading leads to the null return.
            e.printStackTrace();
        }

        return null;
    }

    public final boolean parseGroups(JSONArray array) {
        // Clearing first makes repeated calls replace the groups rather than append to them.
        this.groups.clear();

        for (int i = 0; i < array.length(); i++) {
            try {
                ConfigGroup group = new ConfigGroup();
                // Groups whose parse returns false, and elements that are not JSON objects, are
                // left out without stopping the loop.
                if (group.parse(array.getJSONObject(i))) {
                    this.groups.add(group);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.length() > 0;
    }

    public final boolean parseItems(JSONArray array) {
        this.items.clear();

        for (int i = 0; i < array.length(); i++) {
            try {
                ConfigItem item = new ConfigItem();
                // ConfigItem.parse returns true on every path, so only elements that are not JSON
                // objects are dropped here.
                if (item.parse(array.getJSONObject(i))) {
                    this.items.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.length() > 0;
    }

    public final boolean parseSections(JSONArray array) {
        this.sections.clear();

        for (int i = 0; i < array.length(); i++) {
            try {
                ConfigSection section = new ConfigSection();
                // A section is dropped when its parse returns false, which happens when its tag
                // array is absent or cannot be read.
                if (section.parse(array.getJSONObject(i))) {
                    this.sections.add(section);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.length() > 0;
    }

    public String getVersion() {
        return this.version;
    }

    public SectionList getSections() {
        return this.sections;
    }

    public ItemList getItems() {
        return this.items;
    }

    public GroupList getGroups() {
        return this.groups;
    }

    /**
     * Declared as a non-static inner class, so each ItemList is tied to the RemoteConfig that
     * created it.
     */
    public class ItemList extends ArrayList<ConfigItem> {
        public ConfigItem findItem(String name) {
            for (int i = 0; i < this.size(); i++) {
                ConfigItem item = this.get(i);
                // Returns the first item whose name matches ignoring case, or null after scanning
                // the whole list.
                if (ConfigItem.nameOf(item).equalsIgnoreCase(name)) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * One configured item: name, url, type and priority, plus a flat string map combining those
     * fields with any extra key-value pairs.
     */
    public static class ConfigItem {
        public String url;
        public String name;
        public String type;

        public int priority;

        public final HashMap<String, String> params = new HashMap<>();
        /**
         * Remains null until parse finds the extras key, so callers must handle a missing map.
         */
        public HashMap<String, String> extras = null;

        public boolean parse(JSONObject json) {
            boolean result;
            this.name = JsonHelper.getStringOrDefault(json, StringDecoder.decode(new byte[]{}, 216), "");
            this.url = JsonHelper.getStringOrDefault(json, StringDecoder2.decode(new byte[]{}, 147), "");
            this.type = JsonHelper.getStringOrDefault(json, StringDecoder.decode(new byte[]{}, 74), "");
            // A missing priority becomes 100.
            this.priority = JsonHelper.getIntOrDefault(json, StringDecoder.decode(new byte[]{}, 173), 100);

            this.params.put(StringDecoder.decode(new byte[]{}, 90), this.name);
            this.params.put(StringDecoder2.decode(new byte[]{}, 189), this.url);
            this.params.put(StringDecoder.decode(new byte[]{}, 43), this.type);
            // Priority is stored as its decimal text, so 100 becomes "100".
            this.params.put(StringDecoder2.decode(new byte[]{}, 59), "" + this.priority);

            // Extras are copied into both maps, and into params after the base fields, so an extra
            // whose key equals a base key overwrites that params entry but not the field; for
            // example extras {"a":"b"} adds a mapped to b to both maps.
            if (json.has(StringDecoder.decode(new byte[]{}, 33))) {
                try {
                    // A new map is made on each call, and if a lookup throws midway it keeps the
                    // pairs copied so far.
                    this.extras = new HashMap<>();
                    JSONObject extrasJsonObject = json.getJSONObject(StringDecoder.decode(new byte[]{47, 111, 98, 121, 103, 79, 71, 82, 56, 73, 76, 106, 106, 103, 61, 61, 10}, 155));
                    JSONArray jsonObjectKeys = extrasJsonObject.names();
                    if (jsonObjectKeys != null) {
                        for (int i = 0; i < jsonObjectKeys.length(); i++) {
                            this.extras.put(jsonObjectKeys.getString(i), extrasJsonObject.getString(jsonObjectKeys.getString(i)));
                            this.params.put(jsonObjectKeys.getString(i), extrasJsonObject.getString(jsonObjectKeys.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Every path returns true, including after a failure reading extras.
            result = true;
            return result;
        }

        public String getUrl() {
            return this.url;
        }

        public static String nameOf(ConfigItem item) {
            return item.name;
        }

        public String getType() {
            return this.type;
        }

        public int getPriority() {
            return this.priority;
        }
    }

    public static class SectionList extends ArrayList<ConfigSection> {
        public ConfigSection findSection(String name) {
            for (int i = 0; i < this.size(); i++) {
                ConfigSection section = this.get(i);
                // Returns the first section whose name matches ignoring case, or null.
                if (ConfigSection.nameOf(section).equalsIgnoreCase(name)) {
                    return section;
                }
            }
            return null;
        }
    }

    /**
     * One named section carrying a list of string tags and an optional list of integer ids.
     */
    public static class ConfigSection {
        public String name;

        public final ArrayList<String> tags;
        public final ArrayList<Integer> ids;

        public ConfigSection() {
            this.tags = new ArrayList<>();
            this.ids = new ArrayList<>();
        }

        public static String nameOf(ConfigSection section) {
            return section.name;
        }

        public ArrayList<Integer> getIds() {
            return this.ids;
        }

        public boolean parse(JSONObject json) {

            this.name = JsonHelper.getStringOrDefault(json, StringDecoder2.decode(new byte[]{}, 169), "");

            try {
                // The tag array is required: getJSONArray throws when it is absent, and the catch
                // below then makes parse return false.
                JSONArray jsonArray = json.getJSONArray(StringDecoder2.decode(new byte[]{100, 13, 105, 26}, 23));
                for (int i = 0; i < jsonArray.length(); i++) {
                    this.tags.add(jsonArray.getString(i));
                }

                // Ids are optional, and each element must be readable as an int or the whole
                // section fails.
                if (json.has(StringDecoder.decode(new byte[]{}, 88))) {
                    JSONArray jsonArrayRaw = json.getJSONArray(StringDecoder.decode(new byte[]{}, 179));
                    for (int i = 0; i < jsonArrayRaw.length(); i++) {
                        this.ids.add(jsonArrayRaw.getInt(i));
                    }
                }

            } catch (JSONException e) {
                // Tags or ids added before the failure stay in the lists, but the caller discards
                // a section whose parse returns false.
                e.printStackTrace();
                return false;
            }

            return true;
        }

        public ArrayList<String> getTags() {
            return this.tags;
        }
    }

    public static RemoteConfig parseConfig(String json) {

        RemoteConfig config;
        // Null or empty input returns null without attempting a parse.
        if (!TextUtils.isEmpty(json)) {
            config = new RemoteConfig();
        } else {
            return null;
        }

        boolean applied = config.applyJson(json);

        // A config missing any of the three lists is discarded rather than returned partly filled.
        if (applied) {
            return config;
        } else {
            return null;
        }
    }

    /**
     * A plain list with no lookup helper; groups are searched by name in findEntry.
     */
    public static class GroupList extends ArrayList<ConfigGroup> {
    }

    public ConfigEntry findEntry(String groupName, String key) {
        ConfigEntry entry;
        // No groups, or a null or empty group name or key, gives null straight away.
        if (this.groups.size() > 0 && !TextUtils.isEmpty(groupName) && !TextUtils.isEmpty(key)) {
            int i = 0;
            while (true) {
                if (i >= this.groups.size()) {
                    entry = null;
                    break;
                } else if (this.groups.get(i) != null && ConfigGroup.nameOf(this.groups.get(i)).toLowerCase().equals(groupName.toLowerCase())) {
                    entry = this.groups.get(i).findEntryByKey(key);
                    break;
                } else {
                    i++;
                }
            }
        } else {
            entry = null;
        }
        return entry;
    }

    /**
     * One named group of entries with a title and description; each entry it parses records this
     * group's name.
     */
    public static class ConfigGroup {
        public String title;
        public String description;

        public String name;
        public final ArrayList<ConfigEntry> entries = new ArrayList<>();

        public static String nameOf(ConfigGroup group) {
            return group.name;
        }

        public boolean parse(JSONObject json) {
            boolean result;
            this.name = JsonHelper.getStringOrDefault(json, StringDecoder.decode(new byte[]{}, 164), "");
            this.title = JsonHelper.getStringOrDefault(json, StringDecoder2.decode(new byte[]{}, 107), "");
            this.description = JsonHelper.getStringOrDefault(json, StringDecoder2.decode(new byte[]{}, 237), "");
            // A group is accepted only when the key checked here is present; if reading the array
            // then throws, it is still accepted with an empty entry list.
            if (json.has(StringDecoder.decode(new byte[]{}, 125))) {
                try {
                    JSONArray entriesArray = json.getJSONArray(StringDecoder2.decode(new byte[]{}, 80));
                    parseEntries(entriesArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result = true;
            } else {
                result = false;
            }
            return result;
        }

        public String getDescription() {
            return this.description;
        }

        /**
         * Entries are appended without clearing, so parsing twice duplicates them.
         */
        public void parseEntries(JSONArray array) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    ConfigEntry entry = new ConfigEntry();
                    // Setting the group name before parsing lets each entry report the group it
                    // came from.
                    ConfigEntry.setGroupName(entry, this.name);
                    if (entry.parse(array.getJSONObject(i))) {
                        this.entries.add(entry);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        public String getName() {
            return this.name;
        }

        public ConfigEntry findEntryByAlias(String alias) {
            if (this.entries.size() > 0) {
                for (int i = 0; i < this.entries.size(); i++) {
                    ConfigEntry entry = this.entries.get(i);
                    // Returns the first entry whose alias matches ignoring case, or null.
                    if (ConfigEntry.aliasOf(entry).equalsIgnoreCase(alias)) {
                        return entry;
                    }
                }
            }
            return null;
        }

        public ConfigEntry findEntryByKey(String key) {
            if (this.entries.size() > 0) {
                for (int i = 0; i < this.entries.size(); i++) {
                    ConfigEntry entry = this.entries.get(i);
                    // Used by findEntry; returns the first entry whose key matches ignoring case,
                    // or null.
                    if (ConfigEntry.keyOf(entry).equalsIgnoreCase(key)) {
                        return entry;
                    }
                }
            }
            return null;
        }

        public String getTitle() {
            return this.title;
        }
    }

    /**
     * One keyed value in a group, with an alias and a numeric level, tagged with its owning
     * group's name.
     */
    public static class ConfigEntry {
        public String value;
        public String alias;

        public String groupName;
        public String key;

        public int level;

        public boolean parse(JSONObject json) {
            this.key = JsonHelper.getStringOrDefault(json, StringDecoder2.decode(new byte[]{}, 105), "");
            this.value = JsonHelper.getStringOrDefault(json, StringDecoder.decode(new byte[]{}, 229), "");
            JsonHelper.getStringOrDefault(json, StringDecoder2.decode(new byte[]{}, 227), "");
            this.alias = JsonHelper.getStringOrDefault(json, StringDecoder2.decode(new byte[]{}, 208), "");
            JsonHelper.getIntOrDefault(json, StringDecoder.decode(new byte[]{}, 50), -1);
            // A missing level becomes -1.
            this.level = JsonHelper.getIntOrDefault(json, StringDecoder.decode(new byte[]{}, 150), -1);
            // Always true, so parseEntries keeps every element that is a JSON object.
            return true;
        }

        public String getGroupName() {
            return this.groupName;
        }

        /**
         * Returns the name it assigned, so the value can be used inline.
         */
        public static String setGroupName(ConfigEntry entry, String groupName) {
            entry.groupName = groupName;
            return groupName;
        }

        public static String keyOf(ConfigEntry configEntry) {
            return configEntry.key;
        }

        public String getAlias() {
            return this.alias;
        }

        public int getLevel() {
            return this.level;
        }

        public static String aliasOf(ConfigEntry configEntry) {
            return configEntry.alias;
        }

        public String getKey() {
            return this.key;
        }

        public String getValue() {
            return this.value;
        }
    }
}
