/*
 * Gson model of one quest level: header texts, colors, its missions, a RawStatus read from the
 * JSON key type, a count of completed tasks, and start and completion dates, all nullable.
 */
package quest2

import com.google.gson.annotations.SerializedName
import java.util.Date

data class QuestLevelNetworkData(
    @SerializedName("header") val header: String?,
    @SerializedName("textBelowHeader") val textBelowHeader: String?,
    @SerializedName("backgroundColor") val backgroundColor: String?,
    @SerializedName("textColor") val textColor: String?,
    @SerializedName("tasks") val tasks: List<QuestMissionNetworkData>?,
    @SerializedName("type") val type: RawStatus?,
    @SerializedName("completedLevelTasks") val completedLevelTasks: Int?,
    @SerializedName("completedDate") val completedDate: Date?,
    @SerializedName("startingDate") val startingDate: Date?
)
