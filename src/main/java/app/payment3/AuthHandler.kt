package app.payment3

/** The payer's sign-in at the bank for the payment SDK: whether the device's token is to be removed with the next payment. */
class AuthHandler {
    var removeDeviceToken = false
}
