/*
 * Fragment subclass that adds no layout, fields or methods yet.
 */
package com.example.cloudcat.cloudcat.Fragment.other_all;

import android.support.v4.app.Fragment;

public class ComboBalanceFragment extends Fragment {
}
