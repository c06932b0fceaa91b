/*
 * Derives a device UUID from a chain of hardware and system identifiers, persists it with a
 * companion deviceId string in MMKV, and hands the identity out to callers. getUuid reads the
 * stored UUID. Once the SDK is initialized and more than 1500 ms have passed since the first empty
 * read, it calls applyDeviceSource. That method either hashes a supplied key or falls back to
 * resolveDeviceId, which walks the sources in a fixed order. Each later source runs only while
 * isValidUuid still rejects uuid. The fields deviceId, uuid, retryCount and lastCheckTime are
 * mutable state shared by these calls through the single instance.
 */
package app.bootstrap;

import android.os.Build;
import android.text.TextUtils;

import com.gg.deviceinfo.DeviceInfo;

import app.download.util.Base64Bytes;
import app.download.util.Logger;
import app.download.util.MmkvStorage;
import app.sdk.host.AdSdkManager;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Resolves and stores device identity data, trying several identifier sources in turn.
 */
public class DeviceIdStore {

    /**
     * Cached device identifier, returned encoded by {@link #loadDeviceId()}.
     */
    public String deviceId;

    /**
     * Stable UUID corresponding to the cached device identifier.
     */
    public String uuid;

    /**
     * Retry count used by delayed device-id polling.
     */
    public int retryCount;

    /**
     * Time of the first check that found no stored UUID.
     */
    public long lastCheckTime;

    /**
     * Shared singleton instance.
     */
    public static DeviceIdStore instance;

    /**
     * Returns the shared device identity store.
     */
    public static DeviceIdStore getInstance() {
        // Created lazily on the first call; later calls return the same object, so all callers
        // share its fields.
        if (instance == null) {
            instance = new DeviceIdStore();
        }
        return instance;
    }

    /**
     * Loads the device identifier from storage or falls back to a default, logs it and returns it encoded.
     */
    public String loadDeviceId() {
        // The in-memory value wins, and storage is read only when the field is empty. A fixed
        // default is used when storage also returns empty, so deviceId is non-empty before
        // getBytes.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = MmkvStorage.getMMKV().getString(StringDecoder2.decode(new byte[]{}, 14), "");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = StringDecoder2.decode(new byte[]{}, 92);
            }
        }
        // getBytes uses the platform default charset; the Base64 of those bytes is both logged and
        // returned.
        String encodedId = Base64Bytes.encode(deviceId.getBytes());
        Logger.log(StringDecoder2.decode(new byte[]{}, 198), StringDecoder2.decode(new byte[]{}, 158) + encodedId);
        return encodedId;
    }

    /**
     * Tries multiple system identifiers until a usable UUID can be resolved, then persists it.
     */
    public final void resolveDeviceId() {
        String systemDevSrc;
        String systemProductSrc;
        // Each step below writes deviceId as a source value plus a fixed suffix, and uuid as a
        // name-based (version 3, MD5) UUID of the source bytes. The same source bytes therefore
        // always give the same uuid.
        if (Build.VERSION.SDK_INT < 26) {
            systemDevSrc = DeviceInfo.getCachedDeviceSerial() + DeviceInfo.getHardware();
            if (!TextUtils.isEmpty(systemDevSrc)) {
                deviceId = DeviceInfo.getHardware() + StringDecoder2.decode(new byte[]{}, 4);
                uuid = UUID.nameUUIDFromBytes(systemDevSrc.getBytes()).toString();
            }
            Logger.log(StringDecoder.decode(new byte[]{}, 49), StringDecoder2.decode(new byte[]{}, 106) + systemDevSrc);
        }
        // uuid is not reset at the start of this method, so a value already accepted from an
        // earlier call skips every step.
        if (!isValidUuid(uuid)) {
            systemDevSrc = DeviceInfo.getImei();
            if (!TextUtils.isEmpty(systemDevSrc)) {
                deviceId = systemDevSrc + StringDecoder2.decode(new byte[]{}, 14);
                uuid = UUID.nameUUIDFromBytes(systemDevSrc.getBytes()).toString();
            }
            Logger.log(StringDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 144) + systemDevSrc);
        }
        if (!isValidUuid(uuid)) {
            systemDevSrc = DeviceInfo.getOrCreateUuid();
            if (!TextUtils.isEmpty(systemDevSrc)) {
                deviceId = systemDevSrc + StringDecoder2.decode(new byte[]{}, 102);
                uuid = UUID.nameUUIDFromBytes(systemDevSrc.getBytes()).toString();
            }
            Logger.log(StringDecoder.decode(new byte[]{}, 155), StringDecoder2.decode(new byte[]{}, 191) + systemDevSrc);
        }
        if (!isValidUuid(uuid)) {
            systemDevSrc = DeviceInfo.getBrand();
            // Applies only when the lowercased brand equals one of two specific strings; for any
            // other brand this step changes and logs nothing.
            if (!TextUtils.isEmpty(systemDevSrc)
                    && (systemDevSrc.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 170))
                    || systemDevSrc.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 92)))) {
                systemProductSrc = DeviceInfo.getSystemProperty("") + DeviceInfo.getHardware();
                if (!TextUtils.isEmpty(systemProductSrc)) {
                    deviceId = DeviceInfo.getHardware() + StringDecoder.decode(new byte[]{}, 119);
                    uuid = UUID.nameUUIDFromBytes(systemProductSrc.getBytes()).toString();
                }
                Logger.log(StringDecoder2.decode(new byte[]{}, 100), StringDecoder2.decode(new byte[]{}, 135) + systemProductSrc);
            }
        }
        // Tried only on API 26 and above, and only when the serial differs from one specific
        // rejected string.
        if (!isValidUuid(uuid) && Build.VERSION.SDK_INT >= 26) {
            systemDevSrc = DeviceInfo.getSerialNumber();
            if (!TextUtils.isEmpty(systemDevSrc)
                    && !systemDevSrc.equals(StringDecoder2.decode(new byte[]{}, 64))) {
                systemProductSrc = DeviceInfo.getSerialNumber() + DeviceInfo.getBuildId();
                if (!TextUtils.isEmpty(systemProductSrc)) {
                    deviceId = DeviceInfo.getBuildId() + StringDecoder.decode(new byte[]{}, 88);
                    uuid = UUID.nameUUIDFromBytes(systemProductSrc.getBytes()).toString();
                }
                Logger.log(StringDecoder2.decode(new byte[]{}, 252), StringDecoder2.decode(new byte[]{}, 49) + systemProductSrc);
            }
        }
        if (!isValidUuid(uuid)) {
            systemDevSrc = DeviceInfo.getBootTimeMillis() + DeviceInfo.getHardware();
            if (!TextUtils.isEmpty(systemDevSrc)) {
                deviceId = DeviceInfo.getHardware() + StringDecoder.decode(new byte[]{}, 48);
                uuid = UUID.nameUUIDFromBytes(systemDevSrc.getBytes()).toString();
            }
            Logger.log(StringDecoder.decode(new byte[]{}, 146), StringDecoder2.decode(new byte[]{}, 204) + systemDevSrc);
        }
        // When no step produced an accepted uuid, a fixed fallback is assigned, so uuid is
        // non-null at the equality check below.
        if (!isValidUuid(uuid)) {
            Logger.log(StringDecoder.decode(new byte[]{}, 56), StringDecoder2.decode(new byte[]{}, 145));
            uuid = StringDecoder2.decode(new byte[]{}, 205);
        }
        // Nothing is persisted when uuid equals one specific string; otherwise uuid and deviceId
        // are written under separate keys.
        if (!uuid.equals(StringDecoder2.decode(new byte[]{}, 49))) {
            MmkvStorage.getMMKV().putString(StringDecoder.decode(new byte[]{}, 210), uuid);
            MmkvStorage.getMMKV().putString(StringDecoder2.decode(new byte[]{}, 36), this.deviceId);
        }
    }

    /**
     * Uses the given source to derive and persist a UUID when no valid one is stored,
     * otherwise falls back to resolving one from system identifiers.
     */
    public void applyDeviceSource(String key, boolean fallbackPending) {
        // The stored value is copied into uuid first, so an accepted stored value returns early
        // and leaves every other field unchanged.
        String storedGaid = MmkvStorage.getString(StringDecoder2.decode(new byte[]{}, 115), "");
        uuid = storedGaid;
        if (isValidUuid(storedGaid)) return;

        // With retryCount at 0 and an empty key, the call only increments retryCount. For example,
        // a first call with "" moves retryCount from 0 to 1 and returns; a second call with ""
        // passes this check, isValidUuid("") is false, and resolution is attempted.
        if (retryCount > 0 || !TextUtils.isEmpty(key)) {
            Logger.log(StringDecoder.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 232) + key);

            // An accepted key is not stored as is: it is hashed into a name-based UUID and stored
            // with a fixed deviceId label. Otherwise resolveDeviceId runs only when a current
            // activity exists or fallbackPending is true.
            if (isValidUuid(key)) {
                deviceId = StringDecoder2.decode(new byte[]{}, 171);
                uuid = UUID.nameUUIDFromBytes(key.getBytes()).toString();
                MmkvStorage.getMMKV().putString(StringDecoder.decode(new byte[]{}, 149), uuid);
                MmkvStorage.getMMKV().putString(StringDecoder.decode(new byte[]{}, 106), deviceId);
            } else if (AdSdkManager.sharedInstance().getCurrentActivity() != null || fallbackPending) {
                resolveDeviceId();
            }
            return;
        }
        retryCount++;
    }

    /**
     * Returns the stored UUID; when none is stored, retries resolving it once more than 1.5 s
     * have passed since the first empty check.
     */
    public String getUuid() {
        // Overwrites the in-memory uuid with the stored value on every call.
        uuid = MmkvStorage.getString(StringDecoder.decode(new byte[]{}, 203), "");
        if (TextUtils.isEmpty(uuid) && AdSdkManager.sharedInstance().isInitialized()) {
            long last = lastCheckTime;
            long currentTime = System.currentTimeMillis();

            // lastCheckTime is set only on the first empty read and is not reset here, so the
            // window is measured from that read. Example: a first read at 10000 sets it, a read at
            // 11000 gives 1000 and does nothing, and one at 11600 gives 1600, which is above 1500
            // and triggers a retry.
            if (last == 0) {
                lastCheckTime = currentTime;
            }

            if (currentTime - lastCheckTime > 1500) {
                retryCount++;
                applyDeviceSource(DeviceInfo.getStoredDeviceId(), true);
            }
        }
        return uuid;
    }

    /**
     * Returns false for empty values and for values matching the rejected pattern.
     */
    public boolean isValidUuid(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }
        // The pattern is compiled on each call. Because matches() requires the whole string to
        // fit, a value is rejected only when all of it matches.
        return !Pattern.compile(StringDecoder2.decode(new byte[]{}, 196)).matcher(uuid).matches();
    }

    /**
     * Passes fallbackPending as false, so system-identifier resolution happens here only when a
     * current activity exists.
     */
    public void refreshDeviceSource(String deviceId) {
        applyDeviceSource(deviceId, false);
    }
}
