// Stand-in for the payment SDK's part-payment modes (the SDK is not served): the ones the tree's copy reads.
package spay.sdk.domain.model

enum class PayPartsStatus { BASE_PAY, PARTS_START_PAY, ONLY_PARTS_PAY }
