package app.payment3

/**
 * Base of the phone confirmation's errors (a validation error with its description); it holds nothing itself.
 */
abstract class PhoneError
