package app.content.network

import app.anniversary.description.TextNetworkData
import app.anniversary.tag.ButtonNetworkData
import app.anniversary.tag.ValidityNetworkData
import com.google.gson.annotations.SerializedName
import quest2.MissionStatus

/**
 * Network data for QuestMission content object.
 */
data class QuestMissionContentNetworkData(
    /**
     * Mission validity info.
     */
    @SerializedName("valid")
    var validity: ValidityNetworkData? = null,
    /**
     * Background color of the cell.
     */
    @SerializedName("backgroundColor")
    var backgroundColor: String? = null,
    /** Color for text on the cell. */
    @SerializedName("textColor")
    var textColor: String? = null,
    /** Warning text. */
    @SerializedName("warning")
    var warning: TextNetworkData? = null,
    /**
     * Text above the header.
     */
    @SerializedName("textAboveHeader")
    var textAboveHeader: String? = null,
    /** Status of the mission. */
    @SerializedName("status")
    var status: MissionStatus? = null,
    /**
     * If should overlay gradient on image.
     */
    @SerializedName("gradientImage")
    var gradientImage: Boolean? = null,
    /** Details button of the cell. */
    @SerializedName("detailsButton")
    var detailsButton: ButtonNetworkData? = null,
) : BaseContent()
