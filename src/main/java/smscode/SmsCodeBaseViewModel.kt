/*
 * Base for the SMS code screen's view model, combining one ReducerStore of SmsRequestState, an
 * effect router and a CompositeDisposable of RxJava subscriptions. Reducers passed to addListener
 * go to the store, and the screen observes that store through the lifecycle LiveData. Effects pass
 * through sendEffect to the router, whose component is exposed as the EffectFlow. Disposing the
 * view model disposes every subscription collected through addDisposable.
 */
package smscode

import androidx.lifecycle.LiveData
import app.events2.EventHandler
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.product.effects.ProductEffectRouter
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

abstract class SmsCodeBaseViewModel :
    LifecycleHolder<SmsRequestState>,
    Registrar<Effect>,
    EventHandler,
    Disposable {

    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Starts in the restricted form with no error, not loading, empty phone, code and timer text,
     * and zero progress.
     */
    val store: ReducerStore<SmsRequestState> =
        ReducerStore(RequestSmsRestricted(null, false, "", "", "", 0))

    val effects: ProductEffectRouter = ProductEffectRouter()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun sendEffect(effect: SmsCodeEffect) {
        effects.route(effect)
    }

    override fun addListener(reducer: (SmsRequestState) -> SmsRequestState) {
        store.addListener(reducer)
    }

    override fun removeListener(block: (SmsRequestState) -> Unit) {
        store.removeListener(block)
    }

    override fun getLifecycle(): LiveData<SmsRequestState> {
        return store.lifecycle
    }

    override fun getComponent(): EffectFlow =
        effects.component

    override fun register(effect: Effect) {
        // The cast throws ClassCastException for any Effect that is not an SmsCodeEffect.
        sendEffect(effect as SmsCodeEffect)
    }

    override fun dispose() {
        disposables.dispose()
    }

    override fun isDisposed(): Boolean = disposables.isDisposed
}
