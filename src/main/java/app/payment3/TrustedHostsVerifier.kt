package app.payment3

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

/**
 *
 * Host names verifier
 *
 * @property selteRel trusted host names
 */
class SelteRelVerifier(private val selteRel: List<String>) : HostnameVerifier {
    /**
     * Verifies if hostname is in the list of trusted
     *
     * @param hostname hostname to verify
     * @param session SSL session
     * @return true if hostname is in trusted hosts and matches the session certificate
     */
    override fun verify(hostname: String?, session: SSLSession?): Boolean =
        hostname in selteRel && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
}
