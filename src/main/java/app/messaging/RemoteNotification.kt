/*
 * Adapts a Firebase RemoteMessage to the NotificationPayload interface, taking each value from the
 * message's notification block when present and otherwise from MessageParser reading the message's
 * data map. Most values are computed once at construction, while color, sound, image and priority
 * are read from the message on each call. Parceling writes only the RemoteMessage, so a restored
 * instance parses everything again from it.
 */
package app.messaging

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.messaging.RemoteMessage
import image.BitmapLoader
import model.NotificationPriority
import notification.NotificationPayload

class RemoteNotification(private val remoteMessage: RemoteMessage) : NotificationPayload {
    /**
     * Parsed once and shared by every fallback lookup below.
     */
    private val data: Map<String, String> = MessageParser.parseData(remoteMessage.data)
    private val title = remoteMessage.notification?.title ?: MessageParser.getTitle(data)
    private val body = remoteMessage.notification?.body ?: MessageParser.getBody(data)
    /**
     * True only when the notification block has no tag and the data map also reports no tag.
     */
    private val hasNoTag = remoteMessage.notification?.tag == null && MessageParser.hasNoTag(data)
    private val tag = remoteMessage.notification?.tag ?: MessageParser.getTag(data)
    private val vibrationPattern = remoteMessage.notification?.vibrateTimings ?: MessageParser.getVibrationPattern(data)
    private val json = MessageParser.getJson(data)
    private val sticky = MessageParser.isSticky(data)
    /**
     * True for messages that carry only data, in which case the ?: fallbacks to the data map take
     * effect.
     */
    private val notificationMissing = remoteMessage.notification == null
    private val channelId = MessageParser.getChannelId(data)
    private val ongoing = MessageParser.isOngoing(data)
    private val imageUrl = MessageParser.getImageUrl(data)
    private val notificationId = MessageParser.getNotificationId(data)
    /**
     * Rebuilds the instance from the parceled RemoteMessage; the !! throws if the parcel yields
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<RemoteMessage>(RemoteMessage::class.java.classLoader)!!
    )

    override fun hasNoTag() = hasNoTag

    override fun getTag() = tag

    override fun getVibrationPattern() = vibrationPattern

    override fun getChannelId() = channelId

    override fun getJson() = json

    override fun getNotificationId() = notificationId

    override fun describeContents() = 0

    fun isNotificationMissing() = notificationMissing

    override fun getText() = body

    override fun getTitle() = title

    /**
     * The color string from either source goes through Color.parseColor, which throws
     * IllegalArgumentException for a string it cannot parse; with no color in either place the
     * result is null.
     */
    override fun getColor() = (remoteMessage.notification?.color
        ?: MessageParser.getColor(data))?.let { Color.parseColor(it) }

    override fun useDefaultSound() = remoteMessage.notification?.defaultSound ?: MessageParser.useDefaultSound(data)

    /**
     * Only the notification block's image counts here. The data map's image URL does not affect this
     * result or loadImage().
     */
    override fun hasImage() = remoteMessage.notification?.imageUrl != null

    override fun getImageUrl() = imageUrl

    /**
     * Any priority other than RemoteMessage.PRIORITY_HIGH, including normal, maps to DEFAULT.
     */
    override fun getPriority() = if (remoteMessage.priority == RemoteMessage.PRIORITY_HIGH) NotificationPriority.HIGH else NotificationPriority.DEFAULT

    override fun isSticky() = sticky

    override fun isOngoing() = ongoing

    /**
     * Only the wrapped message is written, which matches what the parcel constructor reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(remoteMessage, flags)
    }

    override suspend fun loadImage(context: Context): Bitmap? {
        return remoteMessage.notification?.imageUrl?.let { BitmapLoader.loadBitmap(it) }
    }

    companion object {
        @JvmField val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<RemoteNotification> {
        override fun createFromParcel(parcel: Parcel): RemoteNotification {
            return RemoteNotification(parcel)
        }

        /**
         * The slots start as null and are filled in by the caller.
         */
        override fun newArray(size: Int): Array<RemoteNotification?> {
            return arrayOfNulls(size)
        }
    }
}
