/*
 * Singleton function that wraps each MessageFragmentAction in a new RegionChangeAlertAction for
 * the region-change prompt's handler.
 */
package gartabex

import app.banner.action.RegionChangeAlertAction
import updates.MessageFragmentAction

object MessageFragmentActionFactory : (MessageFragmentAction) -> RegionChangeAlertAction {
   override operator fun invoke(it: MessageFragmentAction): RegionChangeAlertAction {
      return RegionChangeAlertAction(it)
   }
}
