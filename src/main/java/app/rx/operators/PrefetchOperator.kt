package app.rx.operators

import device.info.r1_2
import io.reactivex.rxjava3.core.Flowable
import rx.operators.c1_2
import java.util.concurrent.TimeUnit
import kotlin.jvm.functions.Function1

/**
 * Maps each emission of the source in order through a [ThrottleMapper].
 */
class PrefetchOperator(val amount: Long, val timeUnit: TimeUnit): Function1<Flowable<*>, Any> {

  override fun invoke(source: Flowable<*>): Any {
    // A kind 0 mapper casts each mapped value to Flowable, so every emission must be one.
    val convertTask = ThrottleMapper(amount, timeUnit)
    val prefetch = Flowable.bufferSize()
    r1_2.W(prefetch, "prefetch")
    return c1_2(prefetch, 2, source, convertTask)
  }
}
