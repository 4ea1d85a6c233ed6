package app.analytics2

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object ScopeFactory {

    /**
     * Creates [CoroutineScope], which handles all uncaught exceptions.
     * @param name used as coroutine scope name
     * @param printStackTrace indicates if you need to print stack trace to console
     */
    fun createScope(name: String, printStackTrace: Boolean = true): CoroutineScope {
        val exceptionHandler = LoggingExceptionHandler(printStackTrace)
        return CoroutineScope(SupervisorJob() + CoroutineName(name) + exceptionHandler)
    }
}
