/*
 * Click listener that forwards one of two navigation actions to the bar's action processor.
 */
package navigation

import android.view.View
import app.navigation5.ActionDefault
import app.navigation5.ActionFirst
import ru.av.widgets.view.NavigationBarView

class NavigationClickListener(
    val navigationBar: NavigationBarView,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Action 0 sends ActionDefault and any other value sends ActionFirst; a null processor
        // means nothing is handled.
        when (action) {
            0 -> navigationBar.actionProcessor?.handle(ActionDefault)
            else -> navigationBar.actionProcessor?.handle(ActionFirst)
        }
    }
}
