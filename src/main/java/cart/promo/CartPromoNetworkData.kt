/*
 * Base for cart promo payloads, sharing the JSON order and type fields.
 */
package cart.promo

import com.google.gson.annotations.SerializedName

abstract class CartPromoNetworkData {

    @SerializedName("order")
    private var order = 0

    /**
     * Defaults to PROMO_CAROUSEL; Gson may overwrite it from the payload.
     */
    @SerializedName("type")
    val type = CartPromoType.PROMO_CAROUSEL

}
