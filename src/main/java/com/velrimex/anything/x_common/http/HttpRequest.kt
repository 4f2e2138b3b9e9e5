/*
 * Launches the package-level doRequest in the given scope and returns its Job, so the caller can
 * cancel it.
 */
package com.velrimex.anything.x_common.http

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs the top-level [doRequest] in the caller's coroutine scope. */
object HttpRequest {

    fun doRequest(
        coroutineScope: CoroutineScope,
        onStart: (() -> Unit)? = null,
        request: suspend () -> Unit,
        onError: ((CodeException) -> Unit)? = null,
        onFinally: (() -> Unit)? = null
    ): Job = coroutineScope.launch {
        // The qualified name picks the package-level function rather than this member.
        com.velrimex.anything.x_common.http.doRequest(onStart, request, onError, onFinally)
    }
}
