/*
 * Keeps one eagerly created initializer, reached through getInstance, that starts the vivo union
 * SDK once. init reads the privacy-acceptance state from AdSdkManager, logs it and passes it to
 * the SDK config. isInitialized and isPassPrivacy then expose the flags it set.
 */
package app.union.vivo;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import stringcodec.StringDecoder;
import app.common.text.codec.TextDecoder;
import app.download.util.Logger;
import app.sdk.host.AdSdkManager;

/**
 * vivo联运SDK初始化工具类，每个Android应用只会初始化Vivo联运sdk一次。
 */
public class VivoUnionInitializer {
    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which happens on the first getInstance
         * call.
         */
        public static VivoUnionInitializer instance = new VivoUnionInitializer();

        public static VivoUnionInitializer getInstance() {
            return instance;
        }
    }

    public boolean initialized = false;
    /**
     * Captured during the first initializing call; later changes to privacy acceptance are not
     * picked up here.
     */
    public boolean passPrivacy;

    public static VivoUnionInitializer getInstance() {
        return InstanceHolder.getInstance();
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 初始化Vivo联运sdk。
     * @param context 上下文
     * @param appId vivo联运SDK的AppId
     */
    public void init(Context context, String appId) {
        // A null or empty appId is skipped without setting initialized, so a later call with a
        // valid appId can still initialize.
        if (!TextUtils.isEmpty(appId) && !initialized) {
            // The flag is set before the SDK call, so if initSdk throws, later calls will not
            // retry.
            initialized = true;
            passPrivacy = AdSdkManager.sharedInstance().isPrivacyAccepted();
            Logger.log(TextDecoder.decode(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 149) + passPrivacy);
            VivoConfigInfo info = new VivoConfigInfo();
            info.setPassPrivacy(passPrivacy);
            VivoUnionSDK.initSdk(context, appId, false, info);
        }
    }
}
