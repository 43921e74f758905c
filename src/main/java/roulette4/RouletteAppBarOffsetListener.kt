/*
 * Reacts to app bar scrolling on the roulette host screen by fading the navigation bar title in
 * when the collapsing toolbar is nearly collapsed and out otherwise, and by reporting the scroll
 * direction to the fragment's scrolledEventProcessor. The previous offset is kept between
 * callbacks, so one instance compares offsets of a single app bar.
 */
package roulette4

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import ru.av.vkusomania.databinding.FragmentRouletteHostBinding
import kotlin.math.abs
import ru.av.roulette.screens.host.view.RouletteHostFragment
import ru.av.vkusomania.R
import scroll.ScrollDirection

class RouletteAppBarOffsetListener(
    private val binding: FragmentRouletteHostBinding,
    private val fragment: RouletteHostFragment
) : AppBarLayout.OnOffsetChangedListener {

    private var lastVerticalOffset = 0

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val minHeight = binding.collapsingToolbarDalveBex.minimumHeight
        // AppBarLayout reports 0 when fully expanded and negative values as it collapses, so
        // height plus offset is the visible height; with height 600 and minHeight 100, an offset
        // of -450 leaves 150, which is under 200, so the title fades in.
        if (binding.collapsingToolbarDalveBex.height + verticalOffset < minHeight * 2) {
            // Toolbar title is fading in when appbar layout is almost collapsed, quick fade
            fragment.binding.navigationBarViewDalveBex
                .requireViewById<View>(R.id.textViewTitleNavigationBar)
                .animate().alpha(1f).setDuration(100).start()
        } else {
            // ...and fading out while expanding.
            fragment.binding.navigationBarViewDalveBex
                .requireViewById<View>(R.id.textViewTitleNavigationBar)
                .animate().alpha(0f).setDuration(100).start()
        }

        val stableChangeMills = 5 // offset changes up to this value are ignored
        // A more negative offset means collapsing and gives a positive delta, reported as DOWN;
        // going from -10 to -30 gives 20 and DOWN, while -10 to -13 gives 3 and is ignored.
        val delta = lastVerticalOffset - verticalOffset
        if (abs(delta) > stableChangeMills) {
            val direction = when {
                delta > 0 -> ScrollDirection.DOWN
                else -> ScrollDirection.UP
            }
            fragment.scrolledEventProcessor.process(direction)
        }
        // Stored even when the change was ignored, so several small steps never add up to a
        // reported scroll.
        lastVerticalOffset = verticalOffset
    }
}
