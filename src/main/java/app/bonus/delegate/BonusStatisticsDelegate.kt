package app.bonus.delegate

import androidx.lifecycle.LiveData
import app.bonus.statistics.NavigationButtonToDuplicateProductUiModel
import app.bonus.statistics.BonusStatisticsFragmentState
import app.module.EffectFlow
import io.reactivex.rxjava3.disposables.Disposable

/** What the statistics pages' view models hand on to: the page's state, its effects, its loads (disposed with the view model). */
interface BonusStatisticsDelegate : Disposable {
    fun setState(reducer: (BonusStatisticsFragmentState) -> BonusStatisticsFragmentState)

    fun postEffect(effect: NavigationButtonToDuplicateProductUiModel)

    fun effects(): EffectFlow

    fun observeState(): LiveData<BonusStatisticsFragmentState>
}
