package app.payment3

import kotlinx.coroutines.CoroutineScope

internal class BnplPartsCancelLambda(
    private val viewModel: BnplViewModel,
) : suspend (CoroutineScope) -> Unit {
    public override suspend operator fun invoke(
        scope: CoroutineScope
    ) {
        // Logs the cancel touch first and then closes the screen.
        viewModel.logMetric(
            ClickEvent.TOUCH_CANCEL,
            ScreenType.BNPL_PARTS_VIEW,
            LogEvent.TOUCH
        )
        viewModel.closeScreen()
    }
}
