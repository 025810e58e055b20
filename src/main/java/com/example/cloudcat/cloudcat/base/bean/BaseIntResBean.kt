/*
 * Holds a server reply: success flag, message and an Int payload.
 */
package com.example.cloudcat.cloudcat.base.bean

data class BaseIntResBean(val success: Boolean,
                          val msg: String,
                          val data: Int)
