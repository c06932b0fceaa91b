/*
 * Finds the current process's name by scanning ActivityManager's running processes for a pid. It
 * treats the process as main when that name equals the package name.
 */
package app.download.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import stringcodec.StringDecoder2;

public final class ProcessUtils {

    /**
     * Linear search that returns "" when the system gives no list or no entry has the pid.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(StringDecoder2.decode(new byte[]{}, 184));
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return "";
    }

    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = ProcessUtils.getProcessName(context, android.os.Process.myPid());
        // The default process runs under the package name, while extra processes use other names.
        // The length check rejects an unresolved "".
        if (packageName.equals(processName) && processName.length() > 0) {
            return true;
        }
        return false;
    }
}
