/*
 * Runs one Request over HTTPS with a NetworkClient's settings and reports every outcome,
 * exceptions included, as a Response instead of throwing. The connection is wrapped by Firebase
 * Performance instrumentation and checked to be HTTPS. It is then configured by a(), given the
 * body for POST, and read for status, headers, response body and error body under maxResponseSize.
 * Once opened, the connection is disconnected afterwards whether the exchange succeeded or not.
 */
package io.appmetrica.analytics.network.impl

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import io.appmetrica.analytics.network.internal.Call
import io.appmetrica.analytics.network.internal.NetworkClient
import io.appmetrica.analytics.network.internal.Request
import io.appmetrica.analytics.network.internal.Response
import java.net.URL
import java.net.URLConnection
import javax.net.ssl.HttpsURLConnection

internal class c_2(
    private val a: NetworkClient,
    private val b: Request,
    private val c: d_2
) : Call {

    constructor(client: NetworkClient, request: Request) : this(client, request, d_2())

    override fun execute(): Response {
        val urlConnection = try {
            FirebasePerfUrlConnection.instrument(URL(b.url).openConnection()) as URLConnection
        } catch (e: Throwable) {
            return Response(e)
        }
        val connection = urlConnection as? HttpsURLConnection ?: return Response(
            IllegalArgumentException("Connection created for ${b.url} does not represent https connection")
        )
        // These defaults survive a failure midway: if reading a body throws after responseCode was
        // set, the Response keeps that code with empty byte arrays.
        var responseBytes = byteArrayOf()
        var errorBytes = byteArrayOf()
        var responseCode = 0
        var headers: Map<String, List<String>>? = null
        var isSuccess = false
        var error: Throwable? = null
        return runCatching {
            a(connection)
            if (b.method == "POST") {
                connection.doOutput = true
                connection.outputStream?.use { out ->
                    out.write(b.body)
                    out.flush()
                }
            }
            responseCode = connection.responseCode
            headers = connection.headerFields
            responseBytes = e_2.a(a.maxResponseSize, a_2(connection))
            errorBytes = e_2.a(a.maxResponseSize, b_2(connection))
        }
            .onSuccess { isSuccess = true }
            .onFailure {
                error = it
            }
            .also {
                // Failures on disconnect do not affect the result
                runCatching {
                    connection.disconnect()
                }
            }
            .run {
                return Response(
                    isSuccess,
                    responseCode,
                    responseBytes,
                    errorBytes,
                    headers,
                    error
                )
            }
    }

    /**
     * Headers are added first, then only the client options that are non-null are applied, so
     * unset ones keep the connection's own defaults. The method is set before execute touches the
     * output stream, since HttpURLConnection rejects that change once connected.
     */
    private fun a(connection: HttpsURLConnection) {
        b.headers.entries.forEach { connection.addRequestProperty(it.key, it.value) }
        a.readTimeout?.let { connection.readTimeout = it }
        a.connectTimeout?.let { connection.connectTimeout = it }
        a.useCaches?.let { connection.useCaches = it }
        a.instanceFollowRedirects?.let { connection.instanceFollowRedirects = it }
        connection.requestMethod = b.method
        a.sslSocketFactory?.let { connection.sslSocketFactory = it }
    }
}
