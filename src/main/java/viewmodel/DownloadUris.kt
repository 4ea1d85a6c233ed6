package viewmodel

import android.content.ContentUris
import android.net.Uri
import app.net.factory.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.download.task.DownloadUris as DownloadTable

/** ViewModelActivity's view model: loadUris reads the content URIs of the first [count] rows of the app's downloads (DownloadProvider). */
class DownloadUris : BaseViewModel() {
    suspend fun loadUris(count: Int): List<Uri> = withContext(Dispatchers.IO) {
        val contentUri = DownloadTable.getContentUri(worker.context)
        val uris = ArrayList<Uri>()
        worker.context.contentResolver.query(contentUri, arrayOf(DownloadTable.ID), null, null, DownloadTable.ID)?.use { cursor ->
            while (uris.size < count && cursor.moveToNext()) {
                uris.add(ContentUris.withAppendedId(contentUri, cursor.getLong(0)))
            }
        }
        uris
    }
}
