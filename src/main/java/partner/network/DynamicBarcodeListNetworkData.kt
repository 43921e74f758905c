/*
 * Dynamic barcodes for one card number, each with its own start and expiration date.
 */
package partner.network

import com.google.gson.annotations.SerializedName
import java.util.Date

data class DynamicBarcodeListNetworkData(
    @SerializedName("cardNumber") val cardNumber: String,
    @SerializedName("barcodes") val barcodes: List<DynamicBarcodeNetworkData>
) {
    /**
     * Both dates go through Gson's Date adapter, so their accepted format depends on how the Gson
     * instance is configured.
     */
    data class DynamicBarcodeNetworkData(
        @SerializedName("number") val number: String,
        @SerializedName("startDate") val startDate: Date,
        @SerializedName("expirationDate") val expirationDate: Date
    )
}
