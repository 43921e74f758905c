/*
 * Wrapper for offer details that holds just the offer content block, and equals, hashCode and
 * toString all delegate to it.
 */
package app.content.network

import com.google.gson.annotations.SerializedName

class OfferDetailsNetworkData protected constructor() : DetailsNetworkData() {

  @SerializedName("content")
  override lateinit var content: OfferDetailsContentNetworkData

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OfferDetailsNetworkData) return false
    if (content != other.content) return false
    return true
  }

  override fun hashCode(): Int {
    return content.hashCode()
  }

  override fun toString(): String {
    return "OfferDetailsNetworkData(content=$content)"
  }
}
