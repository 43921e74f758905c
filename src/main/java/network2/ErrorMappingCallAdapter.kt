/*
 * Wraps Retrofit's RxJava call adapter so that errors from a returned Maybe, Completable, Single,
 * Flowable or Observable are translated before subscribers see them. adapt delegates to the
 * wrapped adapter, then attaches an ErrorMappingFunction whose mode number picks the matching
 * error source; that function calls mapError back with this adapter, reading its gson and
 * errorMapper. mapError turns connection failures into NoConnectionException. It turns 401
 * responses into refresh-token or unauthorized errors by the body's error code, and other HTTP
 * errors into whatever the offer mapper builds from the JSON body. It then reports the result to
 * analytics.
 */
package network2

import analytics.AnalyticsManager
import network.offers.OfferNetworkData
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import network3.NetworkOfferMapper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import java.lang.reflect.Type
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import app.error3.Logger2
import network4.extractErrorCode
import ru.av.data.token.RefreshTokenException
import ru.av.domain.entities.exception.NoConnectionException
import ru.av.domain.entities.exception.UnauthorizedException
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException

internal class ErrorMappingCallAdapter<T> internal constructor(
    private val adapter: CallAdapter<T, *>,
    private val gson: Gson,
    private val errorMapper: NetworkOfferMapper
): CallAdapter<T, Any>{

    override fun responseType(): Type {
        return adapter.responseType()
    }

    /**
     * The mode numbers passed here must match the ones ErrorMappingFunction switches on: 0
     * Observable, 1 Flowable, 2 Single, 3 Completable and anything else Maybe. Any other adapted
     * type is returned without error mapping.
     */
    override fun adapt(call: Call<T>): Any {
        val response = adapter.adapt(call)
        return when (response) {
            is Maybe<*> -> (response as Maybe<Any>).onErrorResumeNext(ErrorMappingFunction(this, 4) as Function<Throwable, Maybe<Any>>)
            is Completable -> response.onErrorResumeNext(ErrorMappingFunction(this, 3) as Function<Throwable, Completable>)
            is Single<*> -> (response as Single<Any>).onErrorResumeNext(ErrorMappingFunction(this, 2) as Function<Throwable, Single<Any>>)
            is Flowable<*> -> (response as Flowable<Any>).onErrorResumeNext(ErrorMappingFunction(this, 1) as Function<Throwable, Flowable<Any>>)
            is Observable<*> -> (response as Observable<Any>).onErrorResumeNext(ErrorMappingFunction(this, 0) as Function<Throwable, Observable<Any>>)
            else -> response
        }!!
    }

    companion object {

        /**
         * Returns the throwable to emit in place of the original; when no case matches, the
         * original comes back unchanged but is still reported.
         */
        fun mapError(
            adapter: ErrorMappingCallAdapter<*>,
            throwable: Throwable
        ): Throwable {
            var e = throwable
            when (throwable) {
                is ConnectException, is UnknownHostException, is SocketTimeoutException -> e =
                    NoConnectionException(throwable)
                is HttpException -> {
                    val httpException = e as HttpException
                    val code = httpException.code()
                    val response = httpException.response()
                    var errorResponse: OfferNetworkData? = null
                    var responseString: String? = null
                    // For 401 the body is read only through extractErrorCode and never parsed as
                    // OfferNetworkData, so a 401 never reaches the offer mapper.
                    if (code == 401) {
                        if (response != null && response.code() == 401 && response.errorBody() != null) {
                            responseString = response.errorBody()!!.extractErrorCode()
                        }
                        // With no error body the string stays null, so the result falls through to
                        // UnauthorizedException.
                        if ("000148" == responseString) {
                            e = RefreshTokenException.RefreshTokenExpiredException()
                        } else if ("000149" == responseString) {
                            e = RefreshTokenException.RefreshTokenInternalServerError()
                        } else {
                            // UnauthorizedException is given the HttpException's cause, not the
                            // HttpException itself.
                            e = UnauthorizedException(e.cause)
                        }
                    } else {
                        try {
                            if (response != null && response.errorBody() != null) {
                                // string() consumes the error body, so it is read once here and
                                // the text is kept in responseString.
                                responseString = response.errorBody()!!.string()
                                errorResponse = adapter.gson
                                    .fromJson(responseString, OfferNetworkData::class.java)
                            }
                            // If there is no body or Gson yields null, e stays the original
                            // HttpException.
                            if (errorResponse != null) {
                                e = adapter.errorMapper.toOfferModel(errorResponse, code)
                            }
                        } catch (exc: JsonSyntaxException) {
                            // Malformed JSON is only logged, and the original HttpException is
                            // kept.
                            Logger2.error(exc)
                        }
                    }
                }
                else -> {
                }
            }
            // Every outcome, whether mapped or not, is reported once here before it is returned.
            AnalyticsManager.reportError(e)
            return e
        }
    }

}
