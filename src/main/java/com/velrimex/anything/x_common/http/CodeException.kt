/*
 * Carries a non-200 response code and message from result() to doRequest's onError.
 */
package com.velrimex.anything.x_common.http

data class CodeException(val code: Int, val msg: String?) : Exception()
