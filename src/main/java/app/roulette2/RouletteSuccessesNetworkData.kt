/*
 * Gson model of the roulette successes tab, which nests prize entries, an offer and a footer from
 * the other roulette2 models.
 */
package app.roulette2

import app.anniversary.description.TextNetworkData
import app.anniversary.tag.PartnerNetworkData
import app.anniversary.tag.TagNetworkData
import com.google.gson.annotations.SerializedName

/**
 * Only warning and tag are nullable; partners and prizes are lists that may arrive empty, and each
 * JSON key matches its property name one to one.
 */
data class RouletteSuccessesNetworkData(
    @SerializedName("shortDescriptionText") val shortDescriptionText: TextNetworkData,
    @SerializedName("partners") val partners: List<PartnerNetworkData>,
    @SerializedName("prizes") val prizes: List<RoulettePrizeInfoNetworkData>,
    @SerializedName("warning") val warning: TextNetworkData?,
    @SerializedName("header") val header: String,
    @SerializedName("rouletteOffer") val rouletteOffer: RouletteOfferNetworkData,
    @SerializedName("tabLabel") val tabLabel: String,
    @SerializedName("descriptionText") val descriptionText: TextNetworkData,
    @SerializedName("tag") val tag: TagNetworkData?,
    @SerializedName("footer") val footer: RouletteFooterNetworkData
)
