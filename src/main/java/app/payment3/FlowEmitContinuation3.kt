/*
 * Emits a single null value into the source flow, suspending until the emit returns.
 */
package app.payment3

internal class FlowEmitContinuation3(
    private val OPS: SourceFlow
) {
    suspend fun run() {
        OPS.emit(null)
    }
}
