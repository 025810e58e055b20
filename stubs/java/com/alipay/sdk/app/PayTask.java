/*
 * Stand-in for the Alipay SDK's PayTask (no Alipay SDK is served). Payment is a billing service,
 * so every payment answers unpaid: resultStatus "6001" (cancelled by the user). Only tests set
 * the static switch "paid", which makes it answer "9000" (paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static boolean paid;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        return result;
    }
}
