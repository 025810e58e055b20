/*
 * Holds a server reply: success flag, message and an untyped list payload.
 */
package com.example.cloudcat.cloudcat.base.bean

data class BaseNomalResBean(val success: Boolean,
                            val msg: String,
                            val data: List<Any>)
