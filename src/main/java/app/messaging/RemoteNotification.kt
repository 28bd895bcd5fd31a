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

/**
 * Every field is read once here, at construction. Where the notification block gives a value, it
 * wins over the parsed data map.
 */
class RemoteNotification(private val remoteMessage: RemoteMessage) : NotificationPayload {
    private val data: Map<String, String> = MessageParser.parseData(remoteMessage.data)
    private val title = remoteMessage.notification?.w() ?: MessageParser.getTitle(data)
    private val body = remoteMessage.notification?.a() ?: MessageParser.getBody(data)
    /**
     * True only when the notification block has no s() value and the data map also reports no tag.
     */
    private val hasNoTag = remoteMessage.notification?.s() == null && MessageParser.hasNoTag(data)
    private val tag = remoteMessage.notification?.s() ?: MessageParser.getTag(data)
    private val vibrationPattern = remoteMessage.notification?.z() ?: MessageParser.getVibrationPattern(data)
    private val json = MessageParser.getJson(data)
    private val sticky = MessageParser.isSticky(data)
    private val notificationMissing = remoteMessage.notification == null
    private val channelId = MessageParser.getChannelId(data)
    private val ongoing = MessageParser.isOngoing(data)
    private val imageUrl = MessageParser.getImageUrl(data)
    private val notificationId = MessageParser.getNotificationId(data)
    /**
     * Rebuilds the object from the parcelled RemoteMessage alone, so every field is parsed again.
     * A null in the parcel throws.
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
     * Null when neither source gives a colour. Color.parseColor throws on a string it cannot
     * parse.
     */
    override fun getColor() = (remoteMessage.notification?.f()
        ?: MessageParser.getColor(data))?.let { Color.parseColor(it) }

    override fun useDefaultSound() = remoteMessage.notification?.i() ?: MessageParser.useDefaultSound(data)

    /**
     * Only the notification block's l() counts here. The data map's image URL does not affect this
     * result or loadImage().
     */
    override fun hasImage() = remoteMessage.notification?.l() != null

    override fun getImageUrl() = imageUrl

    // A message priority of 1 is high
    override fun getPriority() = if (remoteMessage.F() == 1) NotificationPriority.HIGH else NotificationPriority.DEFAULT

    override fun isSticky() = sticky

    override fun isOngoing() = ongoing

    /**
     * Only the RemoteMessage is written. This must stay in step with the Parcel constructor, which
     * reads exactly that one value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(remoteMessage, flags)
    }

    override suspend fun loadImage(context: Context): Bitmap? {
        return remoteMessage.notification?.l()?.let { BitmapLoader.loadBitmap(it) }
    }

    companion object {
        @JvmField val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<RemoteNotification> {
        override fun createFromParcel(parcel: Parcel): RemoteNotification {
            return RemoteNotification(parcel)
        }

        override fun newArray(size: Int): Array<RemoteNotification?> {
            return arrayOfNulls(size)
        }
    }
}
