/*
 * When invoked, logs a cancel-touch metric for the BNPL parts screen and then closes the screen,
 * so the metric is sent before closing.
 */
package app.payment3

internal class BnplPartsCancelLambda(
    private val viewModel: BnplViewModel,
) : suspend (ci.g0_2) -> Unit {
    public override suspend operator fun invoke(
        scope: ci.g0_2
    ) {
        viewModel.logMetric(
            ClickEvent.TOUCH_CANCEL,
            ScreenType.BNPL_PARTS_VIEW,
            LogEvent.TOUCH
        )
        viewModel.closeScreen()
    }
}
