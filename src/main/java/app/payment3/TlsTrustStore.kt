/*
 * Builds one key store holding certificates read from the given raw resources plus the platform's
 * default accepted issuers, then derives a trust manager and a TLS SSLContext from it. Bundled
 * certificates get aliases "0", "1" and so on, default ones "item_0", "item_1", so the two sets
 * never overwrite each other. If loading the defaults fails, the error is only logged and the
 * store keeps the bundled certificates alone.
 */
package app.payment3

import android.content.Context
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import logging.Log2

class TlsTrustStore(
    context: Context,
    certsResourceIds: List<Int>,
) : TlsTrustProvider {
    override val keyStore: KeyStore
    override val trustManager: X509TrustManager
    override val sslContext: SSLContext

    init {
        // load(null, null) initialises an empty store; setting entries before it would throw.
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }
        // Load cert chain
        CertificateFactory.getInstance("X.509")
            .run { certsResourceIds.map { id -> context.resources.openRawResource(id).use { generateCertificate(it) } } }
            .forEachIndexed { index, certificate -> keyStore.setCertificateEntry(index.toString(), certificate) }

        // Load default certs as well.
        try {
            val standardTrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())

            // A null key store makes the factory use the system's default trust anchors.
            standardTrustManagerFactory.init(null as KeyStore?)
            val trustManagers = standardTrustManagerFactory.trustManagers
            // A count other than one or a non-X509 manager fails the check with
            // IllegalStateException, which the generic catch logs.
            check(trustManagers.size == 1 && trustManagers[0] is X509TrustManager) { "Unexpected default trust managers: ${trustManagers.contentToString()}" }
            val standardTrustManager = trustManagers[0] as X509TrustManager

            // load items from default standard factory
            for ((index, item) in standardTrustManager.acceptedIssuers.withIndex()) {
                keyStore.setCertificateEntry("item_$index", item)
            }
        } catch (e: KeyStoreException) {
            Log2.log("Factory is always created", e)
        } catch (e: Exception) {
            Log2.log(e.toString())
        }

        this.keyStore = keyStore
        // One factory backs both the exposed trust manager and the SSL context.
        val trustManagerFactory = TrustManagerFactory
            .getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(keyStore) }
        // Prefer the first X509 trust manager, else fall back to the first one.
        trustManager = trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().firstOrNull() ?: (trustManagerFactory.trustManagers[0] as X509TrustManager)
        sslContext = SSLContext.getInstance("TLS").apply {
            // Null key managers mean no client certificate is offered; a null SecureRandom uses
            // the default source.
            init(null, trustManagerFactory.trustManagers, null)
        }
    }
}
