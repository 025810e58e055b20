/*
 * Callback that PopouwindowUtils calls each time its popup window is dismissed.
 */
package com.example.cloudcat.cloudcat.utils;

public interface PopouWindowCloseListener {
    void closeIt();
}
