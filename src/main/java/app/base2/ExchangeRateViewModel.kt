package app.base2

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.f0_2
import app.coroutines.Sorting
import app.effects2.ErrorHandler
import app.nav.BaseViewModel
import app.providers.ConversionProvider
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import bonus.account.ConversionRequest
import app.util.view.ViewUtils2
import io.reactivex.rxjava3.kotlin.subscribeBy

class ExchangeRateViewModel(
    savedStateHandle: SavedStateHandle,
    @JvmField val getExchangeRateUseCase: ConversionProvider,
    @JvmField val errorHandler: ErrorHandler
) : BaseViewModel(), LifecycleHolder<BaseComponent> {

    @JvmField
    val stateStore: ReducerStore<BaseComponent> =
        ReducerStore(ExchangeRateState.INITIAL)

    fun loadData() {
        val milesConditions = getExchangeRateUseCase.observeConversion(
            ConversionRequest.MILES_TO_BONUS
        )
        val bonusesConditions = getExchangeRateUseCase.observeConversion(
            ConversionRequest.BONUSES_TO_MILES
        )
        // Both directions are requested up front. The combiner's result reaches the success
        // handler, which casts it to BonusConditions.
        val combined = ViewUtils2.combine(milesConditions, bonusesConditions, Sorting.combiner)
        val onError = ExchangeRateResultHandler(this, 0)
        val onSuccess = ExchangeRateResultHandler(this, 1)
        addAction(combined.subscribeBy(onError, onSuccess))
    }

    /**
     * Property initialisers and init run in declaration order, so stateStore already exists when
     * loading starts and handlers dispatch into it.
     */
    init {
        loadData()
    }

    override fun getLifecycle(): LiveData<BaseComponent> = stateStore.stateHolder.state

    override fun addListener(reducer: (BaseComponent) -> BaseComponent) {
        stateStore.addListener(reducer)
    }

    // Not supported by this screen.
    override fun removeListener(function: (BaseComponent) -> Unit) {
        throw NullPointerException()
    }
}
