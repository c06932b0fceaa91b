/*
 * Hosts a WebView that loads the page named by an intent extra, shows a loading view while a page
 * starts and an error panel with a retry tap when a main-frame load fails, and hands results back
 * to the caller through setResult. onCreate configures the settings, reads the url, title and menu
 * extras, and wires the helpers. PageClient records each started page in pageUrl and drives the
 * loading and error views. ChromeClient handles alerts, titles, progress and file chooser
 * requests, DownloadHandler confirms before queueing a download, and JsBridge lets page script set
 * result codes only while isAppPage, reading pageUrl, holds. A file pick needs onShowFileChooser
 * to store filePathCallback before onActivityResult answers and clears it.
 */
package com.gg.xjjtfv;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import sdk.core.lib.util.download.DownloadManager;
import app.download.util.Logger;
import app.res.LayoutResources;
import sdk.core.lib.res.IdResources;
import app.model.ItemData;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.math.BigDecimal;

public class WebViewActivity extends Activity {
    /**
     * Latest load percentage copied from ChromeClient.onProgressChanged.
     */
    public int progress;
    public TextView retryText;
    public RelativeLayout errorLayout;
    /**
     * Pending WebView chooser callback stored by onShowFileChooser; it is answered once in
     * onActivityResult and then nulled so the next request starts fresh.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public WebView webView;
    public View loadingView = null;
    /**
     * 0 means no failure and 1 means a main-frame load failed; set by onReceivedError, reset by
     * the retry tap and read in onPageFinished.
     */
    public int errorState = 0;
    // the main frame's page, set as each page starts
    public volatile String pageUrl;

    @Override
    @SuppressLint({ "SetJavaScriptEnabled" })
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPackageName();
        setContentView(LayoutResources.activityWebView);

        loadingView = findViewById(IdResources.loadingView);
        errorLayout = (RelativeLayout) findViewById(IdResources.errorLayout);
        retryText = (TextView) findViewById(IdResources.retryText);
        // The error panel stays hidden until a load fails.
        errorLayout.setVisibility(View.GONE);

        TextView tipView = (TextView) findViewById(IdResources.tipText);
        // The tip view may be absent from the layout, so its text is replaced only when it exists
        // and the locale language differs from the decoded code.
        if (tipView != null) {
            Configuration config = this.getResources().getConfiguration();
            String language = config.locale.getLanguage();
            if (!language.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 36))) {
                tipView.setText(StringDecoder2.decode(new byte[]{}, 107));
            }
        }

        webView = (WebView) findViewById(IdResources.webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        // Content URIs stay readable while file URLs are blocked, both for loading and for script
        // running in file pages.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        // Mixed content mode exists only from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Safe Browsing control exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }

        // 从Intent中取出目标链接
        Intent intent = getIntent();
        // 页面链接
        final String url = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 136));
        // 是否显示右上角按钮
        final String showMenu = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 219));
        // 页面标题
        final String title = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 56));

        // Built-in zoom is enabled only when the title equals one of two decoded values; a null or
        // empty title leaves it off.
        if (!TextUtils.isEmpty(title)
                && (title.equals(StringDecoder.decode(new byte[]{}, 101)) || title.equals(StringDecoder.decode(new byte[]{}, 110)))) {
            webSettings.setBuiltInZoomControls(true);
        } else {
            webSettings.setBuiltInZoomControls(false);
        }
        Configuration newConfig = getResources().getConfiguration();
        int orientation = newConfig.orientation;
        // The landscape test is redundant with the portrait test, so this runs in portrait only.
        // Text zoom scales from an 860px base: 1080px gives 1.2558, rounded half up to 1.26, times
        // 250 is about 315 percent; 720px gives 0.84 and 210.
        if (orientation != Configuration.ORIENTATION_LANDSCAPE && orientation == Configuration.ORIENTATION_PORTRAIT
                && !TextUtils.isEmpty(title) && title.equals(StringDecoder2.decode(new byte[]{}, 223))) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            float screenWidth = (float) metrics.widthPixels;
            float baseWidth = 860.0F;
            float ratio = screenWidth / baseWidth;
            //以860px作为基准宽度，按屏幕宽度的比例缩放文字
            //ROUND_HALF_UP 这个是通常的四舍五入
            //setScale(2,) 这里的2是精确到小数点后两位
            double result = new BigDecimal(ratio).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            webSettings.setTextZoom((int) (result * 250.0));
        }

        // Without a url the activity toasts and calls finish, but finish does not return, so the
        // rest of onCreate still runs and logs a null url.
        if (url != null) {
            pageUrl = url;
            webView.loadUrl(url);
        } else {
            Configuration config = this.getResources().getConfiguration();
            String language = config.locale.getLanguage();
            CharSequence text;
            if (language.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 50))) {
                text = StringDecoder2.decode(new byte[]{}, 62);
            } else {
                text = StringDecoder2.decode(new byte[]{}, 52);
            }
            Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
            toast.show();
            this.finish();
        }

        Logger.d(StringDecoder.decode(new byte[]{}, 88), StringDecoder2.decode(new byte[]{}, 161) + url);

        // The retry tap fades itself in over 300ms, hides the panel and shows the loading view. It
        // also resets errorState before reloading the original url, so onPageFinished does not
        // show the panel again. An empty url only hides the panel.
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0f, 1f}).setDuration(300L).start();

                if (webView != null) {
                    errorLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(url)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        errorState = 0;
                        webView.loadUrl(url);
                    }
                }
            }
        });
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.setDownloadListener(new DownloadHandler());
        // The bridge is exposed to page script under a decoded name. Its methods run on a WebView
        // background thread, which is why pageUrl is volatile.
        webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[]{}, 234));

        if (title != null) {
            ((TextView) findViewById(IdResources.titleText)).setText(title);
        }

        // Any non-null menu extra, even an empty one, removes the close button and lays the
        // WebView out below the title bar, filling its parent.
        if (showMenu != null) {
            ImageButton closeButton = (ImageButton) findViewById(IdResources.closeButton);
            if (closeButton != null) {
                ViewGroup parent = (ViewGroup) closeButton.getParent();
                if (parent != null) {
                    parent.removeView(closeButton);
                }

                RelativeLayout.LayoutParams webViewLayoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
                webViewLayoutParams.addRule(RelativeLayout.BELOW, IdResources.titleBar);
                webViewLayoutParams.setMargins(0, 0, 0, 0);

                webView.setLayoutParams(webViewLayoutParams);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through onBackPressed, which finishes at once, so WebView history is
        // never walked back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * Close and back share one path, so both end the activity the same way.
     */
    public void onCloseButtonClick(View view) {
        this.onBackPressed();
    }

    /**
     * Result code 2 with no data intent; giveReward also uses 2 but attaches an extra.
     */
    public void onFreegetButtonClick(View view) {
        this.setResult(2);
        this.finish();
    }

    /**
     * The request code here must match the one checked in onActivityResult, or a picked file never
     * reaches filePathCallback.
     */
    public final void openFileChooser() {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 127));
        intent.addCategory(StringDecoder.decode(new byte[]{}, 183));
        intent.setType(StringDecoder2.decode(new byte[]{}, 29));
        this.startActivityForResult(Intent.createChooser(intent, StringDecoder.decode(new byte[]{}, 201)), 0x9001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String prefix = StringDecoder2.decode(new byte[]{}, 44);
        Log.d(StringDecoder2.decode(new byte[]{}, 88), prefix + requestCode + StringDecoder.decode(new byte[]{}, 13));

        // RESULT_OK answers the callback only for request 0x9001, and a null intent or null Uri is
        // passed as null. RESULT_CANCELED answers null for any request code, which tells the
        // WebView the pick was cancelled.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 0x9001) {
                    if (this.filePathCallback != null) {
                        Uri result = data == null ? null : data.getData();
                        this.filePathCallback.onReceiveValue(result == null ? null : new Uri[] { result });
                        this.filePathCallback = null;
                    }
                }
                break;
            case Activity.RESULT_CANCELED:
                if (this.filePathCallback != null) {
                    this.filePathCallback.onReceiveValue(null);
                    this.filePathCallback = null;
                }
                break;
        }
    }

    // the bridge answers only pages on the host of the page the app opened
    public final boolean isAppPage() {
        // The host of the original url extra is compared case-insensitively with the host of the
        // current page, so hosts a.example and A.EXAMPLE match. A url without a host gives false.
        String appHost = Uri.parse(getIntent().getStringExtra(StringDecoder2.decode(new byte[]{}, 136))).getHost();
        return appHost != null && appHost.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    /**
     * Each method returns silently off-host. jumpTo and giveReward only set a result, which
     * reaches the caller once the activity finishes. A later setResult replaces an earlier one, so
     * the last bridge call wins.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void jumpTo(String target) {
            if (!isAppPage()) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 139), target);
            WebViewActivity.this.setResult(3, intent);
        }

        @JavascriptInterface
        public void goback() {
            if (!isAppPage()) {
                return;
            }
            // Ends the activity from the bridge thread through the same path as the back key.
            WebViewActivity.this.onBackPressed();
        }

        @JavascriptInterface
        public void giveReward(String reward) {
            if (!isAppPage()) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(new byte[]{}, 197), reward);
            WebViewActivity.this.setResult(2, intent);
        }
    };

    public class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(StringDecoder.decode(new byte[]{}, 22), StringDecoder2.decode(new byte[]{}, 141));

            errorLayout.setVisibility(View.GONE);
            if (!url.startsWith(StringDecoder2.decode(new byte[]{}, 157))
                    && !url.startsWith(StringDecoder.decode(new byte[]{}, 29))) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 191), uri);
                    WebViewActivity.this.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            } else {
                return false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Recording the page here keeps isAppPage checking the page actually loading, not the
            // one the activity opened.
            pageUrl = url;
            Log.d(StringDecoder2.decode(new byte[]{}, 126), StringDecoder2.decode(new byte[]{}, 141));
            errorLayout.setVisibility(View.GONE);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(StringDecoder2.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 83));
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // errorState keeps the panel visible after the replacement page loaded by
            // onReceivedError finishes, because onPageStarted hid it again.
            if (errorState == 1) {
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            String prefix = StringDecoder.decode(new byte[]{}, 173);
            Log.d(StringDecoder.decode(new byte[]{}, 146), prefix + description);
            errorState = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (view != null) {
                String uri = StringDecoder.decode(new byte[]{}, 254);
                view.loadUrl(uri);
                String head = StringDecoder.decode(new byte[]{}, 124);
                String tail = StringDecoder.decode(new byte[]{}, 130);
                String errorUrl = head + tail;
                webView.loadUrl(errorUrl);
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.d(StringDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 143) + error);
            // Failures of subresources such as images or scripts are only logged. Only a
            // main-frame failure sets errorState and swaps in the error content.
            if (!request.isForMainFrame()) {
                return;
            }
            errorState = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (view != null) {
                String uri = StringDecoder.decode(new byte[]{}, 43);
                view.loadUrl(uri);
                String head = StringDecoder.decode(new byte[]{}, 96);
                String tail = StringDecoder.decode(new byte[]{}, 182);
                String errorUrl = head + tail;
                webView.loadUrl(errorUrl);
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    public class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            String startstr = StringDecoder.decode(new byte[]{}, 213);
            Log.d(StringDecoder.decode(new byte[]{}, 22), startstr + message);
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(view.getContext());
            String title = StringDecoder2.decode(new byte[]{}, 54);
            String buttonText = StringDecoder.decode(new byte[]{}, 106);
            Configuration config = WebViewActivity.this.getResources().getConfiguration();
            String language = config.locale.getLanguage();
            if (!language.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 28))) {
                title = StringDecoder.decode(new byte[]{}, 182);
                buttonText = StringDecoder2.decode(new byte[]{}, 153);
            }
            localBuilder.setTitle(title).setMessage(message).setPositiveButton(buttonText, null);
            // dialog防止按返回键消失
            localBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    String keyPrefix = StringDecoder2.decode(new byte[]{}, 94);
                    Log.v(StringDecoder2.decode(new byte[]{}, 68), keyPrefix + keyCode + StringDecoder.decode(new byte[]{}, 61) + event);
                    return true;
                }
            });
            localBuilder.setCancelable(false);
            localBuilder.create().show();
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            String startstr = StringDecoder2.decode(new byte[]{}, 166);
            Log.d(StringDecoder.decode(new byte[]{}, 112), startstr + title);
            Intent intent = WebViewActivity.this.getIntent();
            String titleKey = StringDecoder.decode(new byte[]{}, 77);
            String showTitle = intent.getStringExtra(titleKey);
            TextView textView = (TextView) WebViewActivity.this.findViewById(IdResources.titleText);
            if (null == showTitle || showTitle.length() == 0) {
                textView.setText(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.d(StringDecoder.decode(new byte[]{}, 90), StringDecoder2.decode(new byte[]{}, 240) + newProgress);
            progress = newProgress;
        }

        /**
         * Returning true takes ownership of the callback, which must later be answered once. The
         * chooser params are ignored, since openFileChooser sets its own type.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                            WebChromeClient.FileChooserParams fileChooserParams) {
            Log.d(StringDecoder.decode(new byte[]{}, 222), StringDecoder2.decode(new byte[]{}, 62));
            WebViewActivity.this.filePathCallback = filePathCallback;
            WebViewActivity.this.openFileChooser();
            return true;
        }
    };

    public class DownloadHandler implements DownloadListener {
        /**
         * Non-null while a confirmation dialog is showing; it keeps a second dialog from opening.
         */
        public Dialog dialog;
        /**
         * Latest url asked for. A download that starts while the dialog is open replaces it, so
         * confirming downloads the newest url.
         */
        public String pendingUrl;
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            confirmDownload(url);
        }

        public final void confirmDownload(String url) {
            this.pendingUrl = url;
            if (this.dialog != null) {
                return;
            }
            String dialogStrHint = StringDecoder.decode(new byte[]{}, 50);
            String dialogStrContent = StringDecoder2.decode(new byte[]{}, 5);
            String dialogStrStay = StringDecoder2.decode(new byte[]{}, 252);
            String dialogStrExit = StringDecoder2.decode(new byte[]{}, 36);
            Configuration config = WebViewActivity.this.getResources().getConfiguration();
            String language = config.locale.getLanguage();
            if (!language.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 227))) {
                dialogStrHint = StringDecoder2.decode(new byte[]{}, 223);
                dialogStrContent = StringDecoder.decode(new byte[]{}, 2);
                dialogStrStay = StringDecoder.decode(new byte[]{}, 90);
                dialogStrExit = StringDecoder2.decode(new byte[]{}, 55);
            }
            // Every way out of the dialog, by either button or by cancel, resets dialog to null;
            // otherwise later downloads would never prompt.
            this.dialog = new AlertDialog.Builder(WebViewActivity.this).setTitle(dialogStrHint).setMessage(dialogStrContent)
                    .setPositiveButton(dialogStrStay, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            enqueueDownload(pendingUrl);
                            dialog = null;
                        }
                    }).setNegativeButton(dialogStrExit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialog = null;
                        }
                    }).show();
            // Outside taps cannot dismiss the dialog, but back still cancels it through the
            // listener below.
            this.dialog.setCanceledOnTouchOutside(false);
            // 按返回键取消对话框时也要重置，否则之后的下载不再弹出确认框
            this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialog = null;
                }
            });
        }

        /**
         * Only path and description of the ItemData reach the request; the other fields are set
         * but not passed on.
         */
        public final void enqueueDownload(String url) {
            ItemData downloadItem = new ItemData();
            downloadItem.priority = 0;
            downloadItem.count = 0;
            downloadItem.version = 1;

            Configuration config = WebViewActivity.this.getResources().getConfiguration();
            String language = config.locale.getLanguage();
            if (language.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 12))) {
                downloadItem.description = StringDecoder2.decode(new byte[]{}, 187);
            } else {
                downloadItem.description = StringDecoder2.decode(new byte[]{}, 142);
            }
            downloadItem.path = url;
            downloadItem.quality = 0;

            DownloadManager manager = DownloadManager.getInstance(WebViewActivity.this);
            DownloadManager.DownloadRequest request = new DownloadManager.DownloadRequest(downloadItem.path);
            request.setDescription(downloadItem.description);
            // The file name is a decoded prefix plus the current time in milliseconds, so
            // downloads queued in different milliseconds get distinct names.
            request.setFileName(StringDecoder2.decode(new byte[]{}, 111) + System.currentTimeMillis());
            manager.enqueue(request);
        }
    };
}
