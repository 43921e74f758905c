package leveldata

import app.anniversary.tag.TagNetworkData
import com.google.gson.annotations.SerializedName

/** One loyalty level as the server sends it: its title (HTML), name, status, progress, tag and colour. */
data class LevelNetworkData(
    @SerializedName("title") val title: String,
    @SerializedName("name") val name: String,
    @SerializedName("status") val status: Status,
    @SerializedName("progress") val progress: Progress?,
    @SerializedName("tag") val image: TagNetworkData?,
    @SerializedName("color") val color: String,
) {
    enum class Status { CURRENT, ARCHIVED, UNARCHIVED, CONFIRMED, COMPLETED }

    /** How much of the level's goal is reached ([current]) of how much ([total]). */
    data class Progress(@SerializedName("current") val current: Int, @SerializedName("total") val total: Int)
}
