/*
 * Gson model of a promo banner, parsed as one kind of cart promo network data. Every field is
 * nullable, so a payload that lacks the description, background colour, background image, details
 * button or tag still parses, with that field left null. The JSON key "details" is read into
 * detailsButton.
 */
package app.network.config

import app.anniversary.background.BackgroundNetworkData
import app.anniversary.description.TextNetworkData
import app.anniversary.tag.ButtonNetworkData
import app.anniversary.tag.TagNetworkData
import cart.promo.CartPromoNetworkData
import com.google.gson.annotations.SerializedName

data class BannerNetworkData(
        @SerializedName("description")
        val description: TextNetworkData?,

        @SerializedName("backgroundColor")
        val backgroundColor: BackgroundNetworkData?,

        @SerializedName("backgroundImage")
        val backgroundImage: BackgroundNetworkData?,

        @SerializedName("details")
        val detailsButton: ButtonNetworkData?,

        @SerializedName("tag")
        val tag: TagNetworkData?
) : CartPromoNetworkData()
