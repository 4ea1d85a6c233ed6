/*
 * Cache contract: answers a call through a callback, stores named values by key, clears
 * everything.
 */
package app.cache.store

import app.cache3.CallController
import app.net.request.Callback2

interface CacheStore {
    fun <T> get(call: CallController<T>, callback: Callback2<T>)

    suspend fun put(key: String, name: String, value: Any?)

    suspend fun clear()
}
