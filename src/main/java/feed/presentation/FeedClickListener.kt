/*
 * Forwards each view click to the fragment's view model, sending a header-click event for mode 0
 * and a button-click event for every other mode.
 */
package feed.presentation

import android.view.View

import feedevents.FeedButtonClick
import feedevents.FeedHeaderClick
import ru.av.feature.feed.screens.feed.view.FeedFragment

public class FeedClickListener(
    private val fragment: FeedFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> fragment.viewModel.onEvent(FeedHeaderClick)
            1 -> fragment.viewModel.onEvent(FeedButtonClick)
            else -> fragment.viewModel.onEvent(FeedButtonClick)
        }
    }
}
