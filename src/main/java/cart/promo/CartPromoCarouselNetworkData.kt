/*
 * Gson model for one cart promo carousel, carrying its title, background image or color, details
 * button and product line list; every field is nullable when missing from JSON.
 */
package cart.promo

import app.anniversary.tag.ButtonNetworkData
import com.google.gson.annotations.SerializedName

data class CartPromoCarouselNetworkData(

        @SerializedName("title")
        val title: String?,

        @SerializedName("backgroundImage")
        val backgroundImage: CartPromoBackgroundImageNetworkData?,

        @SerializedName("backgroundColor")
        val backgroundColor: String?,

        @SerializedName("detailsButton")
        val detailsButton: ButtonNetworkData?,

        @SerializedName("productLine")
        val productLine: List<String>?

) : CartPromoNetworkData()
