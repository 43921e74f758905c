/*
 * Picks its mapping by kind, with amount and config as parameters; the constructors set these
 * fields once and apply only reads them, casting config to the type its branch needs.
 */
package app.rx.operators

import app.player.ui.MediaPresenterBase
import ui.CountDownTimerController
import bh.e_2
import com.google.crypto.tink.shaded.protobuf.r_2
import eh.i_2
import rx.operators.d_2
import sh.g_2
import th.b_2
import java.util.concurrent.TimeUnit

class ThrottleMapper: i_2<Any, Any> {

  private var kind = 0
  private var amount = 0L
  private var config: Any? = null

  internal constructor(kind: Int, amount: Long, config: Any?) {
    this.kind = kind
    this.config = config
    this.amount = amount
  }

  /**
   * Always kind 0, with the unit as config.
   */
  internal constructor(amount: Long, unit: TimeUnit?) {
    kind = 0
    this.amount = amount
    config = unit
  }

  /**
   * Any kind but 1 sets amount to 5 MiB and kind to 5 * 1024 shl 2 = 20480, which apply handles in
   * its else branch.
   */
  constructor(kind: Int) {
    if (kind != 1) {
      amount = 5 * 1024 * 1024L
      this.kind = 5 * 1024 shl 2
    }
  }

  constructor(registry: r_2)

  override fun apply(values: Any?): Any {
    return when (kind) {
      // Groups the values by their timed counterpart
      0 -> run {
        val source = values as e_2<*>
        val second = source.n(amount, config as TimeUnit?)
        d_2(source, second, b_2.INSTANCE, 0)
      }
      // Known status, or the value as a percentage of the amount
      1 -> run {
        // Example: position 30 with amount 120 gives 25, unless the presenter's status is
        // non-null.
        val position = (values as Number).toLong()
        val presenter = config as MediaPresenterBase?
        presenter!!.status ?: (position.toDouble() / amount.toDouble() * 100).toInt()
      }
      // One countdown tick
      else -> run {
        val controller = config as CountDownTimerController
        val seconds = controller.getRemainingSeconds(amount)
        controller.stateSubject.c(seconds)
        // Seconds are published before this check, so the final value is emitted too.
        if (seconds <= 0L) {
          controller.tickSubscription = null
          controller.timerSubscription?.let { g_2.a(it) }
          e_2.E(0L)
        } else e_2.U(1L, TimeUnit.SECONDS)
      }
    }
  }
}
