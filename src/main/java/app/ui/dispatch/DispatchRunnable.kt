/*
 * Runs one deferred UI step chosen by kind, casting target to the type that step needs; a target
 * of another type throws ClassCastException. Kinds 0 to 8 each reach one screen or widget, and any
 * other kind starts an AnimationOwner's animation. Kind 8 adds a popup to a container and hands
 * its placement to a pre-draw listener.
 */
package app.ui.dispatch

import android.graphics.Point
import android.graphics.Rect
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.settings3.BottomSheetBackHandler
import levelcard.LevelStatus
import popup.AnimationOwner
import popup.BaseQuestViewHolder
import popup.ItemsWrapper
import productscarousel.CardBinding
import ru.av.feature.sorting.screens.sorting.view.SortingFragment
import ru.av.feature.storelocator.screens.host.view.StoreLocatorFragment
import ru.av.widgets.cards.stories.StoriesCarouselView
import ru.av.widgets.feedbackbunners.FeedbackBannersView
import ru.av.widgets.levelprogressbar.LevelProgressBar
import ru.av.widgets.swipelayout.SwipeLayout
import sheetstate.DeliveryOption
import storiescarousel.Binding
import viewanimation.animateVisibility

/**
 * Posted UI action; [kind] selects what is done with [target].
 */
class DispatchRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as SortingFragment).pendingAction?.execute()
            1 -> with(target as StoreLocatorFragment) {
                // Setting HIDDEN first makes the EXPANDED request a change of state even when the
                // sheet was already expanded.
                bottomSheetHolder.setState(DeliveryOption.HIDDEN)
                bottomSheetHolder.setState(DeliveryOption.EXPANDED)
            }
            2 -> (target as BottomSheetBackHandler).dismissBottomSheet()
            3 -> StoriesCarouselView.scrollListToTop(target as Binding)
            4 -> ((target as CardBinding).productsCarouselRecyclerViewProducts as RecyclerView).animateVisibility(true, 200L)
            5 -> FeedbackBannersView.hideSkeletonIfShown(target as FeedbackBannersView)
            6 -> with(target as LevelProgressBar) {
                // indexOfFirst gives -1 when no level is CURRENT, which equals
                // RecyclerView.NO_POSITION, so nothing scrolls then; it also scrolls only when
                // scrollToCurrentOnUpdate is set.
                val index =
                    listOfLevels.indexOfFirst { levelUiModel -> levelUiModel.status == LevelStatus.CURRENT }
                if (index != RecyclerView.NO_POSITION) {
                    if (scrollToCurrentOnUpdate) {
                        currentItem = index
                        binding.recyclerView.scrollToPosition(index)
                    }
                }
            }
            7 -> SwipeLayout.applyPendingState(target as SwipeLayout)
            8 -> with(target as ItemsWrapper) {
                val parent = anchorView.parent
                val grandParent = ItemsWrapper.findContainer(parent) as ViewGroup
                val locationOut = Rect()
                anchorView.getGlobalVisibleRect(locationOut)

                val grandParentRect = Rect()
                val grandParentGlobalOffset = Point()
                grandParent.getGlobalVisibleRect(grandParentRect, grandParentGlobalOffset)

                val array = IntArray(2)
                anchorView.getLocationOnScreen(array)
                // Moves global coordinates into the container's space: an anchor top of 500 with a
                // container offset y of 200 becomes 300. Left is taken from the on-screen x rather
                // than from the rect.
                locationOut.top -= grandParentGlobalOffset.y
                locationOut.bottom -= grandParentGlobalOffset.y
                locationOut.left = array[0] - grandParentGlobalOffset.x
                locationOut.right -= grandParentGlobalOffset.x

                grandParent.addView(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                // The listener runs before the popup's next draw, after it has been added and laid
                // out, and gets the wrapper, the anchor rect and the container.
                popupView.viewTreeObserver.addOnPreDrawListener(BaseQuestViewHolder(this, locationOut, grandParent))
            }

            else -> (target as AnimationOwner).startAnimation()
        }
    }
}
