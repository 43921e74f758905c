/*
 * Handles widget actions for the delivery selection widget. A load request fetches timeslots from
 * the repository and subscribes, keeping one load subscription at a time in disposables. A click
 * either opens the delivery or pickup host screen as a bottom sheet, or tracks an option item and
 * opens its link. Effects pass through stateHolder, so callers register effects and read effects()
 * from the same router. Calling j() releases every subscription held in disposables.
 */
package app.delivery9

import app.actions.ActionRunnable
import analytics.AnalyticsManager
import app.analytics.params.RewardEvents
import app.callbacks.IndexedCallback
import app.common.NavigationHelper
import app.common.ScreenSource
import app.common.ViewUtils2
import delivery4.DeliveryInfo
import delivery4.DeliveryTimeSourceEmpty
import delivery4.DeliveryTimeSourceUnavailable
import app.delivery.DeliveryType as DeliveryTypeModel
import app.delivery.DeliveryTypeInfoProvider
import app.delivery.DeliveryTypeProvider
import app.delivery.DeliveryTypeRepository
import app.delivery.FeedDependencies
import delivery4.SpecialOrder
import app.widget.WidgetActionWrapper
import app.delivery.actions.WidgetEffect
import app.delivery.navigation.Delivery
import app.screen.args.DeliveryTypesHostScreenArguments
import app.screen.args.Pickup
import app.delivery.state2.Delivery as StateDelivery
import app.delivery.state2.ElementClicked
import app.delivery.state2.LoadRequested
import app.model3.OptionItem
import app.events2.Action2
import app.events2.CombinedHandler
import events2.RewardOptionB
import app.home.widget.DeliveryType
import rewards.model.RewardWrapper
import app.module.Effect
import app.module.EffectStream
import app.module.Registrar
import app.navigation2.AppRouter
import app.navigation2.BottomSheet
import app.product.effects.ProductEffectRouter
import app.screen.provider.ScreenProvider
import app.screen.provider.ScreenProviderImpl
import app.settings3.Marker

class DeliverySelectionPresenter(
    val lastSelectedDeliveryTypeUseCase: DeliveryTypeProvider,
    val observeSelectedDeliveryTypeUseCase: DeliveryTypeInfoProvider,
    val navController: Marker,
    val screenProvider: ScreenProvider,
    getDeliveryInfoUseCase: FeedDependencies,
) : Registrar, ch.b_2, CombinedHandler {

    val disposables = ch.a_2()
    var actionDisposable: ch.b_2? = null
    val stateHolder = ProductEffectRouter()
    /**
     * selectedDeliveryTypeSubject starts from DeliverySelectionState.
     */
    val selectedDeliveryTypeSubject = xh.b_2.X(DeliverySelectionState)
    /**
     * handle reads this value to decide whether a click on the delivery element also sends the
     * services-banner reward event.
     */
    var selectedDeliveryType: DeliveryType? = null

    override fun register(effect: Effect) {
        stateHolder.register(effect as WidgetEffect)
    }

    override fun handle(action: Action2) {

        // action must be a WidgetActionWrapper. Events other than LoadRequested and ElementClicked
        // fall through without effect.
        when (val uiEvent = (action as WidgetActionWrapper).action) {
            LoadRequested -> {
                // repository must be a DeliveryTypeRepository, otherwise the cast throws
                // ClassCastException.
                val single = (lastSelectedDeliveryTypeUseCase.repository as DeliveryTypeRepository)
                    .fetchTimeslots()
                val observable = oh.d_2(single, IndexedCallback(this, 18), 3)
                    .f()
                    .k(ActionRunnable(this, 27))
                // Only one load subscription is kept at a time.
                actionDisposable?.let { disposables.b(it) }
                val disposable = uh.h_2.d(NavigationHelper.applySchedulers(observable), ErrorReporter(), uh.h_2.c)
                // The new disposable joins disposables so that j() releases it. It is also stored
                // in actionDisposable, so the next load passes it to disposables.b before
                // subscribing again.
                ViewUtils2.addTo(disposable, disposables)
                actionDisposable = disposable
            }

            is ElementClicked -> {
                // Clicked elements of any other kind are ignored.
                when (val element = uiEvent.element) {
                    is StateDelivery -> {
                        if (selectedDeliveryType == DeliveryType.PICKUP)
                            AnalyticsManager.track(
                                RewardEvents(
                                    RewardOptionB.SERVICES_BANNER
                                )
                            )
                        openDeliveryScreen(element.deliveryType)
                    }
                    is OptionItem -> {
                        val kit = element.kit
                        // A null header is tracked as an empty string, and the same kit is then
                        // opened through NavigationHelper.
                        AnalyticsManager.track(RewardWrapper(element.header ?: "", kit, 2))
                        NavigationHelper.openLink(navController, kit)
                    }
                }
            }
        }
    }

    companion object {

        /** Maps a delivery type model to the widget's delivery type, or null when there is none. */
        @JvmStatic
        fun toDeliveryType(deliveryTypeModel: DeliveryTypeModel): DeliveryType? {
            // The when has no else branch, so adding a new subtype of the model requires a branch
            // here. The two time-source states map to null.
            return when (deliveryTypeModel) {
                is DeliveryInfo -> DeliveryType.DELIVERY
                is SpecialOrder -> DeliveryType.PICKUP
                DeliveryTimeSourceEmpty, DeliveryTimeSourceUnavailable -> null
            }
        }
    }

    override fun j() {
        // This is the single teardown point for every subscription that handle added.
        disposables.j()
    }

    override fun effects(): EffectStream {
        return stateHolder.effects()
    }

    /**
     * The chosen screen target is wrapped in host arguments with SERVICES_BANNER as the source and
     * launched in a BottomSheet. The navController and screenProvider must be AppRouter and
     * ScreenProviderImpl, or the casts throw.
     */
    fun openDeliveryScreen(selectedDeliveryType: DeliveryType) {
        when (selectedDeliveryType) {
            DeliveryType.DELIVERY -> {
                Delivery()
            }
            DeliveryType.PICKUP -> {
                Pickup()
            }
        }.let {

            (navController as AppRouter).launch(
                (screenProvider as ScreenProviderImpl).create(DeliveryTypesHostScreenArguments(
                    it,
                    ScreenSource.SERVICES_BANNER
                )),
                BottomSheet(null, false, true),
                false)
        }
    }
}
