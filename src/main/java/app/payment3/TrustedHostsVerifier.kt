package app.payment3

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

/**
 *
 * Host names verifier
 *
 * @property trustedHosts trusted host names
 */
class TrustedHostsVerifier(private val trustedHosts: List<String>) : HostnameVerifier {
    /**
     * Verifies if hostname is in the list of trusted
     *
     * @param hostname hostname to verify
     * @param session SSL session
     * @return true if hostname is in trusted hosts and matches the session certificate
     */
    override fun verify(hostname: String?, session: SSLSession?): Boolean =
        hostname in trustedHosts && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
}
