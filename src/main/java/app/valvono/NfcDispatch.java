/*
 * Turns NFC foreground dispatch on and off for an activity, limited to IsoDep tags, and sorts
 * numeric NFC error codes into fatal and non-fatal. When enabling hits a SecurityException, it
 * checks usage-stats access and, if that is absent, opens the usage access settings screen. It
 * counts these attempts in the static retryCount shared by all calls.
 */
package app.valvono;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.Build;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import java.util.List;

public class NfcDispatch {

    /**
     * Reset to 0 once usage access is found or the attempts run out.
     */
    public static int retryCount = 0;

    public static boolean hasUsageAccess(Context context) {
        UsageStatsManager stsMgr = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long tim = java.lang.System.currentTimeMillis();
        // Interval 0 is the daily interval over the last 1,000,000 ms, about 16.7 minutes; any
        // returned stats are taken as usage access being granted.
        List<UsageStats> stsList = stsMgr.queryUsageStats(0, tim - 1000000L, tim);
        return stsList.size() > 0;
    }

    @SuppressLint("MissingPermission")
    public static void enableNfcDispatch(Activity activity, NfcAdapter nfcAdapter) {
        // The pending intent relaunches the same activity class, so tag intents arrive back at it.
        Intent intent = new Intent(activity.getApplicationContext(), activity.getClass());
        int flags = 0;
        // Android 12 and later require an explicit mutability flag, and a mutable intent lets the
        // system add the tag extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_MUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, flags);
        IntentFilter[] filters = new IntentFilter[1];
        // One ACTION_TECH_DISCOVERED filter with a single tech entry, so only IsoDep tags are
        // dispatched.
        String[][] techList = new String[][]{new String[]{"android.nfc.tech.IsoDep"}};
        filters[0] = new IntentFilter();
        filters[0].addAction(NfcAdapter.ACTION_TECH_DISCOVERED);
        filters[0].addCategory(Intent.CATEGORY_DEFAULT);
        try {
            nfcAdapter.enableForegroundDispatch(activity, pendingIntent, filters, techList);
        } catch (java.lang.SecurityException e) {
            DocumentReaderManager.getInstance().logger.logError("Nfc security error: "+e.getMessage());
            if(hasUsageAccess(activity)){
                retryCount = 0;
                return;
            }
            else {
                // Ask for usage access, giving up after a few attempts
                if(retryCount++ > 3){
                    retryCount = 0;
                    return;
                }
                DocumentReaderManager.getInstance().logger.debug("Start ACTION_USAGE_ACCESS_SETTINGS intent");
                Intent intentUsage = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                activity.startActivityForResult(intentUsage, 0);
            }
        }
        DocumentReaderManager.getInstance().logger.debug("NFC adapter dispatch enabled for android.nfc.tech.IsoDep");
    }

    /**
     * Disables foreground dispatch of Nfc Adapter
     *
     * @param activity    - main activity
     * @param nfcAdapter- suggests device nfc capability
     */
    @SuppressLint("MissingPermission")
    public static void disableNfcDispatch(Activity activity, NfcAdapter nfcAdapter) {
        // A null adapter makes the call a no-op.
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(activity);
            DocumentReaderManager.getInstance().logger.debug("NFC adapter dispatch disabled");
        }
    }

    /**
     * Unlisted codes count as non-fatal; only the four codes in the second group,
     * Integer.MIN_VALUE among them, return true.
     */
    public static boolean isFatalNfcError(int code) {
        switch (code) {
            case 1:
            case -2046820352:
            case -2147352572:
                return false;
            case -2147352576:
            case -2147418112:
            case -2096693248:
            case Integer.MIN_VALUE:
                return true;
            default:
                return false;
        }
    }
}
