/*
 * Bare Fragment subclass: it declares no layout, state or callbacks.
 */
package com.example.cloudcat.cloudcat.Fragment.other_all;

import android.support.v4.app.Fragment;

public class NotActivationGoldFragment extends Fragment {
}
