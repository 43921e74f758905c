/*
 * Maps a network or HTTP failure to an ErrorEntity: unknown hosts become NoInternet, socket
 * timeouts TimeOut, and Retrofit HttpExceptions are sorted by status code, with every other
 * throwable mapped to Unknown.
 */
package app.payment3

import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException
import spay.sdk.domain.model.response.ErrorEntity

class ThrowableToErrorEntityMapper : ErrorMapper {
    override fun mapError(error: Any): ErrorEntity {
        // Casts the argument, so a non-Throwable makes this throw ClassCastException before any
        // mapping.
        error as Throwable
        return when (error) {
            is UnknownHostException -> ErrorEntity.NoInternet
            is SocketTimeoutException -> ErrorEntity.TimeOut
            is HttpException -> {
                when (error.code()) {
                    HttpURLConnection.HTTP_BAD_REQUEST -> ErrorEntity.BadRequest()
                    HttpURLConnection.HTTP_UNAUTHORIZED -> ErrorEntity.Unauthorized
                    HttpURLConnection.HTTP_NOT_FOUND -> ErrorEntity.NotFound
                    // Client timeout, forbidden, internal error and the two literal codes all
                    // collapse to UnknownApiResult; for example a 500 response yields
                    // UnknownApiResult, not Unknown.
                    HttpURLConnection.HTTP_CLIENT_TIMEOUT,
                    HttpURLConnection.HTTP_FORBIDDEN,
                    423,
                    HttpURLConnection.HTTP_INTERNAL_ERROR,
                    429 -> ErrorEntity.UnknownApiResult

                    HttpURLConnection.HTTP_UNAVAILABLE -> ErrorEntity.ServiceUnavailable
                    else -> ErrorEntity.Unknown
                }
            }
            else -> {
                ErrorEntity.Unknown
            }
        }
    }
}
