package anniversary.levels.factory

import androidx.recyclerview.widget.LinearLayoutManager

import anniversary.levels.list.LevelsAdapter

import levelscomponent.LevelsComponentImpl
import ru.av.avanniversary.screens.levels.view.LevelsFragment
import ru.av.core.presentation.recyclerview.CenterZoomLinearLayoutManager

internal class LevelsFactory(
    private val fragment: LevelsFragment,
    private val id: Int
) : () -> Any {

    /**
     * The id selects what is built: 0 gives a horizontal layout manager, 1 the levels adapter, any
     * other id the view model provider. The result is typed Any, so callers must cast it.
     */
    override fun invoke(): Any = when (id) {

        0 -> {
            CenterZoomLinearLayoutManager(fragment.requireContext(), scaleReduction = 0.1f).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        }

        1 -> {
            // A card a level; the take-prize button's action goes to the fragment's processor.
            LevelsAdapter(fragment.actionProcessor)
        }

        // The levels' graph (the merged AnniversaryViewModelProvider's place): the view model over the
        // app graph's loyalty API.
        else -> LevelsComponentImpl(fragment)
    }

}
