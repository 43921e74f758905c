/*
 * Shows store locator updates on the StoreLocatorFragment's views. With id 0 each value is a
 * LocationState: StoreListData fills the selected store's text, the pickup button, the filters
 * count and the directions label, while StoreService hides the filters button. With any other id
 * each value is a LocationUiAction, where SendIntentToNavigator opens its URI in another app and
 * MoveCamera does nothing.
 */
package app.storelocator.listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import app.error3.Logger2
import app.module.Effect
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.storelocator2.LocationState
import app.storelocator2.LocationUiAction
import app.storelocator2.MoveCamera
import app.storelocator2.SendIntentToNavigator
import app.storelocator2.StoreListData
import app.storelocator2.StoreService
import ru.av.feature.storelocator.screens.host.view.StoreLocatorFragment
import storelocator.StoreLocatorPage

// Observes either the screen state (id 0) or the one-off effects of the store locator.
class StoreLocatorObserver(private val fragment: StoreLocatorFragment, private val id: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (id) {
            0 -> {
                // The cast throws ClassCastException if a value that is not a LocationState
                // reaches an observer built with id 0.
                val state = t as LocationState
                when (state) {
                    is StoreListData -> {
                        val uiModel = state.uiModel
                        with(fragment.binding) {
                            // Only the first store flagged isSelected is shown, and with none the
                            // text is cleared and the bottom sheet hidden.
                            val selected = uiModel.storeList.firstOrNull { it.isSelected }
                            if (selected != null) {
                                // The store card (StoreView) is not in the build: its title and address show as text.
                                storeList.text = with(selected.storeViewUiModel) { listOfNotNull(displayName.ifEmpty { title }, address).joinToString("\n") }
                                buttonSelectPickup.visibility =
                                    if (selected.isEnoteka) View.GONE else View.VISIBLE
                                // The pager index is used as an ordinal of StoreLocatorPage, so
                                // the page order must match the enum's order.
                                when (StoreLocatorPage.values()[pager.currentItem]) {
                                    StoreLocatorPage.MAP -> {
                                        // post queues showSelectedStore on the main thread to run
                                        // after the current update finishes.
                                        fragment.binding.root.post { fragment.showSelectedStore() }
                                    }
                                    else -> {}
                                }
                            } else {
                                storeList.text = null
                                fragment.bottomSheetHolder.state = BottomSheetBehavior.STATE_HIDDEN
                            }
                            storeLocatorFiltersButton.apply {
                                visibility = View.VISIBLE
                                setCount(uiModel.filtersCount)
                            }
                            title.setText(fragment.getString(uiModel.getDirectionsButtonTextRes))
                        }
                    }
                    is StoreService -> {
                        fragment.binding.storeLocatorFiltersButton.visibility = View.GONE
                    }
                }
            }
            else -> {
                val effect = t as Effect
                when (val action = effect as LocationUiAction) {
                    is SendIntentToNavigator -> {
                        val uri = action.uri
                        try {
                            // Without a matching app startActivity throws
                            // ActivityNotFoundException, which is logged instead of crashing the
                            // screen.
                            fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
                        } catch (e: ActivityNotFoundException) {
                            Logger2.error(e)
                        }
                    }
                    is MoveCamera -> {
                    }
                }
            }
        }
    }
}
