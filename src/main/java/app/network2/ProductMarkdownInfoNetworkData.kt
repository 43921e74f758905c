/*
 * Pairs two cards read from the JSON keys productCardPanel and productCardPopup, stored under the
 * shorter names panelCard and popupCard.
 */
package app.network2

import com.google.gson.annotations.SerializedName

data class ProductMarkdownInfoNetworkData(
    @SerializedName("productCardPanel")
    val panelCard: ProductMarkdownCardNetworkData,

    @SerializedName("productCardPopup")
    val popupCard: ProductMarkdownCardNetworkData
)
