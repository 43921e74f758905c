/*
 * Produces merchant-name content from card-list order data. While the parent's helperManager
 * reports active, it returns the empty-string resource; otherwise it returns a "text" request.
 */
package app.payment3

import analytics.sap.AppUtils
import app.util5.RequestUtils
import spay.sdk.R
import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody

class MerchantNameLambda(
    private val parent: BnplViewModel3
) {
    suspend fun invoke(orderData: ListOfCardsResponseBody): Any {
        return if (parent.helperManager.isActive()) {
            AppUtils.errorWithCode(R.string.spay_empty_string)
        } else {
            // A missing merchantInfo or merchantName becomes an empty string, and that string is
            // used as both the description and the model.
            val merchantName = orderData.merchantInfo?.merchantName.orEmpty()
            RequestUtils.createRequest(
                contentDescription = merchantName,
                modelClass = "text",
                modelModel = merchantName,
            )
        }
    }
}
