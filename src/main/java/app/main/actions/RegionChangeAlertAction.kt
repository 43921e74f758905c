/*
 * Feed action wrapping a MessageFragmentAction for the region change alert.
 */
package app.main.actions

import updates.MessageFragmentAction

data class RegionChangeAlertAction(val action: MessageFragmentAction) : FeedAction()
