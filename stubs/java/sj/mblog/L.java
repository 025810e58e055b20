// Stand-in for the MBLog library: logs any object as an error line.
package sj.mblog;

import android.util.Log;

public class L {
    private static final String TAG = "MBLog";

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
