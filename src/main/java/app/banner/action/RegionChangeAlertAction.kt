/*
 * Wraps a message-fragment action so it can travel as a banner action.
 */
package app.banner.action

import updates.MessageFragmentAction

data class RegionChangeAlertAction(
    val action: MessageFragmentAction
) : BannerAction()
