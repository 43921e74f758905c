/*
 * Holds a window info tracker, exposed as f0_2, plus an executor and nullable job and listener
 * slots that start empty.
 */
package app.windowlayout

import androidx.window.layout.f0_2
import androidx.window.layout.h0_2
import ci.k2_2
import java.util.concurrent.Executor

class WindowLayoutRepository(
    windowInfoTracker: h0_2,
    val executor: Executor,
) {
    var collectJob: k2_2? = null
    var layoutListener: LayoutListener? = null
    val windowInfoTracker: f0_2 = windowInfoTracker
}
