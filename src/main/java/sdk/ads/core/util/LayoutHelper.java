/*
 * Holds shared static state for ad layout: the last measured ad container width in dp, and two tag
 * digests used to recognise ids. isKnownTag compares an id's digest with the two tags.
 * observeWidthOnLayout measures a view once after its next layout, then updates widthDp and saves
 * it to Prefs.
 */
package sdk.ads.core.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import app.util.toast.DimenUtil;
import app.download.util.DigestHelper;
import app.download.util.Prefs;
import ad.proxy.bridge.SplashAdManager;
import stringcodec.StringDecoder2;

public class LayoutHelper {
    /**
     * Stays 320 until observeWidthOnLayout has measured a view, then holds the width that was
     * measured.
     */
    public static int widthDp = 320;

    public static String primaryTag = "";
    public static String secondaryTag = "";

    public static boolean isKnownTag(String aid) {
        if (TextUtils.isEmpty(aid)) {
            return false;
        }
        // Only digests are compared, so the id must match one of the two stored tags exactly.
        String digest = DigestHelper.digest(aid);
        if (primaryTag.equals(digest)
                || secondaryTag.equals(digest)) {
            return true;
        } else {
            return false;
        }
    }

    public static void observeWidthOnLayout(final View root) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the measurement happen once, on the first
                // layout pass. Otherwise it would run again on every later layout.
                root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // getWidth is read inside the layout callback because it is 0 before the view has
                // been laid out.
                widthDp = DimenUtil.pxToDp(SplashAdManager.obtain().getApplication(), root.getWidth());
                Prefs.putInt(StringDecoder2.decode(new byte[]{},57), StringDecoder2.decode(new byte[]{},61), widthDp);
            }
        });

    }


}
