/*
 * Forwards a click on a story slide view to the fragment's action processor as one of four events,
 * chosen by the type fixed at construction.
 */
package stories.talmetor.ui

import android.view.View
import ru.av.feature.stories.screens.talmetor.view.StorySlidesFragment
import app.dialog.OnButtonClickEvent
import app.dialog.OnCloseClickEvent
import app.dialog.OnLeftClickEvent
import app.dialog.OnRightClickEvent

class StorySlidesClickListener(
    val fragment: StorySlidesFragment,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // 0 sends left, 1 right and 2 the button event; every other value, including negative
        // ones, sends the close event.
        when (type) {
            0 -> fragment.actionProcessor.handle(OnLeftClickEvent.instance)
            1 -> fragment.actionProcessor.handle(OnRightClickEvent.instance)
            2 -> fragment.actionProcessor.handle(OnButtonClickEvent.instance)
            else -> fragment.actionProcessor.handle(OnCloseClickEvent.instance)
        }
    }
}
