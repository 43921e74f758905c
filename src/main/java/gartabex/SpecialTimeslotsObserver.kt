/*
 * Applies LiveData-style updates to SpecialTimeslotsFragment. Effect values are PromptAction
 * subtypes. A region change opens a non-cancelable bottom sheet with a message fragment whose
 * actions become RegionChangeAlertAction for the fragment's view model. An out-of-stock item
 * refreshes its calendar cell with a toast payload, and a banner animation toggles the topmost
 * stack element. State values must be TimeslotsData and are pushed into the calendar and banner
 * stack, and any other subtype throws NoWhenBranchMatchedException.
 */
package gartabex

import android.view.View
import androidx.lifecycle.Observer
import app.banner.action.AnimateFirstBannerInStack
import app.banner.action.PromptAction
import app.banner.action.PromptChangeRegion
import app.banner.action.ShowOutOfStockToast
import app.banner.action.TimeSlotsState
import app.banner.action.TimeslotsData
import app.events2.CarouselActionHandler
import app.screen.MessageScreenArguments
import app.stackview.StackElementView
import bottomsheet.BottomSheetConfig
import ru.av.feature.timeslots.screens.timeslots.view.SpecialTimeslotsFragment
import ru.av.vkusomania.R
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import ru.av.widgets.calendartimeslots.CalendarTimeSlotsView
import ru.av.widgets.stackview.views.BannerStackView

class SpecialTimeslotsObserver(
   @JvmField val receiver: SpecialTimeslotsFragment,
   @JvmField val kind: Int
) : Observer<Any> {
   // kind 0 handles one-off effects, any other value handles the screen state.
   override fun onChanged(value: Any) {
      when (kind) {
         0 -> {
            val state = value as PromptAction
            if (state is PromptChangeRegion) {
               val config = BottomSheetConfig()
               config.isCancelable = false
               val dialog: BaseBottomSheetDialog = BaseBottomSheetDialog.newInstance(config)
               val arguments = MessageScreenArguments(
                  R.string.region_change_alert_title,
                  R.string.region_change_alert_message,
                  R.string.go_on
               )
               val message = MessageFragment.createMessageFragment(
                  arguments,
                  CarouselActionHandler(receiver.viewModel) { MessageFragmentActionFactory(it as updates.MessageFragmentAction) }
               )
               dialog.setContentFragment(message)
               dialog.showSheet(receiver.childFragmentManager, "SPECIAL_ORDER_TIME_SLOTS_REGION_CHANGE_PROMPT")
            } else if (state is ShowOutOfStockToast) {
               val item = state.item
               val calendarView: CalendarTimeSlotsView = receiver.binding.calendarTimeSlotsView
               val model = calendarView.uiModel
               // With no model or no items yet, the toast request is dropped.
               if (model != null) {
                  val items = model.items
                  if (items != null) {
                     // indexOf gives -1 when the item is absent, and that -1 is still passed on.
                     val index = items.indexOf(item)
                     calendarView.adapter.notifyItemChanged(index, "SHOW_DAY_TOAST_PAYLOAD")
                  }
               }
            } else {
               if (state !is AnimateFirstBannerInStack) {
                  throw NoWhenBranchMatchedException()
               }

               val it: BannerStackView = receiver.binding.bannerStackView
               // The last child, drawn on top, is the element toggled; with no children
               // getChildAt(-1) returns null and nothing happens.
               val childAt: View? = it.getChildAt(it.childCount - 1)
               val stackElementView: StackElementView? = if (childAt is StackElementView) childAt else null
               if (stackElementView != null) {
                  // Elements below are updated before the open element collapses or the closed one
                  // expands, and selectedId then records its id.
                  it.updateElementsBelow(stackElementView)
                  if (stackElementView.opened) {
                     it.collapseElement(stackElementView)
                  } else {
                     it.expandElement(stackElementView)
                  }

                  it.selectedId = stackElementView.id
               }
            }
         }
         else -> {
            val state = value as TimeSlotsState
            if (state !is TimeslotsData) {
               throw NoWhenBranchMatchedException()
            }

            val binding = receiver.binding
            binding.calendarTimeSlotsView.uiModel = state.calendarTimeSlotsViewUiModel
            binding.calendarTimeSlotsView.isActivated = !state.isCalendarAvailable
            // Posted, so banner models apply after the current main-thread work; null banners
            // yield an empty stack.
            receiver.binding.bannerStackView.post {
                binding.bannerStackView.stackElementUiModels = state.preorderBanners.orEmpty().map { it.stackElementView }
            }
         }
      }
   }
}
