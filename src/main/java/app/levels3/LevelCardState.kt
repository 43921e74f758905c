package app.levels3

import android.view.View

/**
 * A level card's look (AnniversaryLevelCardView): which of its views show. The level not reached (NOT_COMPLETED),
 * the completed one whose prize waits (TAKE_PRIZE, on the tinted card), the current one (DONE, marked) and the next
 * one (IN_PROGRESS); the status text shows under a passed level.
 */
enum class LevelCardState(
    val isPrizeVisible: Boolean,
    val subtitleVisibility: Int,
    val isButtonVisible: Boolean,
    val isMarkerVisible: Boolean,
    val isCompletedVisible: Boolean,
) {
    NOT_COMPLETED(false, View.VISIBLE, false, false, true),
    TAKE_PRIZE(true, View.GONE, true, false, true),
    DONE(false, View.VISIBLE, false, true, false),
    IN_PROGRESS(false, View.VISIBLE, false, false, false),
}
