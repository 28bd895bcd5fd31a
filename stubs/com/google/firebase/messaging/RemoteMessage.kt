// Stand-in for the push service's RemoteMessage, which can't be had here: a received message's
// data map, notification block and priority, with the members that this code calls.
package com.google.firebase.messaging

import android.os.Parcel
import android.os.Parcelable

class RemoteMessage(
    val data: Map<String, String>,
    val notification: Notification? = null,
    private val priority: Int = 0
) : Parcelable {
    fun F() = priority

    class Notification(
        private val title: String? = null,
        private val body: String? = null,
        private val tag: String? = null,
        private val vibrateTimings: LongArray? = null,
        private val color: String? = null,
        private val defaultSound: Boolean? = null,
        private val imageUrl: String? = null
    ) {
        fun w() = title

        fun a() = body

        fun s() = tag

        fun z() = vibrateTimings

        fun f() = color

        fun i() = defaultSound

        fun l() = imageUrl
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(data)
        dest.writeInt(priority)
        dest.writeValue(notification?.run { arrayOf(w(), a(), s(), z(), f(), i(), l()) })
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField val CREATOR = object : Parcelable.Creator<RemoteMessage> {
            override fun createFromParcel(parcel: Parcel): RemoteMessage {
                val loader = RemoteMessage::class.java.classLoader
                val data = parcel.readValue(loader) as Map<String, String>
                val priority = parcel.readInt()
                val n = parcel.readValue(loader) as Array<Any?>?
                return RemoteMessage(data, n?.let {
                    Notification(
                        it[0] as String?, it[1] as String?, it[2] as String?, it[3] as LongArray?,
                        it[4] as String?, it[5] as Boolean?, it[6] as String?
                    )
                }, priority)
            }

            override fun newArray(size: Int) = arrayOfNulls<RemoteMessage>(size)
        }
    }
}
