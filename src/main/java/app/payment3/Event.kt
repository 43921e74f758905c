package app.payment3

/**
 * Base of the SDK's screen events that carry their data as subclasses (the create-OTP error, the
 * one-time password's timer); it holds nothing itself.
 */
internal abstract class Event
