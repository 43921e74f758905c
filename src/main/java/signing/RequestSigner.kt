package signing

import java.security.MessageDigest

/**
 * The card authorisation code's provider that the loyalty card components make (`ComponentFactory`'s kind)
 * and hand on (`CardAuthDependencies`, `CardConversionMappers`): it signs an exchange request over its amount,
 * card and code (a SHA-256 digest, hex); it holds no key, so [keyId] names none.
 */
class RequestSigner {
    val keyId: String? = null

    fun sign(amount: Int, cardNumber: String, code: String): String =
        MessageDigest.getInstance("SHA-256").digest("$amount:$cardNumber:$code".toByteArray())
            .joinToString("") { "%02x".format(it) }
}
