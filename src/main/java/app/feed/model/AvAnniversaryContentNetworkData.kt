/*
 * Holds the content of an anniversary loyalty item as Gson maps it from JSON: header texts,
 * background, image, tag, details button, purchase and mission progress, and status.
 */
package app.feed.model

import app.anniversary.background.BackgroundNetworkData
import app.anniversary.tag.ButtonNetworkData
import app.anniversary.tag.TagNetworkData
import app.anniversary3.StatusNetworkData
import com.google.gson.annotations.SerializedName

/**
 * imageLevel is read from the "imageLevel" key or its alternate "image"; if both appear, Gson
 * keeps the later one.
 */
data class AvAnniversaryContentNetworkData(
    @SerializedName("header") val header: String,
    @SerializedName("textBelowHeader") val textBelowHeader: String?,
    @SerializedName("background") val backgroundImage: BackgroundNetworkData,
    @SerializedName(value = "imageLevel", alternate = ["image"]) val imageLevel: String?,
    @SerializedName("tag") val tag: TagNetworkData?,
    @SerializedName("textColor") val textColor: String,
    @SerializedName("details") val details: ButtonNetworkData?,
    @SerializedName("purchases") val purchase: AvAnniversaryProgressNetworkData?,
    @SerializedName("missions") val missions: AvAnniversaryProgressNetworkData?,
    @SerializedName("status") val status: StatusNetworkData,
)
