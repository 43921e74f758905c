/*
 * Wraps a MessageFragmentAction in a RegionChangeAlertAction, so it can be passed wherever a plain
 * function is expected.
 */
package feed.presentation

import app.main.actions.RegionChangeAlertAction
import updates.MessageFragmentAction

object MessageActionFunction : (MessageFragmentAction) -> RegionChangeAlertAction {
    override fun invoke(messageAction: MessageFragmentAction): RegionChangeAlertAction {
        return RegionChangeAlertAction(messageAction)
    }
}
