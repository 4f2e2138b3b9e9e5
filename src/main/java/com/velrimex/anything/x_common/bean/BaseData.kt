/*
 * Response envelope of code, message and payload, read by the result extension.
 */
package com.velrimex.anything.x_common.bean

data class BaseData<out T>(
    val code: Int = 0,
    val msg: String? = null,
    val data: T? = null
)
