/*
 * Handles survey clicks by type: OPEN sends SurveyAction.Open, TOGGLE collapses the bottom sheet,
 * and every other value sends SurveyAction.Close.
 */
package feed.presentation

import android.view.View
import app.main.actions.SurveyAction
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.av.feature.feed.screens.feed.view.SurveyFragmentDelegate

class SurveyClickListener(
    private val delegate: SurveyFragmentDelegate,
    private val type: Int
) : View.OnClickListener {

    companion object {
        const val TOGGLE = 0
        const val OPEN = 1
    }

    override fun onClick(v: View?) {
        when(type) {
            OPEN -> delegate.actionProcessor?.handle(SurveyAction.Open)
            TOGGLE -> {
                // Only an expanded sheet is changed, so TOGGLE never expands it; other states and
                // a null behavior are left alone.
                delegate.bottomSheetBehavior?.run {
                    if (state == BottomSheetBehavior.STATE_EXPANDED) {
                        state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }
            }
            else -> {
                // Close is also dropped when actionProcessor is null.
                delegate.actionProcessor?.handle(SurveyAction.Close)
            }
        }
    }
}
