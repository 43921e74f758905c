// Stand-in for the payment SDK's merchant data of an order (the SDK is not served): the member its screens' data reads.
package spay.sdk.data.dto

/** The merchant's authorization for the order's requests to the bank. */
data class MerchantDataWithOrderId(val authorization: String?)
