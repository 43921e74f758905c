package smscode

/**
 * The SMS code screen's actions that carry no data.
 */
object SmsCodeActions {
    /** Asks for a new code. */
    val resend: SmsCodeAction = object : SmsCodeAction() {
        override fun toString(): String = "Resend"
    }

    /** Checks the entered code. */
    val verify: SmsCodeAction = object : SmsCodeAction() {
        override fun toString(): String = "Verify"
    }
}
