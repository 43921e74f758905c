/*
 * Gson model for a cart promo background, pairing an asset type with an optional set of primary
 * and secondary image strings; both top-level fields may be absent.
 */
package cart.promo

import app.anniversary.background.AssetType
import com.google.gson.annotations.SerializedName

data class CartPromoBackgroundImageNetworkData(

        @SerializedName("type")
        val type: AssetType?,

        @SerializedName("optimizedImage")
        val optimizedImage: BackgroundImageNetworkData?

) {

    /**
     * Unlike its nullable parent fields, both strings are declared non-null.
     */
    data class BackgroundImageNetworkData(

            @SerializedName("primary")
            val primary: String,

            @SerializedName("secondary")
            val secondary: String

    )

}
