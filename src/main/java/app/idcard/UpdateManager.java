/*
 * Drives a full-screen name-and-ID-number entry dialog, sends the entered values to ApiClient for
 * checking, and reacts to the reply with toasts, analytics events and, in some cases, a version
 * check that ends in a version dialog. The flow starts in loadSavedLevel, which reads a stored
 * level and, below 18, starts a background thread that polls NativeSigner until it returns a
 * non-empty state; showPromptOnUi then hands that state to showPromptDialog on the UI thread.
 * bindSubmitClick wires the submit button to ApiClient.verifyAsync, whose reply may store a new
 * level through persistLevel and call checkUpdate, whose HTTP reply opens showVersionDialog. All
 * of these share the singleton's fields, and showPromptDialog must have built the dialog and views
 * before bindSubmitClick, the verification callback or the version dialog's confirm button use
 * them.
 */
package app.idcard;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.gg.signing.NativeSigner;
import com.gg.analytics.Analytics;
import com.gg.deviceinfo.DeviceInfo;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.config2.AppConfig;
import app.config3.RemoteConfig;
import app.download.util.Base64Codec;
import app.download.util.Base64Bytes;
import app.download.util.Logger;
import app.download.util.MainThread;
import app.download.util.MainThreadRunner;
import app.download.util.MmkvStorage;
import app.util.ConfigStore;
import app.util.toast.DimenUtil;
import app.sdk.host.AdSdkManager;
import app.idcard.work.RetryWorker;
import app.idcard.work.WorkTags;
import app.resources.R;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UpdateManager {

    /**
     * Set by getInstance on its first call and returned unchanged afterwards.
     */
    public static UpdateManager instance;
    /**
     * The dialog and its views are replaced each time showPromptDialog builds a new prompt; older
     * references are dropped.
     */
    public EditText keyInput;
    public EditText nameInput;
    public Dialog dialog;
    public RelativeLayout resultLayout;
    public Button submitButton;
    /**
     * Filled by loadConfig from the XML config. checkAndPrompt uses it as the number of empty
     * polls after which the whitelist fallback may apply; at its default of 0 the fallback is
     * checked on the very first poll.
     */
    public int remoteVersion;
    /**
     * Stays null until loadConfig finds the matching XML element. It holds either one value in
     * slot 0 or the parts of a split list.
     */
    public String[] whitelist;
    /**
     * Level read from storage or taken from the verification reply; 18 or above stops the prompt
     * flow in loadSavedLevel and skips the version check after verification.
     */
    public int savedLevel;
    /**
     * When true, both polling loops replace the polled state with a fixed string before comparing
     * it. Nothing in this class sets it.
     */
    public boolean skipWait = false;

    static {
        // Runs once when the class loads; the returned string is discarded.
        StringDecoder2.decode(new byte[]{}, 64);
    }

    /**
     * No locking: two threads calling this for the first time at once could each create an
     * instance.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * Builds a non-cancelable full-screen prompt on the current activity. Nothing is built when
     * the API level is below 17 or the activity is missing, finishing or destroyed, although the
     * earlier dialog has already been dismissed by then. The state string only decides what the
     * close button does.
     */
    public void showPromptDialog(String state) {
        // Dismissing the old dialog first keeps at most one prompt from this manager on screen
        // before the field is replaced.
        Dialog dialog2 = this.dialog;
        if (dialog2 != null) {
            dialog2.dismiss();
        }
        final Activity activity = AdSdkManager.sharedInstance().getCurrentActivity();
        Logger.debug(StringDecoder.decode(new byte[]{}, 5), StringDecoder2.decode(new byte[]{}, 57) + (activity != null ? activity.getLocalClassName() : null));
        // Activity.isDestroyed exists only from API 17, so the SDK check must short-circuit before
        // that call on older devices.
        if (Build.VERSION.SDK_INT >= 17 && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            AppConfig.getInstance().setImmersiveUi(activity);
            this.dialog = new Dialog(activity, R.style.full_screen_dialog);
            this.dialog.setCancelable(false);
            this.dialog.setCanceledOnTouchOutside(false);
            RelativeLayout root = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.dialog_id_verify, null);
            this.nameInput = (EditText) root.findViewById(R.id.et_name);
            this.keyInput = (EditText) root.findViewById(R.id.et_key);
            this.submitButton = (Button) root.findViewById(R.id.btn_submit);
            this.resultLayout = (RelativeLayout) root.findViewById(R.id.layout_result);
            // -1 is MATCH_PARENT for both sides, so the root fills the dialog.
            this.dialog.setContentView(root, new FrameLayout.LayoutParams(-1, -1));
            ScrollView scrollView = (ScrollView) root.findViewById(R.id.scroll_content);
            // MATCH_PARENT width and WRAP_CONTENT height; the width is overwritten below with the
            // computed value.
            RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(-1, -2);
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            // Content width: 90% of the shorter screen side, capped at 90% of 750dp.
            if (height < width) {
                width = height;
            }
            // Example: a 1080x2340 phone gives 1080 as the shorter side and 972 px; at density 3,
            // 750 dp is 2250 px, so 972 stays. A 1600 px tablet side at density 1 gives 1440,
            // which exceeds 750 and becomes 675.
            int widthRemove = (int) (width * 0.9d);
            int px750 = DimenUtil.dpToPx(activity, 750.0f);
            if (widthRemove > px750) {
                widthRemove = (int) (px750 * 0.9d);
            }
            Logger.debug(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 95) + widthRemove);
            cp.width = widthRemove;
            cp.height = -2;
            // Rule 13 is RelativeLayout.CENTER_IN_PARENT.
            cp.addRule(13);
            scrollView.setLayoutParams(cp);
            ImageView closeBtn = (ImageView) root.findViewById(R.id.iv_close);
            // 8 is View.GONE. The button starts hidden, so a state that matches none of the three
            // strings below leaves no way to close the prompt.
            closeBtn.setVisibility(8);
            // Three states are recognised: the first shows a close button that ends the process,
            // the second keeps it hidden, and the third shows a close button that opens an alert.
            if (state.equals(StringDecoder.decode(new byte[]{}, 185))) {
                closeBtn.setVisibility(0);
                View.OnClickListener exitListener = new View.OnClickListener() {
                    public void onClick(View v) {
                        MainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                Analytics.report(StringDecoder2.decode(new byte[]{}, 213));
                            }
                        });
                        ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f).setDuration(300).start();
                        System.exit(0);
                    }
                };
                closeBtn.setOnClickListener(exitListener);
            } else if (state.equals(StringDecoder.decode(new byte[]{}, 129))) {
                closeBtn.setVisibility(8);
            } else if (state.equals(StringDecoder.decode(new byte[]{}, 193))) {
                closeBtn.setVisibility(0);
                View.OnClickListener closeListener = new View.OnClickListener() {
                    public void onClick(View v) {
                        MainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                Analytics.report(StringDecoder.decode(new byte[]{}, 137));
                            }
                        });
                        ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f).setDuration(300).start();
                        // Channels containing a given substring get the tip_exit alert, whose
                        // confirm ends the process; all others get tip_close, whose confirm only
                        // dismisses. showDialog dismisses the prompt in both cases.
                        String channel = DeviceInfo.getChannel();
                        if (!TextUtils.isEmpty(channel) && channel.contains(StringDecoder2.decode(new byte[]{}, 149))) {
                            UpdateManager updateManager = UpdateManager.this;
                            updateManager.showDialog(activity, activity.getResources().getString(R.string.tip_exit), true);
                            return;
                        }
                        UpdateManager updateManager2 = UpdateManager.this;
                        updateManager2.showDialog(activity, activity.getResources().getString(R.string.tip_close), false);
                    }
                };
                closeBtn.setOnClickListener(closeListener);
            }
            // The submit listener is bound after show, using the submitButton assigned above from
            // this same layout.
            this.dialog.show();
            Analytics.report(StringDecoder2.decode(new byte[]{}, 173));
            bindSubmitClick();
            // The window attributes are set after show to the full screen size in pixels, so the
            // dialog covers the display.
            Window window = this.dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = activity.getResources().getDisplayMetrics().widthPixels;
            lp.height = activity.getResources().getDisplayMetrics().heightPixels;
            window.setAttributes(lp);
        }
    }

    /**
     * Checks the inputs in order: empty name, empty key, then an IdCardValidator result that must
     * equal a fixed string. Any other validator result is shown as the toast text itself. Only
     * when all three pass are the trimmed values sent to ApiClient.verifyAsync.
     */
    public final void bindSubmitClick() {
        View.OnClickListener submitListener = new View.OnClickListener() {
            public void onClick(View view) {
                String name = UpdateManager.this.nameInput.getText().toString().trim();
                String key = UpdateManager.this.keyInput.getText().toString().trim();
                if (name.length() == 0) {
                    UpdateManager.this.showToast(StringDecoder2.decode(new byte[]{}, 162));
                } else if (key.length() == 0) {
                    UpdateManager.this.showToast(StringDecoder2.decode(new byte[]{}, 22));
                } else if (!IdCardValidator.validateIdCard(key).equals(StringDecoder.decode(new byte[]{}, 151))) {
                    UpdateManager.this.showToast(IdCardValidator.validateIdCard(key));
                    Analytics.report(StringDecoder2.decode(new byte[]{}, 155));
                } else {
                    // 0 is View.VISIBLE. The overlay hides after 6000 ms or when the callback
                    // finishes, whichever comes first.
                    UpdateManager.this.resultLayout.setVisibility(0);
                    UpdateManager.this.resultLayout.postDelayed(new Runnable() {
                        public void run() {
                            UpdateManager.this.resultLayout.setVisibility(8);
                        }
                    }, 6000);
                    ApiClient.getInstance().verifyAsync(name, key, new ApiClient.SignCallback() {
                        // UI work here goes through showToast, MainThreadRunner or View.post, so
                        // the callback does not need to run on the UI thread.
                        public void onResult(String result) {
                            // The overlay is hidden on every path once the result is handled.
                            try {
                                try {
                                    // An empty reply picks one of two toasts and analytics events,
                                    // depending on whether hasNetwork sees a connected network.
                                    if (TextUtils.isEmpty(result)) {
                                        Logger.info(StringDecoder.decode(new byte[]{}, 131), StringDecoder2.decode(new byte[]{}, 165));
                                        if (UpdateManager.this.hasNetwork()) {
                                            UpdateManager.this.showToast(StringDecoder2.decode(new byte[]{}, 110));
                                            MainThread.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Analytics.report(StringDecoder.decode(new byte[]{}, 105));
                                                }
                                            });
                                        } else {
                                            UpdateManager.this.showToast(StringDecoder.decode(new byte[]{}, 111));
                                            MainThread.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Analytics.report(StringDecoder2.decode(new byte[]{}, 45));
                                                }
                                            });
                                        }
                                    } else {
                                        JSONObject jsonObject = new JSONObject(result);
                                        Logger.info(StringDecoder.decode(new byte[]{}, 72), StringDecoder2.decode(new byte[]{}, 34) + result);
                                        // A reply needs a top-level key. A value of 0 together
                                        // with a payload key means success, and the payload is
                                        // Base64-decoded into a second JSON object; getInt and
                                        // getString throw JSONException when a key is missing,
                                        // which the catch below handles.
                                        if (jsonObject.has(StringDecoder.decode(new byte[]{}, 94))) {
                                            if (jsonObject.getInt(StringDecoder2.decode(new byte[]{}, 112)) == 0 && jsonObject.has(StringDecoder.decode(new byte[]{}, 196))) {
                                                JSONObject jsonObject2 = new JSONObject(Base64Codec.decode(jsonObject.getString(StringDecoder2.decode(new byte[]{}, 211))));
                                                boolean updateStarted = false;
                                                // When the payload carries a level it is stored.
                                                // Example: level 20 is persisted, no version check
                                                // runs, and the prompt is canceled with a toast.
                                                // Level 10 with the expected NativeSigner flag calls
                                                // checkUpdate and leaves the prompt open for the
                                                // version dialog to cancel later.
                                                if (jsonObject2.has(StringDecoder2.decode(new byte[]{}, 232))) {
                                                    UpdateManager.this.savedLevel = jsonObject2.getInt(StringDecoder.decode(new byte[]{}, 162));
                                                    UpdateManager.this.persistLevel(jsonObject2.getInt(StringDecoder2.decode(new byte[]{}, 156)));
                                                    if (UpdateManager.this.savedLevel < 18) {
                                                        String flag = NativeSigner.sign(StringDecoder2.decode(new byte[]{}, 254));
                                                        if (!TextUtils.isEmpty(flag) && flag.equals(StringDecoder.decode(new byte[]{}, 208))) {
                                                            UpdateManager.this.checkUpdate();
                                                            updateStarted = true;
                                                        }
                                                    }
                                                }
                                                // updateStarted keeps the prompt open while
                                                // checkUpdate runs; in every other success case the
                                                // prompt is canceled on the UI thread.
                                                if (!updateStarted) {
                                                    MainThreadRunner.runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            UpdateManager.this.dialog.cancel();
                                                            Analytics.report(StringDecoder2.decode(new byte[]{}, 93));
                                                            UpdateManager.this.showToast(StringDecoder2.decode(new byte[]{}, 2));
                                                        }
                                                    });
                                                }
                                            } else if (jsonObject.has(StringDecoder2.decode(new byte[]{}, 47))) {
                                                Logger.info(StringDecoder2.decode(new byte[]{}, 93), jsonObject.getString(StringDecoder2.decode(new byte[]{}, 101)));
                                                UpdateManager.this.showToast(StringDecoder.decode(new byte[]{}, 220));
                                                MainThread.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Analytics.report(StringDecoder.decode(new byte[]{}, 254));
                                                    }
                                                });
                                            }
                                        } else {
                                            // A reply without the top-level key gets its own toast
                                            // and analytics event.
                                            Logger.info(StringDecoder.decode(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 11));
                                            UpdateManager.this.showToast(StringDecoder.decode(new byte[]{}, 33));
                                            MainThread.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Analytics.report(StringDecoder.decode(new byte[]{}, 102));
                                                }
                                            });
                                        }
                                    }
                                } catch (JSONException e) {
                                    // Parsing failures show a toast only when no network is
                                    // connected; otherwise they are only logged.
                                    Logger.info(StringDecoder2.decode(new byte[]{}, 16), StringDecoder2.decode(new byte[]{}, 122));
                                    if (!UpdateManager.this.hasNetwork()) {
                                        UpdateManager.this.showToast(StringDecoder2.decode(new byte[]{}, 233));
                                        MainThread.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Analytics.report(StringDecoder.decode(new byte[]{}, 154));
                                            }
                                        });
                                    }
                                }
                            } catch (Throwable th) {
                                UpdateManager.this.resultLayout.post(new Runnable() {
                                    public void run() {
                                        UpdateManager.this.resultLayout.setVisibility(8);
                                    }
                                });
                                // Rethrowing after scheduling the hide keeps the error visible to
                                // the caller while still clearing the overlay.
                                throw th;
                            }
                            UpdateManager.this.resultLayout.post(new Runnable() {
                                public void run() {
                                    UpdateManager.this.resultLayout.setVisibility(8);
                                }
                            });
                        }
                    });
                }
            }
        };
        this.submitButton.setOnClickListener(submitListener);
    }

    /**
     * Linear scan using equals on inChannel, so inChannel must be non-null and whitelist must
     * already be loaded; checkAndPrompt checks both before calling. An empty array returns false.
     */
    public boolean inWhitelist(String inChannel) {
        int i = 0;
        while (true) {
            String[] strArr = this.whitelist;
            if (i >= strArr.length) {
                return false;
            }
            if (inChannel.equals(strArr[i])) {
                return true;
            }
            i++;
        }
    }

    /**
     * Replaces the prompt with a non-cancelable alert holding the dialog_title text and the given
     * tip. When closeStatus is true, confirming also ends the process.
     */
    public final void showDialog(Context context, String tip, final boolean closeStatus) {
        Dialog dialog2 = this.dialog;
        if (dialog2 != null) {
            dialog2.dismiss();
        }
        final Dialog alertDialog2 = new Dialog(context, R.style.alert_dialog);
        final View alertLayout = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        ((TextView) alertLayout.findViewById(R.id.tv_title)).setText(context.getResources().getString(R.string.dialog_title));
        ((TextView) alertLayout.findViewById(R.id.tv_message)).setText(tip);
        ((TextView) alertLayout.findViewById(R.id.tv_confirm)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f).setDuration(300).start();
                if (closeStatus) {
                    alertDialog2.dismiss();
                    System.exit(0);
                    return;
                }
                alertDialog2.dismiss();
            }
        });
        alertDialog2.setContentView(alertLayout);
        alertDialog2.setCancelable(false);
        alertDialog2.setCanceledOnTouchOutside(false);
        alertDialog2.show();
        Window window = alertDialog2.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 80% of the screen width, for example 1080 px gives 864 px; the height wraps the content.
        lp.width = (int) (((double) context.getResources().getDisplayMetrics().widthPixels) * 0.8d);
        lp.height = -2;
        window.setAttributes(lp);
    }

    /**
     * Stored as a decimal string, so loadSavedLevel can read it back with Integer.parseInt.
     */
    public final void persistLevel(int level) {
        this.savedLevel = level;
        MmkvStorage.putString(StringDecoder2.decode(new byte[]{}, 198), "" + level);
    }

    /**
     * Dismisses the prompt and shows a version alert. A positive delaySeconds makes confirm
     * schedule RetryWorker after that many seconds; zero or less makes confirm end the process.
     * The analytics event carries 1 or 0 for these two modes. Confirm cancels this.dialog, so the
     * prompt must have been built first.
     */
    public final void showVersionDialog(final Context context, String updateInfo, final String tag, final int delaySeconds) {
        Dialog dialog2 = this.dialog;
        if (dialog2 != null) {
            dialog2.dismiss();
        }
        final Dialog alertDialog2 = new Dialog(context, R.style.alert_dialog);
        final View alertLayout = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        ((TextView) alertLayout.findViewById(R.id.tv_message)).setText(updateInfo);
        ((TextView) alertLayout.findViewById(R.id.tv_title)).setText(context.getResources().getString(R.string.version_dialog_title));
        TextView positiveButton = (TextView) alertLayout.findViewById(R.id.tv_confirm);
        if (delaySeconds > 0) {
            Logger.info(StringDecoder2.decode(new byte[]{}, 214), StringDecoder2.decode(new byte[]{}, 80));
            Map<String, Object> map = new HashMap<>();
            map.put(StringDecoder.decode(new byte[]{}, 51), 1);
            Analytics.reportWithParams(StringDecoder2.decode(new byte[]{}, 206), map);
        } else {
            Logger.info(StringDecoder.decode(new byte[]{}, 197), StringDecoder2.decode(new byte[]{}, 71));
            Map<String, Object> map2 = new HashMap<>();
            map2.put(StringDecoder.decode(new byte[]{}, 231), 0);
            Analytics.reportWithParams(StringDecoder2.decode(new byte[]{}, 222), map2);
        }
        positiveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f).setDuration(300).start();
                if (delaySeconds > 0) {
                    // checkUpdate passes the server's version code as the delay, so a code of 300
                    // schedules the work 300 seconds later, tagged and named with the request URL.
                    OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(RetryWorker.class).addTag(tag).setInitialDelay((long) delaySeconds, TimeUnit.SECONDS).build();
                    // With KEEP, a pending work item of the same name stays scheduled and this
                    // request is dropped, so repeated taps or reopened dialogs do not stack
                    // retries.
                    WorkManager.getInstance().enqueueUniqueWork(tag, ExistingWorkPolicy.KEEP, request);
                    alertDialog2.dismiss();
                    UpdateManager.this.dialog.cancel();
                    UpdateManager.this.showToast(StringDecoder2.decode(new byte[]{}, 202));
                    return;
                }
                alertDialog2.dismiss();
                UpdateManager.this.dialog.cancel();
                System.exit(0);
            }
        });
        ConfigStore configStore = ConfigStore.getInstance();
        if (configStore.getMode() == 1) {
            // In this mode tapping the title reopens the dialog after a second with a fixed 120 second delay.
            alertLayout.findViewById(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Logger.debug(StringDecoder.decode(new byte[]{}, 189), StringDecoder2.decode(new byte[]{}, 92));
                    alertDialog2.dismiss();
                    MainThread.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Reopens with the same tag, so KEEP still applies across both
                            // dialogs; 120 is used both in the message through WorkTags.tagFor and
                            // as the delay.
                            UpdateManager.this.showVersionDialog(context, StringDecoder.decode(new byte[]{}, 229) + WorkTags.tagFor(120) + StringDecoder.decode(new byte[]{}, 51), tag, 120);
                        }
                    }, 1000);
                }
            });
        }
        alertDialog2.setContentView(alertLayout);
        alertDialog2.setCancelable(false);
        alertDialog2.setCanceledOnTouchOutside(false);
        alertDialog2.show();
        Window window = alertDialog2.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (((double) context.getResources().getDisplayMetrics().widthPixels) * 0.8d);
        lp.height = -2;
        window.setAttributes(lp);
    }

    /**
     * A null active network counts as offline, so this returns true only for a network that is
     * present and connected.
     */
    public boolean hasNetwork() {
        NetworkInfo info = ((ConnectivityManager) AdSdkManager.sharedInstance().getApplication().getSystemService(StringDecoder.decode(new byte[]{}, 204))).getActiveNetworkInfo();
        if (info != null) {
            return info.isConnected();
        }
        return false;
    }

    /**
     * Parses the stored level, falling back to a fixed default string when nothing is stored. At
     * 18 or above nothing more happens. Otherwise a new thread runs one of the polling loops,
     * because both block on Thread.sleep and must stay off the UI thread.
     */
    public void loadSavedLevel(Context context) {
        this.savedLevel = Integer.parseInt(MmkvStorage.getString(StringDecoder2.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 110)));
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, 94));
        sb.append(this.savedLevel + "");
        Logger.info(StringDecoder2.decode(new byte[]{}, 93), sb.toString());
        int i = this.savedLevel;
        if (i >= 18) {
            return;
        }
        if (i < 18) {
            new Thread() {
                public void run() {
                    // The level is read from the field when the thread runs. Zero or less takes
                    // the config-driven path with the whitelist fallback, and any positive level
                    // simply waits for a state.
                    if (UpdateManager.this.savedLevel <= 0) {
                        UpdateManager.this.checkAndPrompt();
                    } else {
                        UpdateManager.this.waitAndShowPrompt();
                    }
                }
            }.start();
        }
    }

    /**
     * Fetches version information from a URL produced by DeviceInfo.decryptValue, using a new
     * OkHttpClient and an asynchronous call. The same URL becomes the work tag in
     * showVersionDialog.
     */
    public void checkUpdate() {
        final String url = DeviceInfo.decryptValue(StringDecoder.decode(new byte[]{}, 190), StringDecoder2.decode(new byte[]{}, 105));
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the body and closes it; the unsuccessful branch closes the
                // response explicitly instead.
                if (response != null && response.isSuccessful()) {
                    String responseString = response.body().string();
                    Logger.debug(StringDecoder2.decode(new byte[]{}, 241), StringDecoder2.decode(new byte[]{}, 179) + responseString);
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // A missing or null key ends the check with a toast and no dialog.
                            if (jsonObject.isNull(StringDecoder2.decode(new byte[]{}, 104))) {
                                UpdateManager.this.showToast(StringDecoder.decode(new byte[]{}, 202));
                                return;
                            }
                            // A missing or non-numeric value throws JSONException, which shows the
                            // toast in the catch below.
                            final int versionCode = jsonObject.getInt(StringDecoder.decode(new byte[]{}, 246));
                            Logger.debug(StringDecoder2.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 81) + versionCode);
                            MainThreadRunner.runOnUiThread(new Runnable() {
                                public void run() {
                                    Context context = AdSdkManager.sharedInstance().getContextForUi();
                                    // A positive code builds a message around WorkTags.tagFor and
                                    // makes confirm schedule a retry. Zero or less shows
                                    // version_tip, and confirm then ends the process.
                                    if (versionCode > 0) {
                                        UpdateManager.this.showVersionDialog(context, StringDecoder.decode(new byte[]{}, 120) + WorkTags.tagFor(versionCode) + StringDecoder2.decode(new byte[]{}, 20), url, versionCode);
                                        return;
                                    }
                                    UpdateManager.this.showVersionDialog(context, context.getString(R.string.version_tip), url, versionCode);
                                }
                            });
                        } catch (JSONException e) {
                            UpdateManager.this.showToast(StringDecoder.decode(new byte[]{}, 2));
                        }
                    }
                } else if (response != null) {
                    response.close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Network or I/O failures only show a toast; no dialog opens and the prompt stays
                // as it was.
                UpdateManager.this.showToast(StringDecoder.decode(new byte[]{}, 100));
            }
        });
    }

    /**
     * Posts to the UI thread, so the HTTP and verification callbacks can call it from background
     * threads. 0 is Toast.LENGTH_SHORT and gravity 17 is Gravity.CENTER.
     */
    public void showToast(final String message) {
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                Toast toast = Toast.makeText(AdSdkManager.sharedInstance().getContextForUi(), message, 0);
                toast.setGravity(17, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * The polling threads call this because showPromptDialog creates views and must run on the UI
     * thread.
     */
    public void showPromptOnUi(final String state) {
        Logger.info(StringDecoder2.decode(new byte[]{}, 66), StringDecoder2.decode(new byte[]{}, 185));
        MainThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                UpdateManager.this.showPromptDialog(state);
            }
        });
    }

    /**
     * A remote config value names an asset. When that value is set and differs from a fixed
     * string, the asset's lines are joined without line breaks and Base64-decoded twice; otherwise
     * a default asset is parsed directly. Any exception is swallowed, and fields already set stay
     * as they were.
     */
    public void loadConfig() {
        InputStream xml;
        Context context = AdSdkManager.sharedInstance().getApplication();
        try {
            String bd = RemoteConfig.sharedInstance().lookupValue(StringDecoder2.decode(new byte[]{}, 8));
            if (!TextUtils.isEmpty(bd) && !bd.equals(StringDecoder.decode(new byte[]{}, 103))) {
                // The configured asset holds the XML encoded twice.
                InputStreamReader inputStreamReader = new InputStreamReader(context.getAssets().open(bd));
                BufferedReader buffer = new BufferedReader(inputStreamReader);
                StringBuffer content = new StringBuffer();
                while (true) {
                    String line = buffer.readLine();
                    if (line == null) {
                        break;
                    }
                    content.append(line);
                }
                buffer.close();
                String decode = new String(Base64Bytes.decode(new String(Base64Bytes.decode(content.toString()))));
                Logger.info(StringDecoder.decode(new byte[]{}, 238), StringDecoder2.decode(new byte[]{}, 100) + decode);
                xml = new ByteArrayInputStream(decode.getBytes(StringDecoder.decode(new byte[]{}, 35)));
            } else {
                xml = context.getAssets().open(StringDecoder2.decode(new byte[]{}, 237));
            }
            Element root;
            try {
                root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getDocumentElement();
            } finally {
                // The finally block closes the stream whether or not parsing succeeds.
                xml.close();
            }
            if (root != null) {
                NodeList nodes = root.getChildNodes();
                if (nodes != null) {
                    for (int i = 0; i < nodes.getLength(); i++) {
                        // Node type 1 is ELEMENT_NODE, so only direct child elements of the root
                        // are read, and text or comment nodes are skipped.
                        if (nodes.item(i).getNodeType() == 1) {
                            String nodeName = nodes.item(i).getNodeName();
                            String nodeValue = nodes.item(i).getTextContent();
                            if (!TextUtils.isEmpty(nodeName) && nodeName.equals(StringDecoder.decode(new byte[]{}, 35)) && !TextUtils.isEmpty(nodeValue)) {
                                // Without the separator marker the value is kept as a single
                                // entry. An existing array is reused, so if it already held
                                // several entries only slot 0 is replaced.
                                if (!nodeValue.contains(StringDecoder2.decode(new byte[]{}, 159))) {
                                    if (this.whitelist == null) {
                                        this.whitelist = new String[1];
                                    }
                                    this.whitelist[0] = nodeValue;
                                } else {
                                    this.whitelist = nodeValue.split(StringDecoder2.decode(new byte[]{}, 95));
                                }
                            }
                            if (!TextUtils.isEmpty(nodeName) && nodeName.equals(StringDecoder.decode(new byte[]{}, 57)) && !TextUtils.isEmpty(nodeValue)) {
                                // A non-numeric value throws NumberFormatException, which reaches
                                // the outer catch and stops reading the remaining elements.
                                this.remoteVersion = Integer.parseInt(nodeValue);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Polls NativeSigner every 2 seconds until it returns a non-empty value. An interrupt ends the
     * loop with no prompt.
     */
    public void waitAndShowPrompt() {
        try {
            while (true) {
                String level = NativeSigner.sign(StringDecoder2.decode(new byte[]{}, 130));
                if (TextUtils.isEmpty(level)) {
                    Thread.sleep(2000);
                } else {
                    Logger.info(StringDecoder.decode(new byte[]{}, 59), StringDecoder.decode(new byte[]{}, 37) + level);
                    // With skipWait a fixed string replaces the polled value before the
                    // comparison. A value equal to the second fixed string ends the loop without a
                    // prompt; any other value opens the prompt using a separate NativeSigner
                    // result as its state.
                    if (!(this.skipWait ? StringDecoder.decode(new byte[]{}, 47) : level).equals(StringDecoder2.decode(new byte[]{}, 128))) {
                        showPromptOnUi(NativeSigner.sign(StringDecoder2.decode(new byte[]{}, 17)));
                        return;
                    }
                    return;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * loadConfig runs first so that remoteVersion and whitelist are set before polling. Each empty
     * poll sleeps 2000 ms and increments count.
     */
    public void checkAndPrompt() {
        loadConfig();
        String channel = DeviceInfo.getChannel();
        try {
            Logger.info(StringDecoder.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 166) + this.remoteVersion);
            String bd = "" + this.whitelist;
            Logger.info(StringDecoder.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 186) + bd);
            long count = 0;
            int sleepTime = 2000;
            while (true) {
                String level = NativeSigner.sign(StringDecoder2.decode(new byte[]{}, 123));
                Logger.info(StringDecoder2.decode(new byte[]{}, 243), StringDecoder2.decode(new byte[]{}, 167) + level);
                // After remoteVersion empty polls, whitelisted channels get a fixed state.
                if (count == ((long) this.remoteVersion) && TextUtils.isEmpty(level) && !TextUtils.isEmpty(channel) && this.whitelist != null && inWhitelist(channel)) {
                    level = StringDecoder.decode(new byte[]{}, 35);
                }
                if (TextUtils.isEmpty(level)) {
                    Thread.sleep((long) sleepTime);
                    count++;
                } else {
                    // skipWait overrides even the whitelist state chosen above.
                    if (this.skipWait) {
                        level = StringDecoder2.decode(new byte[]{}, 230);
                    }
                    // A state equal to this fixed string ends polling without a prompt. Any other
                    // state goes to showPromptOnUi, where it selects the close-button behaviour.
                    if (!level.equals(StringDecoder2.decode(new byte[]{}, 82))) {
                        showPromptOnUi(level);
                        return;
                    }
                    return;
                }
            }
        } catch (InterruptedException e) {
        }
    }
}
