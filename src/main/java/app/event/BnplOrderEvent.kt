package app.event

/**
 * The SDK's one parent of its order screens' events (an agreement's link clicked) and of the fraud review's state that a
 * check hands on (`FraudMonCheckResult`): both files name it, and neither adds members to it.
 */
abstract class BnplOrderEvent
