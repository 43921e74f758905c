/*
 * Requests a verification code for a phone number and restarts a countdown stream.
 * sendVerificationCode first pushes 0 into ticker, which timerValues maps through TimerTickMapper
 * on each new value. It then sends the code request and chains the response through the repository
 * and this timer, returning a Completable.
 */
package app.verification

import app.authdata.AuthRepositoryImpl
import app.auth5.DispatchingConsumer
import app.auth5.TokenMapper
import app.timer.TimerMapperHolder
import app.util4.GeneralUtils
import reactive.operators.Completable
import concurrent.zip.CompletableFlatMap
import concurrent.zip.MappedSingle
import streams.EventProcessor
import streams.Single
import tokens.TokenRequestParams
import tokens.TriesNetworkData

class ResendCodeTimer(
    private val authRepository: app.auth5.AuthRepository,
    val delaySeconds: Long,
    oneSecondIntervalDelayToTimerValueMapper: TimerMapperHolder
) {

    private val ticker = GeneralUtils.createBuilder("create(...)")
    /**
     * Delay in milliseconds; for example, 60 seconds gives 60000.
     */
    val durationMillis = delaySeconds * 1000
    val timerValues: EventProcessor = ticker.switchMap(TimerTickMapper(oneSecondIntervalDelayToTimerValueMapper, 0))

    fun sendVerificationCode(phone: String): Completable {
        // Emits a new start value into the timer stream
        ticker.onNext(0L)
        // The cast requires AuthRepositoryImpl; any other AuthRepository throws
        // ClassCastException.
        val repository = authRepository as AuthRepositoryImpl
        val response: Single<TriesNetworkData> =
            repository.remoteDataSource.api.requestCode(TokenRequestParams(phone, null, 6))
        val handledResponse = CompletableFlatMap(response, DispatchingConsumer(0, repository, phone), 3)
        val mapped = MappedSingle(handledResponse, TokenMapper(repository, 3), 1)
        return CompletableFlatMap(mapped, DispatchingConsumer(1, this, phone), 3).ignoreElement()
    }
}
