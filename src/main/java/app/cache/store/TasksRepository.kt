/*
 * Routes get requests between a remote and a local CacheStore and reports results through
 * Callback2. get first rejects calls that OfflineCheck flags as supported. It then reads the local
 * store when the device is offline or no refresh is due, and the remote store otherwise. A null
 * local result falls back to the remote store when online. A remote success with an enabled tag is
 * written to both stores through put. Uncaught coroutine exceptions in the shared scope clear both
 * stores.
 */
package app.cache.store

import android.content.Context
import app.cache3.CallController
import app.net.request.Callback2
import app.strings.decodeString
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TasksRepository(val context: Context, val remoteSource: CacheStore, val localSource: CacheStore) : CacheStore {

    /**
     * Passed to shouldRefresh, and set back to false once a get coroutine finishes its chosen
     * branch.
     */
    private var loading = false
    private val coroutineName: String = "".decodeString()
    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and the handler object
     * sends every uncaught exception to handleException.
     */
    private val scope = CoroutineScope(SupervisorJob() + CoroutineName(coroutineName) + object : AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            this@TasksRepository.handleException(context, exception)
        }
    })

    companion object {
        @Volatile
        private var INSTANCE: TasksRepository? = null

        fun getInstance(context: Context, remoteSource: CacheStore, localSource: CacheStore): TasksRepository{
            // Checks the volatile field twice, once outside the lock and once inside it, so racing
            // first calls build one instance; later calls ignore their arguments and return that
            // instance.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: TasksRepository(context, remoteSource, localSource).also {
                    INSTANCE = it
                }
            }
        }
    }

    override fun <T> get(call: CallController<T>, callback: Callback2<T>) {
        // Such calls fail at once with code -2, and no coroutine is launched.
        if (OfflineCheck.instance.isSupported(call)) {
            callback.onError(null, -2, "".decodeString())
            return
        }
        scope.launch(block = {
            val cacheParams = call.liveData.params.tag
            // Offline or cache not usable: read from local store if the call is cacheable
            if (OfflineCheck.instance.isOffline(context)|| !OfflineCheck.instance.shouldRefresh(cacheParams, loading)) {
                // Without a tag there is nothing to look up locally, so the call fails with code
                // -3 on Main.
                if (cacheParams!=null) {
                    withContext(Dispatchers.IO) {
                        return@withContext getTasksFromLocal(call, callback)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        callback.onError(null, -3, "".decodeString())
                    }
                }
            } else {
                // Online and a refresh is due, so the data is fetched from the remote store on
                // Main.
                withContext(Dispatchers.Main) {
                    return@withContext getTasksFromRemote(call, callback)
                }
            }
            loading = false
        })

    }

    /**
     * Remote is written before local, so if the remote put throws, the local store is not updated.
     */
    override suspend fun put(key: String, name: String, value: Any?) {
        remoteSource.put(key, name, value)
        localSource.put(key, name, value)
    }

    override suspend fun clear() {
        remoteSource.clear()
        localSource.clear()
    }

    private suspend fun <T> getTasksFromLocal(call: CallController<T>, callback: Callback2<T>){
        localSource.get(call, object : Callback2<T> {
            override fun onResult(o: T) {
                // The local result is moved to Main before the caller's callback sees it.
                scope.launch(context = Dispatchers.Main, block = {
                    if (o != null) {
                        callback.onResult(o)
                    } else {
                        // A null local result means an error (-3) when offline, and a remote fetch
                        // when online.
                        if (OfflineCheck.instance.isOffline(context)) {
                            callback.onError(null, -3, "".decodeString())
                        } else {
                            return@launch getTasksFromRemote(call, callback)
                        }
                    }
                })

            }

            override fun onError(o: T, i: Int, s: String) {
                scope.launch(context = Dispatchers.Main, block = { callback.onError(o, i, s) })
            }
        })
    }

    private suspend fun <T> getTasksFromRemote(call: CallController<T>, callback: Callback2<T>){
        val cacheParams = call.liveData.params.tag
        remoteSource.get(call, object : Callback2<T> {
            override fun onResult(o: T) {
                if (cacheParams != null && cacheParams.enabled) {
                    // The cache write runs on IO without being awaited, so onResult below fires
                    // first; null key, name or value become empty strings.
                    scope.launch(Dispatchers.IO, block = {
                        put  (
                            cacheParams.key ?: "",
                            cacheParams.name ?: "",
                            cacheParams.value ?: ""
                        )
                    })
                }
                callback.onResult(o)
            }

            override fun onError(o: T, i: Int, s: String) {
                callback.onError(o, i, s)
            }

        })
    }

    /**
     * Any uncaught exception wipes both stores; the context and exception arguments are not used.
     */
    fun handleException(coroutineContext: CoroutineContext, exception: Throwable) {
        scope.launch(block = {clear()})
    }

}
