package network

import java.io.InputStream
import javax.net.ssl.HttpsURLConnection

// kind 0 supplies the response body, any other kind the error body
internal class ConnectionStreamSupplier(val connection: HttpsURLConnection, val kind: Int) :
    () -> InputStream? {
    override fun invoke(): InputStream? {
        return when (kind) {
            // For an error status, reading the body throws; errorStream may return null instead.
            0 -> connection.inputStream
            else -> connection.errorStream
        }
    }
}
