/*
 * Records a TOUCH decline event, switches the cached BNPL handler, if one exists, to
 * user-disabled, then sends a NavigationAction through the reducer, which must be an
 * SPaySdkReducerImpl.
 */
package app.payment3

class DeclineTouchAction(
    val owner: OrderBnplViewModel
) {

    fun declineTouchPayment() {
        val origin = ActionOrigin.TOUCH_DECLINED_BY_USER
        val screenType = ScreenType.BNPL_VIEW
        val logEvent = LogEvent.TOUCH
        owner.trackEvent(
            origin,
            screenType,
            logEvent
        )
        val tag = FeatureTag.BNPL
        owner.featuresHandler.responseCache[tag]?.dispatch(
            IsEnabledByUserParameter(false)
        )
        val action = NavigationAction(
            DefaultOptionC
        )
        (owner.reducer as SPaySdkReducerImpl).send(action)
    }
}
