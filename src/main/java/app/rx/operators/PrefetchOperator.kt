package app.rx.operators

import device.info.r1_2
import bh.e_2
import rx.operators.c1_2
import java.util.concurrent.TimeUnit
import kotlin.jvm.functions.Function1

/**
 * Maps each emission of the source in order through a [ThrottleMapper].
 */
class PrefetchOperator(val amount: Long, val timeUnit: TimeUnit): Function1<e_2<*>, Any> {

  override fun invoke(source: e_2<*>): Any {
    // A kind 0 mapper casts each mapped value to e_2, so every emission must be one.
    val convertTask = ThrottleMapper(amount, timeUnit)
    val prefetch = e_2.a
    r1_2.W(prefetch, "prefetch")
    return c1_2(prefetch, 2, source, convertTask)
  }
}
