package app.phone

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.f0_2

import analytics.AnalyticsManager

import app.events2.Action2
import app.events2.EventHandler

import app.module.EffectFlow
import app.module.Effect
import app.module.Registrar

import app.nav.BaseViewModel

import app.navigation4.ScreenRoute

import app.product.effects.ProductEffectRouter

import app.screen.provider.ScreenProvider

import app.settings3.Marker

import app.store3.LifecycleHolder
import app.store3.ReducerStore

import callback.ViewModelCallback

import lambda.DispatchLambda

import reducer.ImageLoader2

import ui.model2.EnteredPhone

/**
 * Holds phone-entry state and turns each phone action into a state update or an effect.
 */
class PhoneViewModel(
    savedStateHandle: SavedStateHandle,
    val navController: Marker,
    val screenProvider: ScreenProvider,
    val phoneStateReducer: ImageLoader2
) : BaseViewModel(), EventHandler, LifecycleHolder<EnterPhoneState>, Registrar<Effect> {

    /**
     * Initial state has no error, is not loading, has approve disabled and has the input
     * unfocused.
     */
    val stateHolder: ReducerStore<EnterPhoneState> = ReducerStore(
        EnterPhoneState(null, EnteredPhone("", "", false), false, false, false))
    val effectHolder: ProductEffectRouter = ProductEffectRouter()
    override fun getLifecycle(): LiveData<EnterPhoneState> = stateHolder.stateHolder.state

    override fun addListener(reducer: (EnterPhoneState) -> Unit) =
        stateHolder.addListener(reducer)

    override fun removeListener(block: (EnterPhoneState) -> Unit) =
        stateHolder.removeListener(block)

    override fun getComponent(): EffectFlow = effectHolder.component
    override fun register(effect: Effect) {
        // Any Effect other than OpenBrowser fails this cast and throws ClassCastException.
        effectHolder.route(effect as OpenBrowser)
    }


    override fun handle(action: Action2) {
        // Only PhoneAction is accepted, and any other Action2 throws here.
        val action = action as PhoneAction
        ;when(action){
            is PhoneEntered -> addListener(DispatchLambda(26, this, action) )
            is TermsOfUseClicked  -> effectHolder.route(OpenBrowser(action.termAndCondition.url))
            is BackClicked -> {AnalyticsManager.track(ScreenRoute(9,0)); removeListener(ViewModelCallback(this, 5))}
            is PhoneErrorOccurred ->removeListener(DispatchLambda(25, action, this))
        }
    }


}
