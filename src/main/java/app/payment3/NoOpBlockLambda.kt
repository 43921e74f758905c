/*
 * A singleton ViewTargetScope block whose invoke does nothing and returns Unit.
 */
package app.payment3

import app.viewtarget.ViewTargetScope

object NoOpBlockLambda : Function1<ViewTargetScope, Unit> {
    override fun invoke(data: ViewTargetScope) = Unit
}
