// Stand-in for the payment SDK's card list request by purchase (the SDK is not served): the field the tree's copy reads.
package spay.sdk.domain.model.request

data class ListOfCardsWithPurchaseRequestBody(val priorityCardOnly: Boolean? = null)
