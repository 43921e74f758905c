/*
 * Holds the pinned certificate array and a flag for allowing untrusted certificates.
 */
package edna.chatcenter.core.config.transport

data class SSLPinningConfig (
        val certificates: Array<ChatSSLCertificate> = emptyArray(),
        var allowUntrustedCertificates: Boolean = false
) {
    /**
     * Equality is written out because data-class equality compares arrays by identity, while
     * contentEquals compares the certificates element by element, in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SSLPinningConfig

        if (!certificates.contentEquals(other.certificates)) return false
        if (allowUntrustedCertificates != other.allowUntrustedCertificates) return false

        return true
    }

    /**
     * contentHashCode keeps the hash consistent with the content-based equals.
     */
    override fun hashCode(): Int {
        var result = certificates.contentHashCode()
        result = 31 * result + allowUntrustedCertificates.hashCode()
        return result
    }
}
