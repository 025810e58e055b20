/*
 * Contract for views that report server errors and expose a Context.
 */
package com.example.cloudcat.cloudcat.base.mvpview

import android.content.Context

interface BaseView {
    fun onServerError(t: Throwable)

    val rContext: Context
}
