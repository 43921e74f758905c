package smscode

import androidx.lifecycle.LiveData
import androidx.lifecycle.f0_2
import app.events2.EventHandler
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.product.effects.ProductEffectRouter
import app.store3.LifecycleHolder
import app.store3.ReducerStore

abstract class SmsCodeBaseViewModel :
    LifecycleHolder<SmsRequestState>,
    Registrar<Effect>,
    EventHandler,
    ch.b_2 {

    /**
     * Holds every subscription added through addDisposable.
     */
    val disposables: ch.a_2 = ch.a_2()

    /**
     * Initial state is restricted with empty phone, code and timer text and zero progress.
     */
    val store: ReducerStore<SmsRequestState> =
        ReducerStore(RequestSmsRestricted(null, false, "", "", "", 0))

    val effects: ProductEffectRouter = ProductEffectRouter()

    fun addDisposable(disposable: ch.b_2) {
        disposables.c(disposable)
    }

    fun sendEffect(effect: SmsCodeEffect) {
        effects.route(effect)
    }

    override fun addListener(reducer: (SmsRequestState) -> Unit) {
        store.addListener(reducer)
    }

    override fun removeListener(block: (SmsRequestState) -> Unit) {
        store.removeListener(block)
    }

    /**
     * The lifecycle comes from the store, not from this object.
     */
    override fun getLifecycle(): LiveData<SmsRequestState> {
        return store.lifecycle
    }

    override fun getComponent(): EffectFlow =
        effects.component

    override fun register(effect: Effect) {
        // Throws ClassCastException for any effect that is not an SmsCodeEffect.
        sendEffect(effect as SmsCodeEffect)
    }

    override fun j() {
        disposables.j()
    }
}
