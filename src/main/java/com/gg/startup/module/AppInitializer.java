/*
 * Initializes the vivo union SDK during application setup, and only in the main process. setup
 * first reads the secondary config from AdSdkManager. If that config exists and its channel value
 * equals a fixed string, setup returns without initializing anything. Otherwise it reads a channel
 * string from GameSdkManager plugin storage, hands it with the application to
 * VivoUnionInitializer, and then calls markInitialized. init is empty, so all of the work happens
 * in setup.
 */
package com.gg.startup.module;

import android.app.Application;
import android.content.Context;

import com.gg.lu.base.AdModuleBase;

import app.config.GameSdkManager;
import app.union.vivo.VivoUnionInitializer;
import app.download.util.ProcessUtils;
import app.download.util.Logger;
import app.sdk.host.AdSdkManager;
import app.config2.XmlValueMap;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

public class AppInitializer extends AdModuleBase {

    @Override
    public void setup(Application application) {
        // Only initialize in the main process
        if (!ProcessUtils.isMainProcess(application.getApplicationContext())) {
            Logger.log(StringDecoder.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 242));
            return;
        }
        XmlValueMap config = AdSdkManager.sharedInstance().getSecondaryConfig();
        // The config object is concatenated as it is, so a null config is still logged, as the
        // text "null", before the null check below.
        String customerCode = StringDecoder.decode(new byte[]{}, 11) + config;
        Logger.log(StringDecoder.decode(new byte[]{}, 172), customerCode);
        if (config != null) {
            String channel = config.getValue(StringDecoder.decode(new byte[]{}, 9), StringDecoder2.decode(new byte[]{}, 125));
            String channelLog = StringDecoder2.decode(new byte[]{}, 183) + channel;
            Logger.log(StringDecoder2.decode(new byte[]{}, 63), channelLog);
            // Putting the constant first lets a null channel compare as unequal instead of
            // throwing. A match returns before markInitialized, so this module is left unmarked.
            if (StringDecoder.decode(new byte[]{}, 188).equals(channel))
                return;
        }
        // This channel comes from plugin storage and is separate from the config value read above,
        // which is used only to decide whether to skip.
        String channel = GameSdkManager.sharedManager().readPluginString(StringDecoder2.decode(new byte[]{}, 55));
        String channelLog = StringDecoder.decode(new byte[]{}, 0) + channel;
        Logger.log(StringDecoder.decode(new byte[]{}, 173), channelLog);
        VivoUnionInitializer.getInstance().init(application, channel);
        // Runs only after init returns normally, and is skipped on both early returns above.
        markInitialized();
    }

    @Override
    public void init(Application application, Context context) {
    }

    @Override
    public int getSortOrder() {
        return 107;
    }
}
