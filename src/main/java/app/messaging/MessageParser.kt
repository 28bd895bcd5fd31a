/*
 * Pulls typed values out of a push message's string-to-string data map, one key per helper. A
 * missing key gives null, false or 0, and none of the helpers throw.
 */
package app.messaging

import org.json.JSONObject

/** Reads a push message's data map; parseData drops the blank values that the others then never see. */
object MessageParser {
    fun parseData(data: Map<String, String>) = data.filterValues { it.isNotBlank() }

    fun getTitle(data: Map<String, String>) = data["title"]

    fun getBody(data: Map<String, String>) = data["body"]

    fun hasNoTag(data: Map<String, String>) = "tag" !in data

    fun getTag(data: Map<String, String>) = data["tag"]

    /**
     * Reads comma-separated numbers and drops any entry that isn't a whole number, so "10, x,20"
     * gives [10, 20].
     */
    fun getVibrationPattern(data: Map<String, String>) =
        data["vibrate"]?.split(',')?.mapNotNull { it.trim().toLongOrNull() }?.toLongArray()

    fun getJson(data: Map<String, String>) = JSONObject(data).toString()

    /**
     * Only the exact lowercase text "true" counts, so "True" or "1" gives false.
     */
    fun isSticky(data: Map<String, String>) = data["sticky"] == "true"

    fun getChannelId(data: Map<String, String>) = data["channel_id"]

    fun isOngoing(data: Map<String, String>) = data["ongoing"] == "true"

    fun getImageUrl(data: Map<String, String>) = data["image"]

    fun getNotificationId(data: Map<String, String>) = data["notification_id"]?.toIntOrNull() ?: 0

    fun getColor(data: Map<String, String>) = data["color"]

    fun useDefaultSound(data: Map<String, String>) = data["sound"] == "default"
}
