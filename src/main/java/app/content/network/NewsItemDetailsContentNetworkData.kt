/*
 * Gson-mapped content block for a news item's details: optional texts above and below the header,
 * a description title and a button. All four fields are nullable and stay null when their JSON key
 * is absent. Hand-written equals, hashCode and toString cover every field, so the class compares
 * by value without being a data class.
 */
package app.content.network

import com.google.gson.annotations.SerializedName
import app.anniversary.tag.ButtonNetworkData

/**
 * The protected constructor only sets the null defaults, and Gson fills the fields from the
 * matching JSON keys.
 */
class NewsItemDetailsContentNetworkData protected constructor() : ContentNetworkData() {

  @SerializedName("textAboveHeader")
  val textAboveHeader: String? = null

  @SerializedName("textBelowHeader")
  val textBelowHeader: String? = null

  @SerializedName("descriptionTitle")
  val descriptionTitle: String? = null

  @SerializedName("button")
  val button: ButtonNetworkData? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NewsItemDetailsContentNetworkData) return false

    if (textAboveHeader != other.textAboveHeader) return false
    if (textBelowHeader != other.textBelowHeader) return false
    if (descriptionTitle != other.descriptionTitle) return false
    if (button != other.button) return false

    return true
  }

  override fun hashCode(): Int {
    // orEmpty gives a null text the same hash as an empty one while equals still tells them apart,
    // which the hash contract allows.
    var result = textAboveHeader.orEmpty().hashCode()
    result = 31 * result + textBelowHeader.orEmpty().hashCode()
    result = 31 * result + descriptionTitle.orEmpty().hashCode()
    result = 31 * result + (button?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "NewsItemDetailsContentNetworkData(textAboveHeader=$textAboveHeader, " +
        "textBelowHeader=$textBelowHeader, descriptionTitle=$descriptionTitle, button=$button)"
  }
}
