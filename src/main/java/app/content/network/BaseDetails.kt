/*
 * Declares the fields common to every details record. content is left abstract so that each
 * subclass fixes its own content type under the shared CONTENT key.
 */
package app.content.network

import com.google.gson.annotations.SerializedName

sealed class BaseDetails {
    /**
     * The no-argument constructor runs this initializer, so the type stays NEWS when the JSON has
     * no loyaltyType.
     */
    @SerializedName("loyaltyType")
    val type: PromoDetailsType = PromoDetailsType.NEWS

    @SerializedName("id")
    val id: String = ""

    @SerializedName("subscribed")
    var subscribed: Boolean = false
        private set

    @SerializedName(PRODUCT_LINE_BLOCK)
    var productLineBlock: Carousel? = null
        private set

    abstract val content: BaseContent?

    companion object {
        protected const val PRODUCT_LINE_BLOCK: String = "productLineBlock"
        const val CONTENT: String = "content"
    }
}
