/*
 * Checks MonthlyQuota's payment limits by age band, its monthly total and its reset. setUp
 * rebuilds the shared singletons (ad manager, API client, preferences) and starts an activity, and
 * blocked sets the level and the client's points for the month before asking checkLimit whether a
 * price is refused. Amounts are hundredths of a yuan, so 5000 is 50 yuan.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.gg.signing.NativeSigner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.download.util.Prefs;
import app.idcard.ApiClient;
import app.sdk.host.AdSdkManager;

@RunWith(RobolectricTestRunner.class)
public class MonthlyQuotaTest {
    private MonthlyQuota quota;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkManager.instance = null;
        AdSdkManager.sharedInstance().init(app);
        // Starts an activity so a dialog opened by checkLimit has one to show over.
        Robolectric.buildActivity(Activity.class).setup();
        NativeSigner.values.clear(); // the stand-in's default keeps the limit switch on
        ApiClient.instance = null;
        Prefs.preferences = null;
        Prefs.init(app); // as GameApplication does
        quota = new MonthlyQuota();
        // Points the quota at its own preferences file, which Robolectric starts empty for each
        // test.
        quota.prefs = app.getSharedPreferences("quota", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        // Clears what a test put so the next test's lookups fall back to the defaults again.
        NativeSigner.values.clear();
    }

    /**
     * The month's total is written to the API client's points, which is where checkLimit reads it;
     * true means the price is refused.
     */
    private boolean blocked(int level, int usedThisMonth, int price) {
        quota.level = level;
        ApiClient.getInstance().points = usedThisMonth;
        return quota.checkLimit(price);
    }

    @Test
    public void age8To15PaysUpTo50AndMonthUpTo200() {
        // Band 8 to 15: 150 + 50 = 200 yuan reaches the cap and passes, while one hundredth more
        // on the single payment or on the month's total is refused.
        assertFalse(blocked(10, 15000, 5000));
        assertTrue(blocked(10, 0, 5001));
        assertTrue(blocked(10, 15001, 5000));
        // the tips dialog tells what is left this month, in yuan
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        // 20000 - 15001 = 4999 left, shown as 49.99.
        assertEquals("49.99", ((TextView) tips.findViewById(app.R.id.tv_ok)).getText().toString());
    }

    @Test
    public void age16To17PaysUpTo100AndMonthUpTo400() {
        // Band 16 to 17: 300 + 100 = 400 yuan passes; 100.01 in one payment or 300.01 already used
        // is refused, and level 17 checks the band's upper end.
        assertFalse(blocked(16, 30000, 10000));
        assertTrue(blocked(17, 0, 10001));
        assertTrue(blocked(16, 30001, 10000));
    }

    @Test
    public void under8CannotPayAndAdultsHaveNoLimit() {
        // Below 8 even one hundredth is refused, while at 18 a thousand-yuan payment passes on top
        // of ten thousand already used.
        assertTrue(blocked(7, 0, 1));
        assertFalse(blocked(18, 1000000, 100000));
    }

    @Test
    public void noLimitWhenSwitchOffAndNotRealNameMode() {
        NativeSigner.put("", ""); // the limit switch (a hidden key) is off
        // With the switch off, even an under-8 payment passes.
        assertFalse(blocked(7, 0, 100));
    }

    @Test
    public void paidOrderCountsTowardTheMonth() {
        // 150 + 30 = 180 passes; the status-1 order adds nothing, but the status-0 order of 30
        // brings the month to 180, so a further 30 would make 210 and is refused.
        assertFalse(blocked(10, 15000, 3000));
        MediaConfig unpaid = new MediaConfig();
        unpaid.setStatus(1);
        unpaid.setFlags(3000);
        quota.onResponse(unpaid);
        assertFalse(quota.checkLimit(3000));
        MediaConfig paid = new MediaConfig();
        paid.setStatus(0);
        paid.setFlags(3000);
        quota.onResponse(paid);
        assertTrue(quota.checkLimit(3000));
    }

    // The server's reply (a sign-in's or a usage report's points) stops at HttpClient's hidden header name.
    @Test
    public void monthsTotalOutlastsARestart() {
        // Reports 150.01 yuan used; after the client is dropped as on a restart, the total has to
        // come back from storage for the 50-yuan payment to be refused.
        ApiClient.getInstance().reportUsage(15001, null);
        ApiClient.instance = null; // the next start
        quota.level = 10;
        assertTrue(quota.checkLimit(5000));
    }

    @Test
    public void anEarlierMonthsTotalCountsAsNothing() {
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        ApiClient client = ApiClient.getInstance();
        // Stamps the client's total with last month, written in the same yyyyMM form.
        client.month = new SimpleDateFormat("yyyyMM", Locale.US).format(lastMonth.getTime());
        client.reportUsage(15501, null); // paid last month
        quota.level = 10;
        // A total from an earlier month counts as zero, so 50 yuan passes although 155.01 was
        // reported.
        assertFalse(quota.checkLimit(5000));
    }

    @Test
    public void usageResetsInANewMonthOnly() {
        Calendar lastYear = Calendar.getInstance();
        // A year back rather than a month back makes sure the year is compared and not only the
        // month number.
        lastYear.add(Calendar.YEAR, -1);
        // A reset time of now falls in this month, so the 150 yuan used stays.
        quota.prefs.edit().putLong("", System.currentTimeMillis()).commit();
        quota.usedThisMonth = 15000;
        quota.resetIfNewMonth();
        assertEquals(15000, quota.getUsedThisMonth());
        // same month of last year: a new month
        quota.prefs.edit().putLong("", lastYear.getTimeInMillis()).commit();
        quota.resetIfNewMonth();
        assertEquals(0, quota.getUsedThisMonth());
    }
}
