/*
 * Hides the soft keyboard for the view focused in the given context, which must be an Activity;
 * any exception, such as a non-Activity context or no focused view, is only logged.
 */
package com.example.cloudcat.cloudcat.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

public class HideInputManager_Utils {
    public static void hideInputManager(Context context){
        try {
            InputMethodManager imm = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception e){
            Log.e("error","异常");
        }
    }
}
