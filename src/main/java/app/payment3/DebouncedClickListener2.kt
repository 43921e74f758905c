/*
 * Click listener that drops taps arriving within 400 ms of the last accepted one. It forwards
 * accepted taps to the presenter's view model, cast to BnplViewModel2.
 */
package app.payment3

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref
import app.ui.ViewHolderPresenter

internal class DebouncedClickListener2(
  private val lastClickTime: Ref.LongRef,
  private val presenter: ViewHolderPresenter,
) : View.OnClickListener {
  override fun onClick(view: View) {
    val elapsedRealtime = SystemClock.elapsedRealtime()
    // ignore clicks that follow the previous one within 400 ms
    if (elapsedRealtime - lastClickTime.element < 400L) {
      return
    }
    // The time is kept in the LongRef passed in, so all listeners given the same ref share one
    // debounce window.
    lastClickTime.element = SystemClock.elapsedRealtime()
    (presenter.viewModel as BnplViewModel2).onDebouncedClick()
  }
}
