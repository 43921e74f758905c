package app.base2

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.effects2.ErrorHandler
import app.nav.BaseViewModel
import app.providers.ConversionProvider
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import bonus.account.ConversionRequest
import bonus.account.ExchangeData
import io.reactivex.rxjava3.core.Single
import helpers.NavigationHelper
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
        // handler, which casts it to BonusConditions; the server gives no link to more conditions.
        val combined = Single.zip(milesConditions, bonusesConditions) { miles: ExchangeData, bonuses: ExchangeData ->
            BonusConditions(miles, bonuses, infoUrl = "")
        }
        val onError = ExchangeRateResultHandler(this, 0)
        val onSuccess = ExchangeRateResultHandler(this, 1)
        // The answers are rendered on the main thread.
        addAction(NavigationHelper.applySchedulers(combined).subscribeBy(onError, onSuccess))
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
