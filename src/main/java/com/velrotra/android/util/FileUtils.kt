package com.velrotra.android.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.IOException

/**
 * Turns a picked file's Uri into a File the app can read and upload.
 */
object FileUtils {

    /**
     * Null when there is no context or Uri, or when the content cannot be read.
     */
    fun getFileFromUri(context: Context?, uri: Uri?): File? = UriFileResolver.getFileFromUri(context, uri)

    fun resolve(context: Context?, uri: Uri?): File? = UriFileResolver.getFileFromUri(context, uri)

    object UriFileResolver {

        fun resolveFile(context: Context?, uri: Uri?): File? = getFileFromUri(context, uri)

        /**
         * A file: Uri gives its own file. A content: Uri is copied into the app's cache (picked/), under the name the
         * provider gives it, so the copy can be read as a plain file.
         */
        fun getFileFromUri(context: Context?, uri: Uri?): File? {
            if (context == null || uri == null) return null
            if (uri.scheme == ContentResolver.SCHEME_FILE) {
                return uri.path?.let { File(it) }
            }
            return try {
                val dir = File(context.cacheDir, "picked")
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val file = File(dir, displayName(context, uri) ?: "file_${System.currentTimeMillis()}")
                val input = context.contentResolver.openInputStream(uri) ?: return null
                input.use { stream -> file.outputStream().use { stream.copyTo(it) } }
                file
            } catch (e: IOException) {
                null
            } catch (e: SecurityException) {
                null
            }
        }

        private fun displayName(context: Context, uri: Uri): String? {
            val cursor = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    val name = it.getString(0)
                    // Only the last path part is kept, so a name cannot point outside the cache folder.
                    if (!name.isNullOrEmpty()) return File(name).name
                }
            }
            return null
        }
    }
}
