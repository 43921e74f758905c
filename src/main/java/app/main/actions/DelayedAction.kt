/*
 * Deferred callback with two kinds. Kind 0 records the banner analytics event. Any other kind
 * transforms state through ResultHandler kind 0, which records an item click and opens the top
 * banner link.
 */
package app.main.actions

import analytics.FeedAnalyticsEvent
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DelayedAction(private val viewModel : MainFeedViewModel, private val index : Int)
  : Lambda<Unit>(0), Function0<Unit>{
  override fun invoke() : Unit{
    if ((this.index == 0)){
      this.viewModel.applyUpdater(FeedAnalyticsEvent.RECORD_UPDATER_BANNER)
    }
    else {
      this.viewModel.transformState(ResultHandler(this.viewModel, 0))
    }
  }
}
