/*
 * Starts system screens through implicit intents: the dialer and the SMS composer with a number
 * filled in. It also reads the app's version name.
 */
package com.example.cloudcat.cloudcat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class Utils {

    /**
     * 打开拨号界面
     */
    public static void callTelphone(String phone, Activity activity) {
        // ACTION_DIAL only fills in the number and needs no call permission, and startActivity
        // throws ActivityNotFoundException if no app handles the intent.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * 打开短信界面
     */
    public static void sendMessage(String phone, String message, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        // The sms_body extra prefills the text in the composer.
        intent.putExtra("sms_body", message);
        activity.startActivity(intent);
    }

    /**
     * 当前版本名, 取不到时为 ""
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
