/*
 * Holds a server reply: success flag, message and a String payload.
 */
package com.example.cloudcat.cloudcat.base.bean

data class BaseStringResBean(val success: Boolean,
                             val msg: String,
                             val data: String)
