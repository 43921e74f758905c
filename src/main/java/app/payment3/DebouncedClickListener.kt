/*
 * Forwards a ProfileActionClick event to the profile view model and drops any click that comes too
 * soon after the last accepted one.
 */
package app.payment3

import android.os.SystemClock
import android.view.View
import app.ui.UserProfileFragment
import kotlin.jvm.internal.Ref

/**
 * The timestamp lives in a shared Ref, so every listener given the same Ref debounces as one.
 */
internal class DebouncedClickListener(
    private val lastClickTime: Ref.LongRef,
    private val viewModel: UserProfileFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Example: after a click at 1,000 ms, one at 1,300 is dropped (300 < 400) and one at 1,450
        // goes through.
        val now = SystemClock.elapsedRealtime()
        // Ignore clicks that come within 400 ms of the previous one.
        if (now - lastClickTime.element < 400L) return
        lastClickTime.element = SystemClock.elapsedRealtime()
        viewModel.viewModel.onProfileFragmentEvent(BnplRequestKind.ProfileActionClick)
    }
}
