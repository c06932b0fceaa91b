package app.update.data;

import android.app.Activity;
import android.content.Intent;

import com.gg.xjjtfv.WebViewActivity;

import stringcodec.StringDecoder2;

/**
 * Agreement settings: the agreement mode (-1 while none is set) and the pages of the user agreement and
 * privacy policy, one per company, opened in the in-app web page.
 */
public class UpdateInfo {

    private static UpdateInfo instance;

    public int agreementMode = -1;
    public String[] userAgreementUrls = new String[0];
    public String[] privacyPolicyUrls = new String[0];

    public static synchronized UpdateInfo getInstance() {
        if (instance == null) {
            instance = new UpdateInfo();
        }
        return instance;
    }

    public int getAgreementMode() {
        return agreementMode;
    }

    public void showUserAgreement(Activity activity, int companyIndex) {
        openPage(activity, pick(userAgreementUrls, companyIndex));
    }

    public void showPrivacyPolicy(Activity activity, int companyIndex) {
        openPage(activity, pick(privacyPolicyUrls, companyIndex));
    }

    private static String pick(String[] urls, int index) {
        return index >= 0 && index < urls.length ? urls[index] : null;
    }

    // The extra's key is the one WebViewActivity reads its url with (WebViewActivity.java:101).
    private static void openPage(Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 136), url);
        activity.startActivity(intent);
    }
}
