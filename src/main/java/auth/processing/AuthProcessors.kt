package auth.processing

import events.Processor

/**
 * Holds the three processors that SmsDispatchTask and FlagDispatchTask emit into.
 */
class AuthProcessors(
    val authStateProcessor: Processor,
    val accessTokenProcessor: Processor,
    val autoFillOtpProcessor: Processor
)
