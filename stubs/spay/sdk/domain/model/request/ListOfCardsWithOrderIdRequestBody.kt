// Stand-in for the payment SDK's card list request by order id (the SDK is not served): the fields the tree's copy sets.
package spay.sdk.domain.model.request

data class ListOfCardsWithOrderIdRequestBody(
    val sessionId: String,
    val merchantLogin: String?,
    val priorityCardOnly: Boolean?,
    val orderId: String?,
)
