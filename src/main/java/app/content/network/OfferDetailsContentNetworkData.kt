/*
 * Gson-mapped content block for an offer's details: validity, icon, header texts, description
 * title, subscribe button, background colour string and notification text. Hand-written equals,
 * hashCode and toString cover all eight fields and combine hashes with the usual multiplier of 31.
 * icon and backgroundColor are lateinit, so they are the only fields that every comparison, hash
 * or print needs to be set.
 */
package app.content.network

import com.google.gson.annotations.SerializedName
import app.anniversary.tag.ButtonNetworkData
import app.anniversary.tag.IconNetworkData
import app.anniversary.tag.ValidityNetworkData
import app.anniversary.description.TextNetworkData

class OfferDetailsContentNetworkData protected constructor() : ContentNetworkData() {

  /**
   * The JSON key is valid, while the property is named validity.
   */
  @SerializedName("valid")
  val validity: ValidityNetworkData? = null

  /**
   * Reading icon or backgroundColor before Gson sets it throws, and the same happens in equals,
   * hashCode and toString, because they read both fields.
   */
  @SerializedName("icon")
  lateinit var icon: IconNetworkData

  @SerializedName("textBelowHeader")
  val textBelowHeader: String? = null

  @SerializedName("textAboveHeader")
  val textAboveHeader: String? = null

  @SerializedName("descriptionTitle")
  val descriptionTitle: String? = null

  @SerializedName("subscribeButton")
  val subscribeButton: ButtonNetworkData? = null

  @SerializedName("backgroundColor")
  lateinit var backgroundColor: String

  @SerializedName("notificationText")
  val notificationText: TextNetworkData? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OfferDetailsContentNetworkData) return false

    if (validity != other.validity) return false
    if (icon != other.icon) return false
    if (textBelowHeader != other.textBelowHeader) return false
    if (textAboveHeader != other.textAboveHeader) return false
    if (descriptionTitle != other.descriptionTitle) return false
    if (subscribeButton != other.subscribeButton) return false
    if (backgroundColor != other.backgroundColor) return false
    if (notificationText != other.notificationText) return false

    return true
  }

  override fun hashCode(): Int {
    // A nullable field adds 0 when it is absent, while icon and backgroundColor are hashed
    // directly because they are non-null once set.
    var result = validity?.hashCode() ?: 0
    result = 31 * result + icon.hashCode()
    result = 31 * result + (textBelowHeader?.hashCode() ?: 0)
    result = 31 * result + (textAboveHeader?.hashCode() ?: 0)
    result = 31 * result + (descriptionTitle?.hashCode() ?: 0)
    result = 31 * result + (subscribeButton?.hashCode() ?: 0)
    result = 31 * result + backgroundColor.hashCode()
    result = 31 * result + (notificationText?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "OfferDetailsContentNetworkData(" +
        "validity=$validity, icon=$icon, " +
        "textBelowHeader=$textBelowHeader, " +
        "textAboveHeader=$textAboveHeader, " +
        "descriptionTitle=$descriptionTitle, " +
        "subscribeButton=$subscribeButton, " +
        "backgroundColor=$backgroundColor, " +
        "notificationText=$notificationText" +
        ")"
  }
}
