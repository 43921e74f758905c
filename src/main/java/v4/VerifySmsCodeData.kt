package v4

import app.phone2.PhoneNumber

/** What the code step verifies: the request that the code was sent for and the code entered. */
data class VerifySmsCodeData(val request: PhoneNumber, val code: String)
