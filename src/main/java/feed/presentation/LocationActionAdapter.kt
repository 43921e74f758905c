/*
 * Wraps each LocationUiDelegateAction in a new LocationDelegateAction, as a one-argument function
 * referencing that class's constructor; input of any other type fails the cast.
 */
package feed.presentation

import kotlin.jvm.internal.FunctionReferenceImpl
import ru.av.feature.seltafen.presentation.LocationUiDelegateAction
import app.main.actions.LocationDelegateAction

object LocationActionAdapter : FunctionReferenceImpl(
    1,
    LocationDelegateAction::class.java,
    "<init>",
    "<init>(Lru/av/feature/seltafen/presentation/LocationUiDelegateAction;)V",
    0
), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return LocationDelegateAction(p1 as LocationUiDelegateAction)
    }
}
