package app.carousel2

import app.navigation5.NavigationBarUiModel
import app.promo.details.ObroRixFragmentUiModel
import app.promo.details.ToolbarUiModel
import ru.av.vkusomania.R

class StateReducer(val source: ObroRixFragmentUiModel, val mode: Int) :
    Function1<ReduceProfileResult, DataState> {

    override fun invoke(state: ReduceProfileResult): DataState = reduce(state)

    /**
     * Mode 0 keeps the incoming toolbar and copies its title to the navigation bar, even when that
     * title is null. Any other mode builds a new toolbar with the source values taking priority.
     */
    fun reduce(state: ReduceProfileResult): DataState = when (mode) {
        0 -> DataState(
            toolbar = state.toolbar,
            navigationBar = NavigationBarUiModel(
                navTitle = state.toolbar?.title,
                navIcon = R.drawable.ic_24_arrow_back
            ),
            uiModel = source
        )
        else -> {
            val baseToolbar = state.toolbar ?: ToolbarUiModel()
            // A null source title falls back to the current toolbar title. For example, a null
            // source title and a toolbar title X give X in both bars.
            val title = source.toolbarTitle ?: baseToolbar.title
            val color = source.backgroundColor ?: baseToolbar.color

            DataState(
                toolbar = ToolbarUiModel(
                    title = title,
                    color = color
                ),
                navigationBar = NavigationBarUiModel(
                    navTitle = title,
                    navIcon = R.drawable.ic_24_arrow_back
                ),
                uiModel = source
            )
        }
    }
}
