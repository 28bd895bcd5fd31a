/*
 * Contract for a push notification's display data, exposed as plain getters. It is Parcelable, so
 * an instance can be written to a Parcel and rebuilt from it.
 */
package notification

import android.content.Context
import android.graphics.Bitmap
import android.os.Parcelable
import model.NotificationPriority

interface NotificationPayload : Parcelable {
    fun getTitle(): String?
    fun getText(): String?
    fun hasNoTag(): Boolean
    fun getTag(): String?
    fun getNotificationId(): Int
    fun getChannelId(): String?
    fun getVibrationPattern(): LongArray?
    fun getColor(): Int?
    fun useDefaultSound(): Boolean
    fun hasImage(): Boolean
    fun getImageUrl(): String?
    fun getPriority(): NotificationPriority
    fun isSticky(): Boolean
    fun isOngoing(): Boolean
    fun getJson(): String
    /**
     * Suspends, so callers need a coroutine or runBlocking.
     */
    suspend fun loadImage(context: Context): Bitmap?
}
