package app.charging.map

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONArray

/**
 * Fetches the charging stations of a city: GET url?city=<city> answers a JSON array of stations, which the callback
 * gets on the main thread. A failed request or a body that is no JSON array gives an empty array, so callers end
 * their loading state either way.
 */
object SearchHelper {

    /**
     * System property with the station server's base URL (scheme, host, port). When it is set, requests go to that
     * server with the path of the URL the caller gives; unset, they go to the URL as given.
     */
    const val SERVER_PROPERTY = "charging.server"

    private var executor: ExecutorService? = null

    fun init() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor()
        }
    }

    fun search(url: String, city: String, callback: (JSONArray) -> Unit) {
        init()
        val requestUrl = serverUrl(url) + (if (url.contains('?')) "&" else "?") + "city=" + URLEncoder.encode(city, "UTF-8")
        executor!!.execute {
            val stations = try {
                fetch(requestUrl)
            } catch (e: Exception) {
                Log.w("SearchHelper", "station search failed: $requestUrl", e)
                JSONArray()
            }
            Handler(Looper.getMainLooper()).post { callback(stations) }
        }
    }

    private fun serverUrl(url: String): String {
        val server = System.getProperty(SERVER_PROPERTY)
        return if (server.isNullOrEmpty()) url else server.trimEnd('/') + URL(url).file
    }

    private fun fetch(url: String): JSONArray {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            val body = connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            return JSONArray(body)
        } finally {
            connection.disconnect()
        }
    }
}
