/*
 * Runs RemoteNotification under Robolectric on RemoteMessages built from bundles, and compares
 * every getter at once through fields. A notification block is present when gcm.n.e is "1". The
 * tests check which values it supplies over the data map, how google.priority maps to HIGH or
 * DEFAULT, blank and bad values, a Parcel round trip, and which image gets loaded.
 */
package app.messaging

import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import com.google.firebase.messaging.RemoteMessage
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import model.NotificationPriority.DEFAULT
import model.NotificationPriority.HIGH
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RemoteNotificationTest {
    /**
     * Twelve entries; "blank" holds only whitespace and is expected to be dropped, which is why
     * the JSON length is 11.
     */
    private val data = mapOf(
        "title" to "t", "body" to "b", "tag" to "dt", "vibrate" to "1,2", "color" to "#00ff00",
        "sound" to "default", "sticky" to "true", "ongoing" to "true", "channel_id" to "ch",
        "image" to "file:/data.png", "notification_id" to "7", "blank" to " "
    )
    private val block = mapOf(
        "gcm.n.e" to "1", "gcm.n.title" to "T", "gcm.n.tag" to "nt", "gcm.n.vibrate_timings" to "[5, 6]",
        "gcm.n.color" to "#ff0000"
    )

    /**
     * Puts every entry of every map into one Bundle as strings; the data keys and the block keys
     * don't overlap.
     */
    private fun message(vararg parts: Map<String, String>) =
        RemoteMessage(Bundle().apply { parts.forEach { it.forEach(::putString) } })

    private fun fields(n: RemoteNotification) = listOf(
        n.getTitle(), n.getText(), n.getTag(), n.hasNoTag(), n.getVibrationPattern()?.toList(), n.getColor(),
        n.useDefaultSound(), n.getPriority(), n.isSticky(), n.isOngoing(), n.getChannelId(), n.getImageUrl(),
        n.getNotificationId(), n.isNotificationMissing(), n.hasImage(), JSONObject(n.getJson()).length()
    )

    @Test
    fun readsTheNotificationBlockOverTheDataMap() {
        val common = listOf(true, true, "ch", "file:/data.png", 7)
        val fromBlock = RemoteNotification(message(data, block, mapOf("google.priority" to "high")))
        // From the block come title T, tag nt, vibration [5, 6] parsed from "[5, 6]", and red.
        // There is no default sound even though the data map asks for it. Body b still comes from
        // the data map.
        assertEquals(listOf("T", "b", "nt", false, listOf(5L, 6L), Color.RED, false, HIGH) + common + listOf(false, false, 11),
            fields(fromBlock))
        val fromData = RemoteNotification(message(data, mapOf("google.priority" to "normal")))
        // Without a block the data map is used: green from "#00ff00", default sound, and
        // isNotificationMissing true.
        assertEquals(listOf("t", "b", "dt", false, listOf(1L, 2L), Color.GREEN, true, DEFAULT) + common + listOf(true, false, 11),
            fields(fromData))
        assertEquals("t", JSONObject(fromData.getJson()).getString("title"))
    }

    @Test
    fun missingTagColourAndIdAndABadColour() {
        // A blank tag counts as no tag, and an id that isn't a number gives 0.
        val bare = RemoteNotification(message(mapOf("tag" to " ", "notification_id" to "x")))
        assertTrue(bare.hasNoTag())
        assertNull(bare.getColor())
        assertEquals(0, bare.getNotificationId())
        assertFalse(RemoteNotification(message(mapOf("gcm.n.e" to "1", "gcm.n.tag" to "x"))).hasNoTag())
        val badColour = RemoteNotification(message(mapOf("color" to "green-ish")))
        // Construction succeeds; the unparseable colour throws only when getColor is called.
        assertThrows(IllegalArgumentException::class.java) { badColour.getColor() }
    }

    @Test
    fun survivesAParcel() {
        val original = RemoteNotification(message(data, block))
        val parcel = Parcel.obtain()
        original.writeToParcel(parcel, 0)
        // Rewinds to the start, since reading begins where writing left off.
        parcel.setDataPosition(0)
        assertEquals(fields(original), fields(RemoteNotification.CREATOR.createFromParcel(parcel)))
    }

    @Test
    fun loadsOnlyTheNotificationBlocksImage() {
        val file = File.createTempFile("image", ".png")
        ImageIO.write(BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", file)
        val context = RuntimeEnvironment.getApplication()
        val withImage = RemoteNotification(message(mapOf("gcm.n.e" to "1", "gcm.n.image" to file.toURI().toString())))
        assertTrue(withImage.hasImage())
        val bitmap = runBlocking { withImage.loadImage(context) }!!
        assertEquals(3 to 2, bitmap.width to bitmap.height)

        // hasImage and loadImage look only at the block's image. A data-map image therefore gives
        // false and null, as it does for fromData above.
        val dataImage = RemoteNotification(message(mapOf("image" to file.toURI().toString()), block))
        assertFalse(dataImage.hasImage())
        assertNull(runBlocking { dataImage.loadImage(context) })
    }
}
