/*
 * Wrapper for news item details whose only state is the content block, and equality, hashing and
 * toString all go through that block.
 */
package app.content.network

import com.google.gson.annotations.SerializedName

class NewsItemDetailsNetworkData protected constructor() : DetailsNetworkData() {

  @SerializedName("content")
  override lateinit var content: NewsItemDetailsContentNetworkData

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NewsItemDetailsNetworkData) return false
    if (content != other.content) return false
    return true
  }

  /**
   * Reading content before Gson has set it throws UninitializedPropertyAccessException, so equals
   * and hashCode need a parsed instance.
   */
  override fun hashCode(): Int {
    return content.hashCode()
  }

  override fun toString(): String {
    return "NewsItemDetailsNetworkData(content=$content)"
  }
}
