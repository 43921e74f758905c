package callbacks

import io.reactivex.rxjava3.functions.Action

/** The callbacks that a subscription passes when it has nothing to do at that point. */
object DefaultCallbacks {

    /** A completion that needs no handling. */
    @JvmField
    val ON_COMPLETE = Action {}
}
