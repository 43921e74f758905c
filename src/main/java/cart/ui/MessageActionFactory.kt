/*
 * Wraps each MessageFragmentAction in a PassportWarning. The companion object holds one shared
 * instance for callers to reuse.
 */
package cart.ui

import app.cart6.PassportWarning
import updates.MessageFragmentAction

class MessageActionFactory: (MessageFragmentAction) -> PassportWarning {
    override fun invoke(action: MessageFragmentAction): PassportWarning {
        return PassportWarning(action)
    }

    companion object {
        val instance = MessageActionFactory()
    }
}
