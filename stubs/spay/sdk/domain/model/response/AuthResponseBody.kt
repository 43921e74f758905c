// Stand-in for the payment SDK's sign-in answer (the SDK is not served): the members its screens' data reads.
package spay.sdk.domain.model.response

/** The bank's answer to the payer's sign-in, with the payer as the bank knows them. */
data class AuthResponseBody(val userInfo: UserInfoBody) {
    data class UserInfoBody(val phone: String?) {
        fun toModel() = UserInfo(phone)
    }
}

/** The payer, as the SDK's screens show them. */
data class UserInfo(val phone: String?)
