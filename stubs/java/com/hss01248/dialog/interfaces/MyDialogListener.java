// Stand-in for the DialogUtil library: the two buttons of an alert.
package com.hss01248.dialog.interfaces;

public abstract class MyDialogListener {

    public abstract void onFirst();

    public abstract void onSecond();
}
