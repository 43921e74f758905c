/*
 * Function applied to state by the view model, switched on index. Kind 0 records an item click,
 * then follows the feed's top banner deep link. Other kinds hand the cart's time slot id, possibly
 * null, to StoriesUpdater's delivery branch.
 */
package app.main.actions

import analytics.FeedAnalyticsEvent
import cart.CartTimeSlotState
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import app.navigation2.AppRouter

class ResultHandler(private val viewModel : MainFeedViewModel, private val index : Int)
  : Lambda<Any?>(1), Function1<Any?, Any?>{
  override fun invoke(p0 : Any?) : Any?{
    if ((this.index == 0)){
      val state = p0 as FeedFragmentState
      // This is recorded even when no banner link exists, since the null check comes after it.
      this.viewModel.applyUpdater(FeedAnalyticsEvent.RECORD_UPDATER_ITEM_CLICK)
      val url = state.topBanner?.action?.link?.url
      if (url != null) {
        (this.viewModel.navController as AppRouter).handleDeepLink(url, false)
      }
    }
    else {
      this.viewModel.transformState(
        StoriesUpdater((p0 as CartTimeSlotState).timeSlot?.timeslotId, this.viewModel)
      )
    }
    return Unit
  }
}
