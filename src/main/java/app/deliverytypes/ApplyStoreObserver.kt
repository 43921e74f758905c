/*
 * Drives the apply-store screen through the androidx Observer callback. Depending on its mode, an
 * instance either renders view states into the store card and apply button, or turns apply-store
 * effects into UI work. Those effects are: a non-swipeable region-change sheet whose buttons feed
 * the fragment's action processor, a store-map event forwarded to the enclosing map fragment, a
 * progress toggle on the apply button, and the special order calendar screen.
 */
package app.deliverytypes

import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog

import androidx.lifecycle.Observer
import app.navigation2.requireNavigationController
import bottomsheet.BottomSheetConfig
import ru.av.feature.deliverytypes.screens.taltarix.view.DeliveryTypesMapFragment as DeliveryTypesMapHost
import app.events2.CarouselActionHandler
import app.screen.MessageScreenArguments
import updates.MessageFragmentAction
import app.module.Effect
import ru.av.feature.deliverytypes.screens.applystore.view.ApplyStoreFragment
import ru.av.feature.deliverytypes.screens.taltarix.view.DeliveryTypesMapFragment
import ru.av.vkusomania.R
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.progressbutton.ProgressButton
import address.selection2.ItemType as StoreMapEvent
import updates.CheckedResult
import updates.ClearEvent
import storeselect.ApplyButtonLoading
import storeselect.ApplyStoreEffect
import storeselect.OpenParentMap
import app.storeselect.RegionChangeAlertAction
import storeselect.ShowRegionChangeAlert
import app.storeselect.StoreViewState
import app.storeselect.ViewState
import storeselect.ViewStateError
import storeselect.ViewStateReady

// Mode 0 observes view states, any other mode observes effects.
class ApplyStoreObserver(
    private val fragment: ApplyStoreFragment,
    private val mode: Int,
) : Observer<Any> {
    /**
     * The mode fixed at construction alone picks the cast, with no type check first. An instance
     * fed values of the other kind throws ClassCastException, so each one belongs only on the
     * stream that matches its mode.
     */
    override fun onChanged(value: Any) {
        when (mode) {
            0 -> onViewStateChanged(value as ViewState)
            else -> onEffectCaptured((value as Effect) as ApplyStoreEffect)
        }
    }

    private fun onViewStateChanged(viewState: ViewState) {
        when (viewState) {
            ViewStateReady -> fragment.binding
            is StoreViewState ->
                with(fragment.binding) {
                    storeView.uiModel = viewState.storeViewUiModel
                    // The loading flag carried by the same state drives the button: true shows
                    // progress, false restores the button label.
                    progressButtonApply.toggleApplyStoreButton(viewState.isLoading)
                }
            // An error state leaves the store view and the button exactly as they were.
            ViewStateError -> Unit
        }
    }

    /**
     * When progress stops, the label is reset from the pickup-types next-button string resource.
     */
    private fun ProgressButton.toggleApplyStoreButton(isLoading: Boolean) =
        when (isLoading) {
            true -> startProgress()
            false -> stopProgress(context.getString(R.string.pickup_types_next_button_text))
        }

    private fun onEffectCaptured(it: ApplyStoreEffect) {
        when (it) {
            // Both sheet buttons reach the fragment's action processor, wrapped as a region-change
            // action. They differ only in the message action passed: CheckedResult(false) for
            // positive and ClearEvent(false) for negative.
            ShowRegionChangeAlert -> BaseBottomSheetDialog.newInstance(BottomSheetConfig().apply { swipeEnabled = false })
                .apply {
                    val message =
                        MessageScreenArguments(
                            titleResId = R.string.region_change_alert_title,
                            descriptionResId = R.string.region_change_alert_message,
                            positiveResId = R.string.go_on,
                        )

                    // The handler is built on the fragment's action processor, and its lambda
                    // wraps each message action in RegionChangeAlertAction.
                    val carouselActionHandler = CarouselActionHandler(fragment.actionProcessor) { action -> RegionChangeAlertAction(action as MessageFragmentAction) }
                    setContentFragment(
                        MessageFragment.createMessageFragment(
                            arguments = message,
                            onPositiveClick = { carouselActionHandler.handle(CheckedResult(false)) },
                            onNegativeClick = { carouselActionHandler.handle(ClearEvent(false)) },
                        ),
                    )
                }.showSheet(fragment.childFragmentManager, ApplyStoreFragment::class.simpleName)
            // The store-map event is sent only when the parent fragment is a delivery types map
            // fragment. Under any other parent, or with no parent, the effect does nothing.
            OpenParentMap -> (fragment.parentFragment as? DeliveryTypesMapHost)?.let { host ->
                (host as DeliveryTypesMapFragment).actionProcessor.handle(StoreMapEvent)
            }
            is ApplyButtonLoading -> it.isLoading.toggleApplyButton()
            // The store's special order calendar opens on the navigator that holds the panel's screen.
            is storeselect.OpenSpecialOrderCalendar -> (fragment.requireNavigationController(true) as app.navigation2.AppRouter)
                .launch(app.navigation.screens.SpecialTimeslotsScreen(it.arguments), app.navigation2.Navigation(), false)
        }
    }

    /**
     * Unlike the view-state path above, stopping progress here passes no label text.
     */
    private fun Boolean.toggleApplyButton() =
        when (this) {
            true -> fragment.binding.progressButtonApply.startProgress()
            false -> fragment.binding.progressButtonApply.stopProgress()
        }
}
