/*
 * Presents a payment-choice dialog for one MediaConfig request, sends the chosen channel to PaySdk
 * and reports each step to AnalyticsHub. showPopup first turns the request away when the plugin is
 * disabled. It then wires a close control and up to two pay buttons, one for each enabled plugin
 * found under ids 11 and 10 in GameSdkManager. With both channels enabled the dialog is shown;
 * with one, the payment goes to SdkBridge.pay without showing it; with none, the request ends with
 * status -2. Analytics events are sent only when PaySdk holds a non-empty temporary order map.
 */
package com.gg.pay.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.gg.payment.PaySdk;
import com.gg.analytics2.AnalyticsHub;
import com.gg.deviceinfo.DeviceInfo;
import com.gg.sdk.SdkBridge;
import com.gg.plugin.base.BaseSdkPlugin;

import app.config.GameSdkManager;
import app.config.MediaConfig;
import app.config.MessageDialog;
import app.sdk.host.AdSdkManager;
import app.common.lib.util.strings.StringCipher;
import stringcodec.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * Payment plugin driven through the BaseSdkPlugin contract; it declares no fields, so per-request
 * state lives in the MediaConfig passed to showPopup and in the PaySdk and GameSdkManager
 * singletons.
 */
public class PayPopup extends BaseSdkPlugin {
    @Override
    public int getChannelId() {
        return 13;
    }

    @Override
    public int getPluginType() {
        return 2;
    }

    /**
     * Handles one payment request: it builds and wires the dialog, then uses the number of enabled
     * channels to decide whether to show it, pay directly or give up. Results reach the caller
     * through mediaConfig's status and finishPopup: -2 when nothing is available, 2 when the user
     * closes the dialog.
     */
    @Override
    public void showPopup(final Activity activity, final MediaConfig mediaConfig) {

        // A disabled plugin answers at once with status -2 and builds no UI.
        if (this.isEnabled() == false) {

            mediaConfig.setStatus(-2);
            this.finishPopup(mediaConfig);
            return;
        }

        // Read from the incoming request before any copy is made; label is captured by both pay
        // listeners, while flags is only used to build the dialog.
        final int flags = mediaConfig.getFlags();
        final String label = mediaConfig.getLabel();
        // Snapshot of the request, used to build a separate MediaConfig for each pay button, so
        // setting mode and position for one button leaves mediaConfig and the other button
        // untouched.
        final HashMap<String, String> map = MediaConfig.toMap(mediaConfig);

        // Counts enabled pay channels; its final value of 0, 1 or 2 picks the branch at the end of
        // the method.
        int channelCount = 0;
        // Built with the UI context from AdSdkManager rather than the activity argument, and made
        // non-cancelable, so back presses and outside touches do not dismiss it.
        final MessageDialog dialog = new MessageDialog(AdSdkManager.sharedInstance().getContextForUi(), flags, label);
        dialog.setCancelable(false);
        dialog.setTitle(StringDecoder.decode(new byte[]{}, 115));

        // Without a window no close control can be looked up, and the dialog goes on with no close
        // handler.
        if (null != dialog.getWindow()) {

            Window win = dialog.getWindow();
            Resources resources = AdSdkManager.sharedInstance().getContextForUi().getResources();
            String name = DeviceInfo.getPackageName();
            // The close control is resolved by resource name and type through getIdentifier
            // against the host package name from DeviceInfo, then searched for in the dialog
            // window.
            final ImageButton closeButton = (ImageButton) win.findViewById(resources.getIdentifier(StringCipher.decrypt(new byte[]{}, 229),
                    StringDecoder.decode(new byte[]{}, 207), name));

            // When no ImageButton is found under the first name, the else branch tries an
            // ImageView under another name, so either widget type can act as the close control.
            if (null != closeButton) {

                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The temporary order map is read when the click happens, not when the
                        // dialog is built, so it reflects whatever PaySdk holds at that moment.
                        HashMap<String, String> orderInfo = PaySdk.getInstance().getOrderTempInfo();
                        // A null or empty order map skips the analytics event, but the request is
                        // still closed below.
                        if (null != orderInfo && !orderInfo.isEmpty()) {
                            HashMap hashMap = new HashMap<>();
                            String modelId = DeviceInfo.getDeviceModelId();
                            hashMap.put(StringCipher.decrypt(new byte[]{}, 79), modelId);

                            String serialNum = DeviceInfo.getBuildSerialOrId();
                            hashMap.put(StringDecoder.decode(new byte[]{}, 250), serialNum);

                            // Six order fields are copied into the event next to the device model
                            // id and the serial or build id; a key missing from the order map adds
                            // a null value, which HashMap accepts.
                            Object firstValue = orderInfo.get(StringCipher.decrypt(new byte[]{}, 204));
                            hashMap.put(StringDecoder.decode(new byte[]{}, 15), firstValue);

                            Object secondValue = orderInfo.get(StringCipher.decrypt(new byte[]{}, 45));
                            hashMap.put(StringDecoder.decode(new byte[]{}, 18), secondValue);

                            Object thirdValue = orderInfo.get(StringCipher.decrypt(new byte[]{}, 228));
                            hashMap.put(StringDecoder.decode(new byte[]{}, 249), thirdValue);

                            Object fourthValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 42));
                            hashMap.put(StringCipher.decrypt(new byte[]{}, 153), fourthValue);

                            Object fifthValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 183));
                            hashMap.put(StringCipher.decrypt(new byte[]{}, 95), fifthValue);

                            Object sixthValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 48));
                            hashMap.put(StringCipher.decrypt(new byte[]{}, 150), sixthValue);

                            // Reports the close event using the UI context from AdSdkManager.
                            AnalyticsHub.getInstance().event(AdSdkManager.sharedInstance().getContextForUi(),
                                    StringCipher.decrypt(new byte[]{}, 21), hashMap);
                        }

                        // Status 2 reports a close by the user; finishPopup is called before the
                        // dialog is dismissed.
                        mediaConfig.setStatus(2);
                        PayPopup.this.finishPopup(mediaConfig);
                        dialog.dismiss();
                    }
                });
            } else {
                Window win1 = dialog.getWindow();
                Resources resources1 = AdSdkManager.sharedInstance().getContextForUi().getResources();
                String name1 = DeviceInfo.getPackageName();
                // Fallback close control: same flow as the ImageButton handler, with its own
                // resource name and event keys.
                final ImageView closeImage = (ImageView) win1.findViewById(resources1.getIdentifier(StringCipher.decrypt(new byte[]{}, 18),
                        StringDecoder.decode(new byte[]{}, 169), name1));

                // If neither control is found, the dialog has no close handler at all.
                if (null != closeImage) {
                    closeImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            HashMap<String, String> orderInfo = PaySdk.getInstance().getOrderTempInfo();
                            if (null != orderInfo && !orderInfo.isEmpty()) {
                                HashMap hashMap = new HashMap<>();

                                String modelId = DeviceInfo.getDeviceModelId();
                                hashMap.put(StringDecoder.decode(new byte[]{}, 210), modelId);

                                String serialNum = DeviceInfo.getBuildSerialOrId();
                                hashMap.put(StringCipher.decrypt(new byte[]{}, 183), serialNum);

                                Object firstValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 69));
                                hashMap.put(StringDecoder.decode(new byte[]{}, 170), firstValue);

                                Object secondValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 69));
                                hashMap.put(StringDecoder.decode(new byte[]{}, 46), secondValue);

                                Object thirdValue = orderInfo.get(StringCipher.decrypt(new byte[]{}, 241));
                                hashMap.put(StringDecoder.decode(new byte[]{}, 104), thirdValue);

                                Object fourthValue = orderInfo.get(StringCipher.decrypt(new byte[]{}, 193));
                                hashMap.put(StringCipher.decrypt(new byte[]{}, 129), fourthValue);

                                Object fifthValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 150));
                                hashMap.put(StringCipher.decrypt(new byte[]{}, 210), fifthValue);

                                Object sixthValue = orderInfo.get(StringCipher.decrypt(new byte[]{}, 77));
                                hashMap.put(StringCipher.decrypt(new byte[]{}, 183), sixthValue);

                                AnalyticsHub.getInstance().event(AdSdkManager.sharedInstance().getContextForUi(),
                                        StringCipher.decrypt(new byte[]{}, 78), hashMap);
                            }

                            // Same ending as the ImageButton handler: status 2, then finishPopup,
                            // then dismiss.
                            mediaConfig.setStatus(2);
                            PayPopup.this.finishPopup(mediaConfig);
                            dialog.dismiss();
                        }
                    });
                }
            }
        }

        GameSdkManager manager = GameSdkManager.sharedManager();
        // Starts at 11, the left channel. It ends at 11 when only the left plugin is enabled, at
        // 10 when the right one is enabled, and at 0 when neither is. It is read only in the
        // single-channel branch.
        int position = 11;
        // Plugin 11 backs the left button and plugin 10 the right; a missing or disabled plugin
        // leaves its button without a listener.
        BaseSdkPlugin leftPlugin = manager.findPlugin(11);
        BaseSdkPlugin rightPlugin = GameSdkManager.sharedManager().findPlugin(10);

        // The gain from the request is passed to the dialog before any button is wired.
        dialog.setPercent(mediaConfig.getGain());
        if (leftPlugin != null && leftPlugin.isEnabled()) {
            // Mode 2 and position 11 are set on this button's own copy, and the listener reads
            // count, flags, position and path from that copy when clicked.
            final MediaConfig data = new MediaConfig(map);
            data.setMode(2);
            data.setPosition(11);

            dialog.setLeftButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Dismissed before the order is placed, so the dialog is gone while PaySdk
                    // handles the payment.
                    dialog.dismiss();

                    // Payment parameters: count, flags, position and path come from the copy, and
                    // the label comes from the original request.
                    Map<String, Object> params = new HashMap<String, Object>();
                    Integer count = data.getCount();
                    params.put(StringCipher.decrypt(new byte[]{}, 98), count);
                    Integer flags = data.getFlags();
                    params.put(StringDecoder.decode(new byte[]{}, 66), flags);
                    params.put(StringDecoder.decode(new byte[]{}, 71), label);
                    params.put(StringDecoder.decode(new byte[]{}, 200), data.getPosition());
                    String path = data.getPath();
                    params.put(StringDecoder.decode(new byte[]{}, 25), path);

                    // The order map is read only after orderPay returns, so the event reflects
                    // PaySdk's state after the order call.
                    PaySdk.getInstance().orderPay(params);

                    HashMap<String, String> orderInfo = PaySdk.getInstance().getOrderTempInfo();
                    if (null != orderInfo && !orderInfo.isEmpty()) {
                        HashMap hashMap = new HashMap<>();

                        String modelId = DeviceInfo.getDeviceModelId();
                        hashMap.put(StringDecoder.decode(new byte[]{}, 172), modelId);

                        String serialNum = DeviceInfo.getBuildSerialOrId();
                        hashMap.put(StringDecoder.decode(new byte[]{}, 223), serialNum);

                        Object firstValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 253));
                        hashMap.put(StringDecoder.decode(new byte[]{}, 65), firstValue);

                        Object secondValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 184));
                        hashMap.put(StringCipher.decrypt(new byte[]{}, 107), secondValue);

                        Object thirdValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 98));
                        hashMap.put(StringCipher.decrypt(new byte[]{}, 28), thirdValue);

                        Object fourthValue = orderInfo.get(StringCipher.decrypt(new byte[]{}, 253));
                        hashMap.put(StringCipher.decrypt(new byte[]{}, 2), fourthValue);

                        Object fifthValue = orderInfo.get(StringCipher.decrypt(new byte[]{}, 112));
                        hashMap.put(StringDecoder.decode(new byte[]{}, 82), fifthValue);

                        // Unlike the close events, this event carries five order fields plus the
                        // chosen position, here 11 as a string.
                        hashMap.put(StringDecoder.decode(new byte[]{}, 179), String.valueOf(11));

                        AnalyticsHub.getInstance().event(AdSdkManager.sharedInstance().getContextForUi(),
                                StringCipher.decrypt(new byte[]{}, 181), hashMap);
                    }
                }
            });

            // Assigned rather than incremented because the left channel is checked first.
            channelCount = 1;
        } else {
            // Cleared so that a right-only setup does not keep the left position; the right branch
            // then sets 10.
            position = 0;
        }

        if (rightPlugin != null && rightPlugin.isEnabled()) {
            // Same setup as the left button, but with position 10 on a separate copy.
            final MediaConfig data = new MediaConfig(map);
            data.setMode(2);
            data.setPosition(10);

            dialog.setRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same order flow as the left button: dismiss, then orderPay with this copy's
                    // values, then an event whose extra field is 10.
                    dialog.dismiss();

                    Map<String, Object> params = new HashMap<String, Object>();
                    Integer count = data.getCount();
                    params.put(StringCipher.decrypt(new byte[]{}, 240), count);
                    Integer flags = data.getFlags();
                    params.put(StringDecoder.decode(new byte[]{}, 140), flags);
                    params.put(StringCipher.decrypt(new byte[]{}, 124), label);
                    params.put(StringDecoder.decode(new byte[]{}, 24), data.getPosition());
                    String path = data.getPath();
                    params.put(StringDecoder.decode(new byte[]{}, 134), path);

                    PaySdk.getInstance().orderPay(params);

                    HashMap<String, String> orderInfo = PaySdk.getInstance().getOrderTempInfo();
                    if (null != orderInfo && !orderInfo.isEmpty()) {
                        HashMap hashMap = new HashMap<>();

                        String modelId = DeviceInfo.getDeviceModelId();
                        hashMap.put(StringCipher.decrypt(new byte[]{}, 234), modelId);

                        String serialNum = DeviceInfo.getBuildSerialOrId();
                        hashMap.put(StringCipher.decrypt(new byte[]{}, 25), serialNum);

                        Object firstValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 150));
                        hashMap.put(StringDecoder.decode(new byte[]{}, 12), firstValue);

                        Object secondValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 230));
                        hashMap.put(StringCipher.decrypt(new byte[]{}, 18), secondValue);

                        Object thirdValue = orderInfo.get(StringCipher.decrypt(new byte[]{}, 59));
                        hashMap.put(StringCipher.decrypt(new byte[]{}, 76), thirdValue);

                        Object fourthValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 85));
                        hashMap.put(StringDecoder.decode(new byte[]{}, 37), fourthValue);

                        Object fifthValue = orderInfo.get(StringCipher.decrypt(new byte[]{}, 175));
                        hashMap.put(StringDecoder.decode(new byte[]{}, 146), fifthValue);

                        hashMap.put(StringCipher.decrypt(new byte[]{}, 39), String.valueOf(10));

                        AnalyticsHub.getInstance().event(AdSdkManager.sharedInstance().getContextForUi(),
                                StringCipher.decrypt(new byte[]{}, 2), hashMap);
                    }
                }
            });
            // Gives 2 when both channels are enabled and 1 when only this one is.
            channelCount++;
            // Overwrites any earlier 11; that matters only when this is the sole channel.
            position = 10;
        }

        // The dialog is shown only when the user has a choice between two channels.
        if (channelCount > 1) {
            dialog.show();

            // Reports the display after show is called, with the device ids and five order fields,
            // again only when the order map is not empty.
            HashMap<String, String> orderInfo = PaySdk.getInstance().getOrderTempInfo();
            if (null != orderInfo && !orderInfo.isEmpty()) {
                HashMap hashMap = new HashMap<>();
                String modelId = DeviceInfo.getDeviceModelId();
                hashMap.put(StringCipher.decrypt(new byte[]{}, 151), modelId);

                String serialNum = DeviceInfo.getBuildSerialOrId();
                hashMap.put(StringCipher.decrypt(new byte[]{}, 160), serialNum);

                Object firstValue = orderInfo.get(StringCipher.decrypt(new byte[]{}, 146));
                hashMap.put(StringCipher.decrypt(new byte[]{}, 197), firstValue);

                Object secondValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 98));
                hashMap.put(StringDecoder.decode(new byte[]{}, 233), secondValue);

                Object thirdValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 33));
                hashMap.put(StringDecoder.decode(new byte[]{}, 63), thirdValue);

                Object fourthValue = orderInfo.get(StringCipher.decrypt(new byte[]{}, 122));
                hashMap.put(StringCipher.decrypt(new byte[]{}, 26), fourthValue);

                Object fifthValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 25));
                hashMap.put(StringCipher.decrypt(new byte[]{}, 119), fifthValue);

                AnalyticsHub.getInstance().event(AdSdkManager.sharedInstance().getContextForUi(),
                        StringCipher.decrypt(new byte[]{}, 239), hashMap);
            }
        } else if (channelCount == 1) {
            // Only one option is available: report it directly instead of showing the dialog
            SdkBridge.pay(mediaConfig.getCount(), mediaConfig.getFlags(), position, mediaConfig.getPath());
        } else {
            // No pay channel is enabled: the order goes back as not available, as when disabled
            mediaConfig.setStatus(-2);
            this.finishPopup(mediaConfig);
        }
    }

    /**
     * An enabled plugin answers true at once. Otherwise, once installed, it notifies
     * GameSdkManager, starts itself and answers true.
     */
    @Override
    public boolean isAvailable(Context context) {
        if (isEnabled()) {
            return true;
        }

        if (isInstalled(context)) {
            // The manager is told the plugin is ready before startPlugin runs; keep that order
            // when changing startup.
            GameSdkManager.sharedManager().notifyPluginReady(this);
            startPlugin();
            return true;
        }

        // Reached only when the plugin is neither enabled nor installed.
        return false;
    }

    /**
     * The channel name is decoded on every call rather than stored.
     */
    @Override
    public String getChannelName() {
        return StringDecoder.decode(new byte[]{}, 94);
    }
}
