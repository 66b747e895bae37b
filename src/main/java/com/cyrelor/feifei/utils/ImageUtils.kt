/*
 * Decodes an image file into a bitmap and stores it in the shared Pictures collection as a
 * full-quality JPEG, choosing one of two write paths by SDK level. From Android Q up, a MediaStore
 * row is inserted with a relative path and the bitmap is streamed to the returned uri. Below Q,
 * the file is written directly into the public Pictures folder, and a media-scan broadcast
 * announces it. Each path logs a failure and returns false instead of throwing.
 */
package com.cyrelor.feifei.utils

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import com.cyrelor.utils.LOG

import java.io.File

object ImageUtils {

    /**
     * Save bitmap to MediaStore (gallery)
     */
    private fun save2MediaStore(context: Context, bitmap: Bitmap, fileName: String): Boolean {
        // The direct file path needs external storage write access on these older versions, or
        // creating or opening the file throws and the catch returns false.
        return try {
            // Create directory if not exists
            val saveDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath + "/示例相册/"
            val dir = File(saveDir)
            if (!dir.exists()) {
                // If the directory cannot be created, opening the output stream below throws, and
                // the catch turns that into false.
                dir.mkdirs()
            }

            val file = File(dir, fileName)
            // The stream overwrites any existing file of the same name, and use closes it even
            // when compress throws.
            file.outputStream().use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }

            // Notify MediaStore to scan the file
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            // Without this broadcast, the new file exists on disk but gallery apps may not list it
            // until a later media scan.
            intent.data = Uri.fromFile(file)
            context.sendBroadcast(intent)

            true
        } catch (e: Exception) {
            LOG.e("ImageUtils", "save2MediaStore failed", e)
            false
        }
    }

    /**
     * Save bitmap to MediaStore (Android Q and above)
     */
    private fun save2MediaStoreForAndroidQAbove(context: Context, bitmap: Bitmap, fileName: String): Boolean {
        return try {
            // DISPLAY_NAME plus RELATIVE_PATH tells the provider where the file goes, so no direct
            // file path or storage permission is needed on this path.
            val contentValues = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/示例相册")
            }

            // insert returns null when the provider cannot create the row, and the else branch
            // below handles that case.
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

            if (uri != null) {
                // openOutputStream may return null, and the elvis branch then logs and yields
                // false; otherwise the use block's value becomes the result.
                context.contentResolver.openOutputStream(uri)?.use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    true
                } ?: run {
                    LOG.e("ImageUtils", "Failed to open output stream")
                    false
                }
            } else {
                LOG.e("ImageUtils", "Failed to create image file in MediaStore")
                false
            }
        } catch (e: Exception) {
            LOG.e("ImageUtils", "save2MediaStoreForAndroidQAbove failed", e)
            false
        }
    }

    /**
     * Save image from file to gallery
     * @param context Context
     * @param imageFile Source image file
     * @param fileName Display name for the saved file (optional, defaults to a timestamped name)
     * @return true if saved successfully
     */
    fun saveImageToGallery(context: Context, imageFile: File, fileName: String? = null): Boolean {
        return try {
            // These early returns exit the try before the SDK dispatch, so a missing or
            // undecodable file is never passed to either save path.
            if (!imageFile.exists()) {
                LOG.e("ImageUtils", "Image file does not exist: ${imageFile.absolutePath}")
                return false
            }

            // decodeFile returns null for unreadable or non-image content instead of throwing.
            val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
            if (bitmap == null) {
                LOG.e("ImageUtils", "Failed to decode image file: ${imageFile.absolutePath}")
                return false
            }

            // Use provided filename or generate one with timestamp
            val saveFileName = fileName ?: "图片_${System.currentTimeMillis()}.jpg"

            // Q is API 29, the first level with RELATIVE_PATH; for example, a device on API 30
            // takes the MediaStore branch and one on API 28 the direct file write.
            val success = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                save2MediaStoreForAndroidQAbove(context, bitmap, saveFileName)
            } else {
                save2MediaStore(context, bitmap, saveFileName)
            }

            success
        } catch (e: Exception) {
            LOG.e("ImageUtils", "save image to gallery failed", e)
            false
        }
    }
}
