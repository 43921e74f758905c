/*
 * Launches a block on the dispatcher plus a new job, which combines flows for the receiver's
 * filtered items through ConstraintsFlowCollector mode 0 and collects them with the listener and
 * spec. It returns that job.
 */
package work.constraints

import androidx.work.Logger
import kotlin.coroutines.EmptyCoroutineContext

val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")

fun m1.e_2.track(spec: v4.r_2, dispatcher: ci.a0_2, listener: ConstraintListener): ci.v1_2 {
  val job = jb.a_2.b()
  val block: suspend (ci.g0_2) -> Unit = {
    // Only the controllers that apply to this spec are tracked
    val controllers = (this@track.a as Iterable<*>).filter { controller ->
      (controller as s4.d_2).b(spec)
    }
    val flows: List<fi.h_2<*>> = controllers.map { controller ->
      fi.c_2(s4.c_2(controller as s4.d_2, null), EmptyCoroutineContext, -2, ei.a_2.SUSPEND)
    }
    val states = ya.d_2.s(ConstraintsFlowCollector(flows.toList().toTypedArray(), 0))
    states.collect(y3.c_2(1, listener, spec))
  }
  // The job is added to the launch context, so the block runs under it.
  al.b_2.B(ci.h0_2.a(dispatcher + job), null, 0, block, 3)
  return job
}
