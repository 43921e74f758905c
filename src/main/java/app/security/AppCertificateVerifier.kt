/*
 * Prepares a common CertificateVerifier built from the certificate loader.
 */
package app.security

import app.config2.CertificateLoader

class AppCertificateVerifier(
    private val appCertificatesProvider: CertificateLoader
) {

    /**
     * Kotlin's default lazy is synchronized, so the factory runs once, on first access.
     */
    private val lazyVerifier: Lazy<CertificateVerifier> = lazy {
        CertificateVeryfierFactory(appCertificatesProvider).provideCommonVerifier()
    }

}
