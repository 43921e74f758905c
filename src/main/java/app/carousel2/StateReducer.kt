/*
 * Builds a DataState from a loaded PromoDetailsFragmentUiModel and the previous screen state, as a
 * function object that can be passed around as a reducer. Mode 0 keeps the previous toolbar as it
 * is. Any other mode merges the source's toolbar title and background color over the previous
 * ones.
 */
package app.carousel2

import app.navigation5.NavigationBarUiModel
import app.promo.details.PromoDetailsFragmentUiModel
import app.promo.details.ToolbarUiModel
import ru.av.vkusomania.R

class StateReducer(val source: PromoDetailsFragmentUiModel, val mode: Int) :
    Function1<ScreenDescriptor, DataState> {

    override fun invoke(state: ScreenDescriptor): DataState = reduce(state)

    fun reduce(state: ScreenDescriptor): DataState = when (mode) {
        // In mode 0 the toolbar is taken from the previous state unchanged, so the navigation
        // title is null when there was no toolbar.
        0 -> DataState(
            toolbarUiModel = state.screen,
            navigationBarUiModel = NavigationBarUiModel(
                title = state.screen?.title,
                iconStart = R.drawable.ic_24_arrow_back
            ),
            uiModel = source
        )
        else -> {
            // The source's title and color win when they are set; otherwise the previous toolbar's
            // values stay, or a default ToolbarUiModel's when there was none.
            val baseToolbar = state.screen ?: ToolbarUiModel()
            val title = source.toolbarTitle ?: baseToolbar.title
            val color = source.backgroundColor ?: baseToolbar.color

            DataState(
                toolbarUiModel = ToolbarUiModel(
                    title = title,
                    color = color
                ),
                navigationBarUiModel = NavigationBarUiModel(
                    title = title,
                    iconStart = R.drawable.ic_24_arrow_back
                ),
                uiModel = source
            )
        }
    }
}
