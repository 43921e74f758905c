/*
 * Runs one of many small side effects on an untyped target, picking the effect by the integer kind
 * fixed at construction. Each branch first casts target to the type that branch needs. A target of
 * the wrong type for its kind therefore throws ClassCastException when run() is called, not when
 * the object is built. Most branches reset state: they emit a ValueBox holding null, an empty map
 * or a reset marker, clear a collection or preferences, or set a field to null. Any kind outside 0
 * through 28, negatives included, falls to the last branch.
 */
package app.actions

import app.cart3.ChangeProductQuantityAction
import analytics.params2.CartEntryEventParams
import analytics.AnalyticsManager
import app.analytics.CartEventAdapter
import app.cart.CartStore
import app.loyalty7.LoyaltyCardPreferences
import app.bonus4.BonusRepository
import jb.DateUtils2
import app.loyalty8.LoyaltyLevelPreferences
import loyalty.LoyaltyRepository
import app.orders.UnpaidOrderRepositoryImpl
import app.rx.operators.ValueBox
import `is`.NotificationTokenSources
import app.preferences2.NotificationTokenStore
import app.statistics.StatisticsRepository
import app.data.statistics.StatisticsPreferences
import xh.CompletableHolder
import auth.processing.AuthProcessors
import cart.CartActionBuilder
import nornetra.BarcodesProcessorHolder
import bonus.BonusAccountHolder
import app.partners.ui.PartnerActionHolder
import events.EventSubjectHolder
import events.ShowUpdateHolder
import roulette.processing.ProcessorHolder
import qt.CacheHolder
import tt.ResettableHolder
import app.searchhistory.SearchHistoryPreferences
import app.settings8.AppSettingsPreferences
import app.delivery9.DeliverySelectionPresenter
import app.delivery9.DeliverySelectionReset
import app.dispatch4.ActionDispatchLambda
import app.dispatch4.MainCardViewModel
import app.navigation2.AppRouter
import filters.ui.FiltersViewModel
import mo.CardRepository
import app.loyalty.mapping.PartnerCardRepository
import eg.NavigationHelper
import app.flow3.SmsVerificationViewModel
import app.cartpayment.ui.SavedPaymentsViewModel
import app.mapping2.RemoveFromCartViewModel
import w4.SourceWrapper
import reactive.operators.Completable
import eh.Action2
import edna.chatcenter.ui.visual.core.ChatCenterUI
import kotlin.math.abs

class ActionRunnable(val target: Any, val kind: Int) : Action2 {

    override fun run() {
        when (kind) {
            0 -> {
                (target as AnniversaryViewModel)
                // The bare cast on the line above smart-casts target to AnniversaryViewModel,
                // which is what lets navController be read here.
                NavigationHelper.navigate(target.navController)

            }
            1 -> {
                (target as ChangeProductQuantityAction).let { action ->
                    val isItemPulledOutOfCart = action.product.stockQuantity() == abs(action.quantity)
                    val isValueNow0 = action.product.stockQuantity() == 0

                    // When the action carries no analytics params nothing is tracked; otherwise
                    // the params are copied with the action's signed quantity.
                    action.cartEntryAnalitycsParams?.let { params ->
                        val paramsNext = CartEntryEventParams(
                            positionInListing = params.listingPosition,
                            quantity = action.quantity,
                            screenName = params.screenName,
                            listingName = params.listingName,
                            listingContext = params.listingContext
                        )
                        // Only a strictly positive quantity takes this branch; zero and negative
                        // changes use the other adapter constructor, which takes the product first
                        // and the pulled-out flag.
                        if (action.quantity > 0) {
                            AnalyticsManager.track(CartEventAdapter(paramsNext, isValueNow0, action.product))
                        } else {
                            AnalyticsManager.track(CartEventAdapter(action.product, isItemPulledOutOfCart, paramsNext))
                        }
                    }
                }
            }
            2 -> (target as CartStore).pendingRequests.clear()
            3 -> DateUtils2.clear((target as BonusRepository).loyaltyCardPreferencesSource as LoyaltyCardPreferences)
            4 -> DateUtils2.clear((target as LoyaltyRepository).loyaltyLevelPreferencesSource as LoyaltyLevelPreferences)
            // Emits a ValueBox holding null, an empty value rather than no emission; branches 8,
            // 9, 13 and 14 reset their streams the same way.
            5 -> (target as UnpaidOrderRepositoryImpl).orderSubject.emit(ValueBox(null))
            6 -> ((target as NotificationTokenSources).notificationTokenStore as NotificationTokenStore).notificationToken = null
            7 -> DateUtils2.clear((target as StatisticsRepository).statisticsPreferenceSource as StatisticsPreferences)
            8 -> (target as AuthProcessors).autoFillOtpProcessor.emit(ValueBox(null))
            9 -> (target as CartActionBuilder).postponesProductAction.emit(ValueBox(null))
            10 -> (target as EventSubjectHolder).eventSubject.emit(Unit)
            11 -> (target as ShowUpdateHolder).isShowUpdateProcessor.emit(true)
            12 -> (target as PartnerActionHolder).processor.emit(emptyMap())
            13 -> (target as BonusAccountHolder).bonusAccountProcessor.emit(ValueBox(null))
            14 -> (target as BarcodesProcessorHolder).barcodesProcessor.emit(ValueBox(null))
            15 -> (target as CacheHolder).cache.clear()
            16 -> (target as ProcessorHolder).processor.emit(emptyMap())
            17 -> (target as ResettableHolder).value = null
            18 -> (target as SearchHistoryPreferences).writeHistory(emptyList())
            // Removes only this one key and leaves the other settings alone; apply() writes
            // asynchronously, so the call returns before the change reaches disk.
            19 -> (target as AppSettingsPreferences).preferences.edit()
                .remove("ru.av.data.source.preferences.source.settings.KEY_CONFIRM_18_PLUS").apply()
            20 -> (target as CompletableHolder).onComplete()
            21 -> {
                val repository = (target as CardRepository) as PartnerCardRepository
                // The wrapped call is subscribed with no callbacks, so its outcome and any error
                // are not observed here.
                Completable.fromCallable(SourceWrapper(repository, 10)).subscribe()
            }
            22 -> (target as ChatCenterUI).deauthorizeUser()
            23 -> target as SmsVerificationViewModel
            24 -> ((target as MainCardViewModel).navController as AppRouter).navigateBack(closeApp = true)
            25 -> NavigationHelper.navigate((target as RemoveFromCartViewModel).navigator)
            // This branch and the last one build the same ActionDispatchLambda type with false,
            // differing only in the target and the final number.
            26 -> (target as SavedPaymentsViewModel).let { it.setState(ActionDispatchLambda(it, false, 4)) }
            27 -> (target as DeliverySelectionPresenter).selectedDeliveryTypeSubject.emit(DeliverySelectionReset)
            // Any zero-argument Kotlin function or lambda can be the target here; it is simply
            // invoked.
            28 -> (target as () -> Unit).invoke()
            else -> (target as FiltersViewModel).let { it.updateState(ActionDispatchLambda(it, false, 7)) }
        }
    }
}
