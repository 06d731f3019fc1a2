/*
 * Turns a picker uri into a file path. A file uri gives its own path. A content uri is queried for
 * the MediaStore DATA column, and a media provider document is first mapped to one row of the
 * image, video or audio table.
 */
package com.example.testlecast

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore

object Util {
    /** The file path behind a "file" or "content" uri a picker returns, or null. */
    @JvmStatic
    fun getRealPathFromUriAboveApi19(context: Context?, uri: Uri?): String? {
        if (uri == null) return null
        // Scheme checks ignore case, so FILE and file both match.
        if ("file".equals(uri.scheme, true)) return uri.path
        // Other schemes, or a content uri with no context to query, give null.
        if (!"content".equals(uri.scheme, true) || context == null) return null
        var target: Uri = uri
        var selection: String? = null
        var args: Array<String>? = null
        // A media provider document, e.g. .../document/video:12, is row 12 of the video table.
        if (uri.authority == "com.android.providers.media.documents") {
            val parts = DocumentsContract.getDocumentId(uri).split(":")
            target = when (parts[0]) {
                "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                else -> return null
            }
            selection = "_id=?"
            args = arrayOf(parts.getOrElse(1) { "" })
        }
        val projection = arrayOf(MediaStore.MediaColumns.DATA)
        context.contentResolver.query(target, projection, selection, args, null)?.use {
            // Only the first row is read; a null cursor or an empty result falls through to null.
            if (it.moveToFirst()) return it.getString(0)
        }
        return null
    }
}
