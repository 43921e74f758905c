// Stand-in for the payment SDK's sign-in request by order id (the SDK is not served): the fields the tree's copy sets.
package spay.sdk.domain.model.request

data class AuthWithOrderIdRequestBody(
    val redirectUri: String?,
    val sessionId: String,
    val authData: String?,
    val deviceId: String?,
    val order: String?,
    val login: String?,
    val appPackage: String?,
)
