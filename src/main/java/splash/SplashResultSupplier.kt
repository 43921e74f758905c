package splash

import app.errorstate.SplashViewModel
import app.rx.operators.ValueBox
import io.reactivex.rxjava3.functions.Supplier

/**
 * The splash's start-up result once the start-up steps are done (`ScreenLoadFunction`'s step 2): the loyalty card that
 * they went on with, still boxed (kind 20 of the splash's merged suppliers).
 */
internal class SplashResultSupplier(val kind: Int, val card: ValueBox<*>, val owner: SplashViewModel) : Supplier<Any> {
    override fun get(): Any = card
}
