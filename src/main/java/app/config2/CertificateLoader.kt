/*
 * Loads a PEM resource bundled with the app and keeps only its encoded body text, exposed as
 * certificate.
 */
package app.config2

import android.content.Context
import ru.av.vkusomania.App
import ru.av.vkusomania.R

class CertificateLoader constructor(context: App) {
    val context: Context = context

    init {
        this.readCertificate(R.raw.mdd_root_certificate_pem)
    }

    val certificate: String = this.readCertificate(R.raw.mdd_sub_certificate_pem)

    /**
     * Reads the whole raw resource as UTF-8, with use closing the reader, then removes newline
     * characters and the public key and certificate BEGIN/END marker lines.
     */
    fun readCertificate(identifier: Int): String {
        return context.resources.openRawResource(identifier).reader(Charsets.UTF_8).buffered().use { it.readText() }.replace("\\s+",
            "").replace("\n", "").replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "").replace("-----BEGIN CERTIFICATE-----", "").replace("-----END CERTIFICATE-----", "");
    }
}
