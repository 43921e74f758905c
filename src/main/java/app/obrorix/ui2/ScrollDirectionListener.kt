/*
 * Slides the promo button container and fades the subscribe-policy text as the list scrolls.
 * Scrolling down pushes the container down and hides the text, and scrolling up brings both back.
 * An animation starts only when the direction changes. The running flags, which ScrollFlagUpdater
 * sets at the start and end of each animation, keep the same animation from restarting while it
 * runs. Every scroll event ends with updateVisibilityOnScroll.
 */
package app.obrorix.ui2

import adapter.OnScrolledListener
import android.view.View
import android.view.ViewGroup
import kotlin.math.abs
import ru.av.feature.obrorix.screens.details.view.PromoDetailsFragment
import scroll.ScrollDirection

internal class ScrollDirectionListener(private val fragment: PromoDetailsFragment) :
    OnScrolledListener {
    /**
     * The last direction that passed the threshold, or null before any such scroll, so the first
     * qualifying scroll always counts as a change.
     */
    private var scrollDirection: ScrollDirection? = null
    var hideAnimationRunning = false

    var showAnimationRunning = false

    override fun onScrolled(dy: Int) {
        val scrollDelta = abs(dy)

        // Moves of 5 pixels or less neither change direction nor animate: dy 4 is ignored, while
        // dy -6 counts as UP.
        if (scrollDelta > 5) {
            val newScrollDirection = if (dy > 0) ScrollDirection.DOWN else ScrollDirection.UP

            // The new direction is stored even when the text is hidden and nothing animates, so no
            // animation runs until the direction reverses again.
            if (scrollDirection != newScrollDirection) {
                scrollDirection = newScrollDirection

                when (newScrollDirection) {
                    ScrollDirection.UP -> if (
                        fragment.binding.textViewSubscribePolicy.visibility == View.VISIBLE &&
                        !showAnimationRunning
                    ) {
                        fragment.binding.obroRixFrameLayoutButtonContainer.animate()
                            .translationY(0f)
                            .withStartAction(ScrollFlagUpdater(this, 2))
                            .setUpdateListener(PromoDetailsAnimatorListener(fragment, 1))
                            .withEndAction(ScrollFlagUpdater(this, 3))

                        // Анимируем появление дополнительного блока
                        fragment.binding.textViewSubscribePolicy.apply {
                            animate()
                                .alpha(1f)
                                .setDuration(300) // Длительность анимации
                                .start()
                        }
                    }

                    // Offset example: a container with bottom 500 and top 300, text top 40, bottom
                    // padding 16 and a button bottom margin of 8 gives 200 - 40 - 16 + 8 = 152
                    // pixels down.
                    ScrollDirection.DOWN -> if (
                        fragment.binding.textViewSubscribePolicy.visibility == View.VISIBLE &&
                        !hideAnimationRunning
                    ) {
                        // Вычисляем высоту, на которую надо сдвинуть контейнер
                        val translationY =
                            (fragment.binding.obroRixFrameLayoutButtonContainer.bottom - fragment.binding.obroRixFrameLayoutButtonContainer.top -
                                    fragment.binding.textViewSubscribePolicy.top - fragment.binding.obroRixFrameLayoutButtonContainer.paddingBottom +
                                    ((fragment.binding.progressButtonSubscribe.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)).toFloat()

                        // Анимируем контейнер
                        fragment.binding.obroRixFrameLayoutButtonContainer.animate()
                            .translationY(translationY)
                            .withStartAction(ScrollFlagUpdater(this, 0))
                            .setUpdateListener(PromoDetailsAnimatorListener(fragment, 0))
                            .withEndAction(ScrollFlagUpdater(this, 1))

                        // Анимируем скрытие дополнительного блока
                        fragment.binding.textViewSubscribePolicy.apply {
                            animate()
                                .alpha(0f)
                                .setDuration(300) // Длительность анимации
                                .start()
                        }
                    }
                }
            }
        }

        fragment.updateVisibilityOnScroll()
    }
}
