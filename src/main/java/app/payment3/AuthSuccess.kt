package app.payment3

/** The payment SDK's state once the payer is known, the state it starts a payment in. */
class AuthSuccess : BnplParameter() {
    companion object {
        @JvmField
        val initialState = AuthSuccess()
    }
}
