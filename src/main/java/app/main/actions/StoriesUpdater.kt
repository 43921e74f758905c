/*
 * Function applied to the feed screen state, with two modes chosen by index. Mode 0 flips the
 * collapsed flag of the stories widget whose string value matches text. Mode 1 treats text as a
 * time slot id and, when that id is absent, switches a home or pick-up delivery to time slot
 * selection. Both modes write through the view model, and invoke always returns Unit.
 */
package app.main.actions

import app.delivery5.DeliveryMethodWrapper
import deliverymethod.HomeDeliveryMethod
import app.delivery5.PickUpDeliveryMethod
import app.delivery5.SelectTimeSlotDeliveryMethod
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import app.store3.StateParcelable
import app.home.widgets.StoriesWidgetUiModel

class StoriesUpdater private constructor(private val text : String?, private val viewModel : MainFeedViewModel, private val index : Int)
  : Lambda<Any?>(1), Function1<Any?, Any?>{

  /**
   * Argument order picks the mode: text first gives index 1, the delivery check used by
   * ResultHandler.
   */
  constructor(text : String?, viewModel : MainFeedViewModel) : this(text, viewModel, 1)

  /**
   * View model first gives index 0, the stories collapse toggle.
   */
  constructor(viewModel : MainFeedViewModel, text : String?) : this(text, viewModel, 0)

  override fun invoke(p0 : Any?) : Any?{
    this.applyResult(p0 as StateParcelable)
    return Unit
  }

  fun applyResult(it : StateParcelable){
    if ((this.index == 0)){
      if ((it is FeedFragmentState)){
        var feedState = it.feedState
        val widgetsState = feedState as? FeedWidgetsState
        if (widgetsState != null) {
          // Toggles the collapsed flag of the stories widget with the given id
          val widgets = widgetsState.widgets.map { item ->
            if (item.stringValue() == this.text) {
              val storiesWidget = item as? StoriesWidgetUiModel
              if (storiesWidget != null) {
                val carousel = storiesWidget.storiesCarouselUiModel
                // A null isCollapsed stays null, while true becomes false and false becomes true.
                storiesWidget.copy(storiesCarouselUiModel = carousel.copy(isCollapsed = carousel.isCollapsed?.not()))
              }
              else {
                item
              }
            }
            else {
              item
            }
          }
          feedState = widgetsState.copy(widgets = widgets)
        }
        // This runs even when the feed is not a widgets state, writing back a copy with the same
        // feed state.
        this.viewModel.updateState(it.copy(feedState = feedState))
      }
    }
    else {
      if ((it is FeedFragmentState)){
        val deliveryMethod = it.deliveryMethodViewState
        val deliveryParam = if ((deliveryMethod is DeliveryMethodWrapper)) deliveryMethod.deliveryMethodUiModel else null
        val homeDelivery = deliveryParam as? HomeDeliveryMethod
        val pickUpDelivery = deliveryParam as? PickUpDeliveryMethod
        // Without a time slot a home or pick-up delivery falls back to the time slot selection
        if ((this.text.isNullOrBlank() && (homeDelivery != null || pickUpDelivery != null))){
          this.viewModel.updateState(it.copy(deliveryMethodViewState = DeliveryMethodWrapper(SelectTimeSlotDeliveryMethod(""))))
        }
      }
    }
  }
}
