package auth.processing

import io.reactivex.rxjava3.processors.BehaviorProcessor as Processor

/**
 * Holds the three processors that SmsDispatchTask and FlagDispatchTask emit into.
 */
class AuthProcessors(
    val authStateProcessor: Processor,
    val accessTokenProcessor: Processor,
    val autoFillOtpProcessor: Processor
)
