/*
 * Gson model of a quest mission's display fields and MissionStatus; only id is declared non-null,
 * and all other fields are nullable.
 */
package quest2

import com.google.gson.annotations.SerializedName

data class QuestMissionNetworkData(
    @SerializedName("id") val id: String,
    @SerializedName("image") val image: String?,
    @SerializedName("header") val header: String?,
    @SerializedName("backgroundColor") val backgroundColor: String?,
    @SerializedName("textColor") val textColor: String?,
    @SerializedName("status") val status: MissionStatus?
)
