/*
 * Performs the network exchange as the final interceptor in the chain. It writes the request
 * headers, then the body, handling "Expect: 100-continue" and duplex bodies, and finishes the
 * request. It then reads the response headers, skipping informational responses, and attaches a
 * body. Finally it checks the Connection header and the 204/205 rules. An IOException while
 * sending is held back when the exchange tracked it as a failure, so a response can still be read.
 * If reading then fails too, the send error is thrown with the read error suppressed into it.
 */
package app.net.http

import app.rx.operators.HttpMethodUtils

import eg.NavigationHelper

import java.io.IOException
import java.net.ProtocolException

import okhttp3.internal.http2.ConnectionShutdownException

import pi.DetailsNetworkData
import pi.HttpResponse
import pi.Interceptor
import pi.Response

import qi.InternalUtils

/**
 * This is the last interceptor in the chain. It makes a network call to the server.
 */
class ServerCallInterceptor internal constructor(private val forWebSocket: Boolean) : Interceptor {
    override fun intercept(chain: DetailsNetworkData): Response {
        val realChain = chain as RealInterceptorChain
        val exchange = realChain.exchange!!
        val request = realChain.request
        val requestBody = request.body
        // Taken before the headers are written and stamped on every response builder as the send
        // time.
        val sentRequestMillis = System.currentTimeMillis()

        // Ensures responseHeadersStart is reported once, whether the headers were read early for
        // 100-continue or later.
        var invokeStartEvent = true
        var responseBuilder: HttpResponse.Builder? = null
        var sendRequestException: IOException? = null
        try {
            exchange.writeRequestHeaders(request)

            if (HttpMethodUtils.permitsRequestBody(request.method) && requestBody != null) {
                // With "Expect: 100-continue" the server answers before the body is sent.
                if ("100-continue".equals(request.header("Expect"), ignoreCase = true)) {
                    try {
                        exchange.codec.flushRequest()
                    } catch (e: IOException) {
                        exchange.eventListener.requestFailed(exchange.call, e)
                        exchange.trackFailure(e)
                        throw e
                    }
                    // A null builder means the body is sent next; a non-null one means the server
                    // already answered, so the body is never written.
                    responseBuilder = exchange.readResponseHeaders(true)
                    exchange.eventListener.responseHeadersStart(exchange.call)
                    invokeStartEvent = false
                }
                if (responseBuilder == null) {
                    // A non-duplex body is written in full and closed now. A duplex body gets an
                    // open stream instead, which is also why finishRequest is skipped for it
                    // below.
                    if (!requestBody.isDuplex()) {
                        val bufferedRequestBody = NavigationHelper.buffer(exchange.createRequestBody(request, false))
                        requestBody.writeTo(bufferedRequestBody)
                        bufferedRequestBody.close()
                    } else {
                        try {
                            exchange.codec.flushRequest()
                        } catch (e: IOException) {
                            exchange.eventListener.requestFailed(exchange.call, e)
                            exchange.trackFailure(e)
                            throw e
                        }
                        requestBody.writeTo(NavigationHelper.buffer(exchange.createRequestBody(request, true)))
                    }
                } else {
                    // The request side is marked done without a body. A connection without HTTP/2
                    // is barred from new exchanges because the body was never written on it.
                    exchange.call.messageDone(exchange, true, false, null)
                    if (exchange.connection.http2Connection == null) {
                        exchange.codec.connection.noNewExchanges()
                    }
                }
            } else {
                exchange.call.messageDone(exchange, true, false, null)
            }

            if (requestBody == null || !requestBody.isDuplex()) {
                try {
                    exchange.codec.finishRequest()
                } catch (e: IOException) {
                    exchange.eventListener.requestFailed(exchange.call, e)
                    exchange.trackFailure(e)
                    throw e
                }
            }
        } catch (e: IOException) {
            // A shutdown connection or an error the exchange did not track is rethrown at once.
            // Other errors are kept so that a response the server may already have sent can still
            // be read.
            if (e is ConnectionShutdownException) {
                throw e
            }
            if (!exchange.hasFailure) {
                throw e
            }
            sendRequestException = e
        }

        try {
            if (responseBuilder == null) {
                responseBuilder = exchange.readResponseHeaders(false)!!
                if (invokeStartEvent) {
                    exchange.eventListener.responseHeadersStart(exchange.call)
                    invokeStartEvent = false
                }
            }
            responseBuilder.request = request
            responseBuilder.handshake = exchange.connection.handshake
            responseBuilder.sentRequestAtMillis = sentRequestMillis
            responseBuilder.receivedResponseAtMillis = System.currentTimeMillis()
            var response = responseBuilder.build()
            var code = response.code
            // Informational responses other than 101 are skipped in favour of the real response.
            if (code == 100 || code in 102..199) {
                val nextBuilder = exchange.readResponseHeaders(false)!!
                if (invokeStartEvent) {
                    exchange.eventListener.responseHeadersStart(exchange.call)
                }
                nextBuilder.request = request
                nextBuilder.handshake = exchange.connection.handshake
                nextBuilder.sentRequestAtMillis = sentRequestMillis
                nextBuilder.receivedResponseAtMillis = System.currentTimeMillis()
                response = nextBuilder.build()
                code = response.code
            }

            exchange.eventListener.responseHeadersEnd(exchange.call, response)

            val finalBuilder = HttpResponse.Builder(response)
            // A WebSocket upgrade (101) gets an empty body, so the upgraded stream is not exposed
            // as a response body.
            if (forWebSocket && code == 101) {
                finalBuilder.body = InternalUtils.EMPTY_RESPONSE
            } else {
                finalBuilder.body = exchange.openResponseBody(response)
            }
            response = finalBuilder.build()

            // A "close" in either the request or the response Connection header stops the
            // connection from taking new exchanges.
            if ("close".equals(response.request.header("Connection"), ignoreCase = true) ||
                "close".equals(response.header("Connection"), ignoreCase = true)
            ) {
                exchange.codec.connection.noNewExchanges()
            }

            if (code != 204 && code != 205) {
                return response
            }
            val body = response.body
            // A missing body counts as -1 and an unknown length also passes. For example, a 204
            // with Content-Length 10 reaches the throw below.
            val contentLength = body?.contentLength() ?: -1L
            if (contentLength <= 0L) {
                return response
            }
            throw ProtocolException("HTTP $code had non-zero Content-Length: ${body?.contentLength()}")
        } catch (e: IOException) {
            // The send-side error takes priority, and the read error is attached to it as
            // suppressed.
            if (sendRequestException != null) {
                sendRequestException.addSuppressed(e)
                throw sendRequestException
            }
            throw e
        }
    }
}
