/*
 * Creates a statistics view model from a fragment-bound saved-state factory. It picks the class
 * only by type and passes the same delegate to either class.
 */
package telretec.di

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.bonus.statistics.BonusStatisticsViewModel
import app.stamp.statistics.StampStatisticsPresenter
import app.bonus.delegate.BonusStatisticsDelegate
import ru.av.core.presentation.base.BaseFragment

/**
 * With null default arguments, the SavedStateHandle given to create holds only restored state and
 * is empty on first creation.
 */
internal class BonusStatisticsViewModelFactory(
    fragment: BaseFragment,
    private val delegate: BonusStatisticsDelegate,
    private val type: Int,
) : AbstractSavedStateViewModelFactory(fragment, null) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // Type 0 builds the bonus statistics model, any other type the stamp one.
        @Suppress("UNCHECKED_CAST")
        return when (type) {
            0 -> BonusStatisticsViewModel(delegate)
            else -> StampStatisticsPresenter(delegate)
        } as T
    }
}
