package app.payment3

/**
 * Handles the user's BNPL confirmation.
 */
internal class BnplConfirmationContinuation(private val owner: OrderBnplViewModel) {
    /**
     * Records the confirmation touch, notifies the BNPL listener and sends the follow-up navigation action.
     */
    fun confirm() {
        // The metric is sent first. If no dispatcher is registered under BNPL, the dispatch is
        // skipped but navigation is still sent.
        owner.sendMetric(
            TouchEvent.TOUCH_CONFIRMED_BY_USER,
            ScreenType.BNPL_VIEW,
            LogEvent.TOUCH
        )
        (this.owner.resultBus.responseCache[FeatureTag.BNPL] as Dispatcher?)?.dispatch(
            FarmerInfoUiModel(
                true
            )
        )
        (this.owner.reducer as ActionSink).send(NavigationAction(BnplResultDestination))
    }
}
