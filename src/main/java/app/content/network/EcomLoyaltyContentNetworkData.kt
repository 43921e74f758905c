package app.content.network

import app.anniversary.description.TextNetworkData
import app.anniversary.tag.ButtonNetworkData
import app.anniversary.tag.TagNetworkData
import app.ecom.network.EcomLoyaltyPresentNetworkData
import app.ecom.network.EcomMissionNetworkData
import com.google.gson.annotations.SerializedName

/**
 * Network data for EcomLoyalty content object.
 */
data class EcomLoyaltyContentNetworkData(
    /** Text above the header. */
    @SerializedName("textAboveHeader")
    var textAboveHeader: String? = null,
    /** Text below the header. */
    @SerializedName("textBelowHeader")
    var textBelowHeader: String? = null,
    /** Text with short description of loyalty tasks. */
    @SerializedName("shortDescriptionText")
    var shortDescriptionText: TextNetworkData? = null,
    /** Policy text. */
    @SerializedName("policy")
    var policy: TextNetworkData? = null,
    /** Subscribe button. */
    @SerializedName("subscribeButton")
    var subscribeButton: ButtonNetworkData? = null,
    /**
     * List with present info.
     */
    @SerializedName("presentInfo")
    var presentInfo: List<EcomLoyaltyPresentNetworkData>? = null,
    /** Tag component with the current level. */
    @SerializedName("level")
    var level: TagNetworkData? = null,
    /**
     * Maximum step level of the loyalty profile.
     */
    @SerializedName("maxStepLevel")
    var maxStepLevel: Int? = null,
    /**
     * Current step level of the loyalty profile.
     */
    @SerializedName("currentStepLevel")
    var currentStepLevel: Int? = null,
    /** Text with description of the next level. */
    @SerializedName("nextLevel")
    var nextLevel: String? = null,
    /** Missions left to close to reach next level. */
    @SerializedName("countMissionToNextLevel")
    var countMissionToNextLevel: Int? = null,
    /** Count of completed missions. */
    @SerializedName("countCompletedMissions")
    var countCompletedMissions: Int? = null,
    /**
     * Maximum number of missions needed to reach the next level.
     */
    @SerializedName("maxMissionToNextLevel")
    var maxMissionToNextLevel: Int? = null,
    /**
     * List of missions.
     */
    @SerializedName("missions")
    var missions: List<EcomMissionNetworkData>? = null,
    /** Warning text. */
    @SerializedName("warning")
    var warning: TextNetworkData? = null,
    /** Text of the task description. */
    @SerializedName("taskDescription")
    var taskDescription: String? = null,
    /** Details about the presents. */
    @SerializedName("presentDetails")
    var presentDetails: TextNetworkData? = null,
) : BaseContent()
