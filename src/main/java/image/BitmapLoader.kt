package image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.URL

object BitmapLoader {
    fun loadBitmap(url: String): Bitmap? = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
}
