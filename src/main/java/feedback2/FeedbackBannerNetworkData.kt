package feedback2

import app.anniversary.tag.ButtonNetworkData
import app.anniversary.tag.TagNetworkData
import com.google.gson.annotations.SerializedName

/** A questionnaire banner as `setting/questionnaire` lists it; the colour is a "#RRGGBB" string. */
data class FeedbackBannerNetworkData(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("tag")
    val tag: TagNetworkData?,
    @SerializedName("button")
    val button: ButtonNetworkData?,
    @SerializedName("imageUrl")
    val imageUrl: String,
    @SerializedName("backgroundColor")
    val backgroundColor: String,
)
