// Stand-in for the Android-PickerView 3.x library: gets the app's own top layout of the picker to wire it.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
