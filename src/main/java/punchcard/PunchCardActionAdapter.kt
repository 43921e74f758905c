/*
 * Turns punch card view actions into the screen's actions: a clicked punch card becomes the
 * screen-level PunchCardClicked carrying the same card, and any other action maps to null.
 */
package punchcard

import adapter.BaseViewHolder
import app.events2.Action2
import ui.punchcard.PunchCardClicked
import kotlin.jvm.internal.FunctionReferenceImpl

class PunchCardActionAdapter(receiver: BaseViewHolder) :
    FunctionReferenceImpl(
        1,
        receiver,
        PunchCardViewHolder::class.java,
        "adaptAction",
        "adaptAction(Lru/av/feature/loyalty/screens/zallavex/widgets/PunchCardViewAction;)Lru/av/feature/loyalty/screens/zallavex/screens/evsaria/presentation/EvsaRiaFragmentAction\$PunchCardClicked;",
        0
    ),
    Function1<Action2, Any?> {
    override fun invoke(p0: Action2): Any? {
        // The safe cast makes every action that is not a click yield null.
        val action = (p0 as? PunchCardClicked)?.let { zallavex.PunchCardClicked(it.punchCard) }
        return action
    }
}
