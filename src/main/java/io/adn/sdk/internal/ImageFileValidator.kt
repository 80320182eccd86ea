/*
 * Checks whether a file decodes as an image by reading only its header bounds, so no pixels are
 * loaded.
 */
package io.adn.sdk.internal

import android.graphics.BitmapFactory
import java.io.File

internal fun File.isValidImage(contentType: ContentType): Boolean {
    // Any content type other than IMAGE always passes without the file being read.
    if (contentType != ContentType.IMAGE) return true
    return runCatching {
        BitmapFactory.Options().run {
            inJustDecodeBounds = true
            BitmapFactory.decodeFile(this@isValidImage.absolutePath, this)
            outWidth > 0 && outHeight > 0
        }
    }.getOrDefault(true)
}
