/*
 * Opens the URI as a URL stream and decodes it into a bitmap; use closes the stream afterwards.
 */
package image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.net.URL

object BitmapLoader {
    fun loadBitmap(uri: Uri): Bitmap? = URL(uri.toString()).openStream().use { BitmapFactory.decodeStream(it) }
}
