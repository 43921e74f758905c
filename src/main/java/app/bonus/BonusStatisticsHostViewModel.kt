/*
 * Host screen model for bonus statistics that keeps the theme color in a ReducerStore and sends
 * the starting tab as a SelectTab effect through a ProductEffectRouter. On construction it
 * subscribes once to the user theme and folds the theme's color into the state through
 * addListener. It then hands that subscription to addAction. Both state and getLifecycle return
 * the store's LiveData.
 */
package app.bonus

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.bonus3.BonusStatisticsHostScreenArguments
import app.error3.Logger2
import app.events2.EventRouter
import theme.GetUserThemeUseCase as LoyaltyLevelMapper
import app.module.EffectFlow
import app.nav.BaseViewModel
import app.product.effects.ProductEffectRouter
import app.rx.applySchedulers as applyMaybeSchedulers
import app.store3.LifecycleHolder
import app.store3.ReducerStore

class BonusStatisticsHostViewModel : BaseViewModel, LifecycleHolder<BonusStatisticsHostFragmentState>,
    EventRouter<SelectTab> {

    /**
     * Starts from a fixed color so the state has a value before any theme color is applied; the
     * constructor's subscription replaces it.
     */
    private val store = ReducerStore(BonusStatisticsHostFragmentState(-15577297))

    private val effects = ProductEffectRouter()

    constructor(
        savedStateHandle: SavedStateHandle,
        screenArguments: BonusStatisticsHostScreenArguments,
        getUserThemeUseCase: LoyaltyLevelMapper,
    ) : super() {
        // firstElement takes only the first emission of observeLevels. If none comes, the default
        // color stays, and an error is only logged.
        val disposable = getUserThemeUseCase
            .observeLevels()
            .firstElement()
            .applyMaybeSchedulers()
            .map { userTheme -> userTheme.color }
            .subscribe(
                { themeColor -> addListener { state -> state.copy(themeColor = themeColor) } },
                { throwable -> Logger2.error(throwable) },
            )
        addAction(disposable)
        // The tab comes from the arguments alone: isBonusSelected true selects tab 0 and false
        // selects tab 1. The call does not wait on the theme subscription above.
        sendEffect(
            SelectTab(if (screenArguments.isBonusSelected) 0 else 1)
        )
    }

    override fun addListener(reducer: (BonusStatisticsHostFragmentState) -> BonusStatisticsHostFragmentState) {
        store.addListener(reducer)
    }

    override fun sendEffect(effect: SelectTab) {
        effects.sendEffect(effect)
    }

    override fun removeListener(listener: (BonusStatisticsHostFragmentState) -> Unit) {
        throw NullPointerException()
    }

    override fun getEffects(): EffectFlow = effects.getEffects()

    override val state: LiveData<*>
        get() = store.stateHolder.state

    override fun getLifecycle(): LiveData<BonusStatisticsHostFragmentState> = store.stateHolder.state
}
