/*
 * Uncaught coroutine exceptions reach this handler through the CoroutineExceptionHandler context
 * key; it prints their stack trace only when enabled, and otherwise drops them silently.
 */
package app.analytics2

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class LoggingExceptionHandler(
    private val printStackTrace: Boolean
) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (printStackTrace) {
            exception.printStackTrace()
        }
    }
}
