/*
 * Defers handler.handle with the stored params and step until invoked.
 */
package app.payment3

internal class SuspendDispatchLambda(
    private val handler: CreateOtpEffect,
    private val params: EventParams,
    private val step: ci.a0_2,
) : suspend () -> Unit {
    public override suspend operator fun invoke() {
        handler.handle(params, step)
    }
}
