/*
 * Gson model pairing two nullable scores, read from the JSON keys present and task into
 * presentScore and taskScore.
 */
package quest2

import app.widget.content.ScoreNetworkData
import com.google.gson.annotations.SerializedName

data class QuestCompletionScoreNetworkData(
    @SerializedName("present") val presentScore: ScoreNetworkData?,
    @SerializedName("task") val taskScore: ScoreNetworkData?
)
