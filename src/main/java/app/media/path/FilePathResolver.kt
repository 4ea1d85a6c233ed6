/*
 * Turns the Uri in an image-picker Intent into a filesystem path, then shows a downsampled copy of
 * that file in an ImageView. resolveIntentPath picks a lookup by Uri kind. Media-document Uris
 * become an _ID selection over external images. Download-document Uris become an id appended to
 * the public downloads Uri. Other content Uris are queried as they are, and file Uris return their
 * path. Each query goes through queryDataPath, which reads the DATA column of the first row.
 * displayScaledImage checks the path with fileExists, reads the image bounds, then decodes with a
 * power-of-two sample size.
 */
package app.media.path

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.widget.ImageView
import app.ui.value.DisplayUtils
import java.io.File

object FilePathResolver {
    /**
     * Returns null for a document Uri from neither provider and for a Uri whose scheme is neither
     * content nor file; a null Intent data Uri throws at the non-null assertions.
     */
    fun resolveIntentPath(data: Intent, context: Context?): String? {
        var uri = data.data

        if (DocumentsContract.isDocumentUri(context, uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            when {
                "com.android.providers.media.documents" == uri!!.authority -> {
                    // The docId has the form type:id, so "image:42" splits into ["image","42"] and
                    // split[1] is "42"; a docId with no colon throws an index error.
                    val split = docId.split(":").toTypedArray()
                    val imageId = split[1]
                    val selection = MediaStore.Images.Media._ID + "=" + imageId
                    Log.d("AddMyCarActivity", "id=$imageId,selection=$selection")
                    return queryDataPath(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        selection,
                        context
                    )
                }

                "com.android.providers.downloads.documents" == uri.authority -> {
                    val contentUri = Uri.parse("content://downloads/public_downloads")
                    // A docId that is not a plain number gives null.
                    val id = docId.toLongOrNull() ?: return null
                    uri = ContentUris.withAppendedId(contentUri, id)
                    return queryDataPath(uri, null, context)
                }
            }
        } else {
            if ("content".equals(uri!!.scheme, ignoreCase = true)) {
                return queryDataPath(uri, null, context)
            }

            if ("file".equals(uri.scheme, ignoreCase = true)) {
                return uri.path
            }
        }
        return null
    }

    fun getDataPath(data: Intent, context: Context?): String? {
        return queryDataPath(data.data, null, context)
    }

    /**
     * Gives null when context is null, the query returns no cursor or no rows, or the DATA column
     * is absent; only the first row is read, and a null uri with a non-null context throws.
     */
    fun queryDataPath(uri: Uri?, selection: String?, context: Context?): String? {
        var path: String? = null
        var cursor: Cursor? = null
        val resolver: ContentResolver? = context?.contentResolver
        if (resolver != null) {
            cursor = resolver.query(uri!!, null, selection, null, null)
        }
        if (cursor != null) {
            Log.d("AddMyCarActivity", "cursor不为null  $selection")
            for (i in 0 until cursor.columnCount) {
                Log.d("AddMyCarActivity", i.toString() + "   " + cursor.getColumnName(i))
            }
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                if (index >= 0) {
                    path = cursor.getString(index)
                }
                Log.d("AddMyCarActivity", "get path= $path")
            }
            cursor.close()
        }
        return path
    }

    fun displayScaledImage(context: Context, imagePath: String?, mMyCarAddImg: ImageView): Boolean {
        if (imagePath != null && fileExists(imagePath)) {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            // With inJustDecodeBounds set, the call only fills outWidth and outHeight and returns
            // null, so the logged bitmap is null.
            val bitmap = BitmapFactory.decodeFile(imagePath, options)
            Log.d("bitmap", "bitmap=$bitmap")
            val height = options.outHeight
            val width = options.outWidth

            val targetHeight = DisplayUtils.dpToPx(context, 180.0f)
            val targetWidth = DisplayUtils.dpToPx(context, 328.0f)

            // Double the sample size while both halved sides still reach the target size
            var inSampleSize = 1
            if (height > targetHeight || width > targetWidth) {
                val halfHeight = height / 2
                val halfWidth = width / 2
                // For a 4000x3000 image with targets of 360 px high and 656 px wide, the halves
                // are 1500 and 2000. The sample size goes 1→2→4, then 375/... stops it at 4
                // because 500 < 656, so the image decodes at about 1000x750.
                while (halfHeight / inSampleSize >= targetHeight && halfWidth / inSampleSize >= targetWidth) {
                    inSampleSize *= 2
                }
            }

            options.inSampleSize = inSampleSize
            options.inJustDecodeBounds = false
            val scaledBitmap = BitmapFactory.decodeFile(imagePath, options)
            mMyCarAddImg.setImageBitmap(scaledBitmap)
            return true
        }
        return false
    }

    /**
     * Null or empty paths, and any exception from building or checking the File, give false.
     */
    fun fileExists(path: String?): Boolean {
        return if (path == null || path.isEmpty()) {
            false
        } else {
            try {
                val file = File(path)
                file.exists()
            } catch (e: Exception) {
                false
            }
        }
    }
}
