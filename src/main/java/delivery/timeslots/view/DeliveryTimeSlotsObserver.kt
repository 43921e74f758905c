/*
 * Applies delivery time slot state and one-off effects to DeliveryTimeSlotsFragment, choosing the
 * stream by the kind fixed at construction. With kind 0, LoadingState turns three shimmers into
 * skeletons, and DeliveryOptionsData restores them and fills the icon, sums, high-demand text,
 * picker, accept button, delivery-type label and warning. With any other kind, values are
 * UiEffects, and ChangeRegionEffect opens a bottom sheet that cannot be dismissed, whose message
 * actions flow back to the fragment's actionProcessor. The observer writes the fragment's
 * fadeAnimator and valueAnimator, and cancels each previous animator before replacing it, so at
 * most one of each runs.
 */
package delivery.timeslots.view

import androidx.core.content.ContextCompat
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog

import android.view.View
import androidx.annotation.ColorInt
import androidx.lifecycle.Observer
import app.checkout3.ChangeRegionEffect
import app.checkout3.DeliveryOptionsData
import app.checkout3.LoadingState
import app.checkout3.ChangeRegionWarningMessageFragmentActionWrapper
import updates.CheckedResult
import updates.MessageFragmentAction
import ru.av.widgets.alert.FromAlertEvents
import app.checkout3.UiEffect
import app.events2.CarouselActionHandler
import app.screen.MessageScreenArgumentsV2
import app.screen.MessageStyle
import bottomsheet.BottomSheetConfig
import device.info.FragmentArgsUtil
import helpers.NavigationHelper
import ru.av.feature.deliverytypes.screens.deliverytimeslot.view.DeliveryTimeSlotsFragment
import ru.av.vkusomania.R
import ru.av.widgets.alert.MessageFragmentV2
import app.util.view.ViewUtils2

internal class DeliveryTimeSlotsObserver(
    private val fragment: DeliveryTimeSlotsFragment,
    private val kind: Int,
) : Observer<Any> {

    // kind 0 renders the screen state, any other kind handles one-off effects
    override fun onChanged(it: Any) {
        when(kind) {
            0 -> {
        // LoadingState is matched by equality and DeliveryOptionsData by type, and any other value
        // is ignored.
        when (it) {
            LoadingState -> {
                with(fragment.binding) {
                    shimmerDeliveryType.showSkeleton()
                    shimmerSum.showSkeleton()
                    shimmerHighDemand.showSkeleton()
                }
            }
            is DeliveryOptionsData -> {
                with(fragment.binding) {
                    shimmerDeliveryType.showOriginal()
                    shimmerSum.showOriginal()
                    shimmerHighDemand.showOriginal()
                    deliveryTypeIcon.setImageResource(
                        it.deliveryTypeIconResId
                    )
                    val textDeliveryMin = it.textDeliveryMin
                    // When a template exists, "{code}" is replaced by minSum. For example, "Min
                    // {code}" with an integer minSum of 1500 gives "Min 1500". Otherwise
                    // minSumText is shown as is.
                    if (textDeliveryMin != null) {
                        textViewMinSum.text = textDeliveryMin.replace(
                            "{code}",
                            it.minSum.toString()
                        )
                    } else {
                        textViewMinSum.text = it.minSumText
                    }
                    textViewHighDemand.visibility = if (it.isHighDemandVisible) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    val textHighDemand = it.textHighDemand
                    // A null textHighDemand leaves the previous text in place, while visibility is
                    // still driven by isHighDemandVisible.
                    if (textHighDemand != null) {
                        textViewHighDemand.text = textHighDemand
                    }
                    val context = fragment.requireContext()
                    // The background is a color resource id resolved against the fragment's
                    // context, so the card shows the resolved color int.
                    @ColorInt val color = ContextCompat.getColor(context, it.deliveryTypeIconBackgroundColorRes)
                    cardDeliveryType.setCardBackgroundColor(color)

                    val textDeliveryFreeFrom = it.textDeliveryFreeFrom
                    // The template takes precedence. Without it, sumToFreeDeliveryText is shown,
                    // and a null value hides the view.
                    if (textDeliveryFreeFrom != null) {
                        textViewSumToFreeDelivery.visibility = View.VISIBLE
                        textViewSumToFreeDelivery.text = textDeliveryFreeFrom
                            .replace("{code}", it.sumToFreeDelivery.toString())
                    } else {
                        textViewSumToFreeDelivery.visibility =
                            if (it.sumToFreeDeliveryText != null) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        textViewSumToFreeDelivery.text = it.sumToFreeDeliveryText
                    }
                    // The picker receives the whole UI model on every emission.
                    deliveryTimePicker.uiModel =
                        it.pickerUiModel
                    
                    progressButtonAccept.apply {
                        val buttonActionText = it.buttonActionText
                        text = buttonActionText
                        // The accept button's text is set on every emission, and progress follows
                        // isButtonActionLoading.
                        if (it.isButtonActionLoading) startProgress()
                        else stopProgress()
                    }
                    textViewDeliveryType.apply {
                        // the display name takes precedence over the delivery type text
                        val textDeliveryDisplayName = it.textDeliveryDisplayName
                        // The pulse plays before the new text is assigned, and only when that text
                        // differs from what is displayed, so re-emitting identical data does not
                        // replay it.
                        if (textDeliveryDisplayName != null) {
                            if (text != textDeliveryDisplayName) {
                                fragment.playDeliveryTypePulse()
                            }

                            text = textDeliveryDisplayName
                        } else {
                            val textDeliveryType = it.textDeliveryType
                            if (text != textDeliveryType) {
                                fragment.playDeliveryTypePulse()
                            }

                            text = textDeliveryType
                        }
                    }
                    textWarning.apply {
                        // INVISIBLE rather than GONE keeps the warning's space in the layout when
                        // there is no warning.
                        visibility = if (it.warningText == null) {
                            View.INVISIBLE
                        } else {
                            View.VISIBLE
                        }
                        if (visibility == View.VISIBLE) {
                            with(fragment.binding) {
                                // Any running fade is cancelled before a new pulse starts on
                                // textWarning, so repeated emissions do not stack animations.
                                fragment.fadeAnimator?.cancel()
                                fragment.fadeAnimator = DeliveryTimeSlotsFragment.pulse(textWarning, 0.9f)
                                    .apply { start() }
                            }
                        }
                    }
                    with(fragment.binding) {
                        // The target height reads the warning visibility set just above, so this
                        // block must stay after it. Cancelling first stops an earlier height
                        // animation from competing with the new one.
                        fragment.valueAnimator?.cancel()
                        fragment.valueAnimator = ViewUtils2.animateHeight(
                            layoutPicker,
                            endHeight = fragment.resources.getDimensionPixelSize(
                                if (textWarning.visibility == View.VISIBLE) {
                                    R.dimen.delivery_timeslots_picker_layout_expanded_height
                                } else {
                                    R.dimen.delivery_timeslots_picker_layout_collapsed_height
                                }
                            )
                        )
                    }
                    // The warning text is assigned last, and a null warningText clears it.
                    textWarning.text = it.warningText
                }
            }
        }
            }
            else -> {
        // Only ChangeRegionEffect is handled, and a value that is not a UiEffect throws
        // ClassCastException.
        when (it as UiEffect) {
            ChangeRegionEffect -> {
                // With swiping and cancelling both disabled, the sheet closes only through the
                // message, which hides itself on a positive click.
                val changeRegionWarningDialog = BaseBottomSheetDialog.newInstance(BottomSheetConfig().apply {
                    swipeEnabled = false
                    isCancelable = false
                })
                // Resource ids supply the description and the positive button. The text overrides
                // are null, and a grey info icon is shown in the warning style.
                val messageArgumentsV2 = MessageScreenArgumentsV2(
                    titleResId = null,
                    descriptionResId = R.string.change_region_warning_description,
                    positiveResId = R.string.change_region_warning_positive_action,
                    titleText = null,
                    descriptionText = null,
                    positiveText = null,
                    iconResId = R.drawable.ic_16_info,
                    iconTintColorResId = R.color.grey_70,
                    style = MessageStyle.WARNING,
                    hideOnPositiveClick = true
                )
                // Actions from the message are mapped and then routed to the fragment's
                // actionProcessor: the sheet's positive button is the message's confirmation
                // (CheckedResult); its link taps are not the view model's and are dropped.
                val actionHandler = CarouselActionHandler(
                    fragment.actionProcessor,
                    { action ->
                        (if (action == FromAlertEvents.PositiveClick) CheckedResult(false) else action as? MessageFragmentAction)
                            ?.let { ChangeRegionWarningMessageFragmentActionWrapper(it) }
                    }
                )
                val messageFragment = MessageFragmentV2()
                // Arguments are attached under a fixed key string before the fragment is placed in
                // the sheet.
                FragmentArgsUtil.putArguments(
                    messageFragment,
                    "ru.av.widgets.alert.MessageFragmentV2.ARGUMENTS" to messageArgumentsV2
                )
                // Setting the factory makes the message's actions pass through the mapping above
                // before they reach actionProcessor.
                messageFragment.factory = actionHandler
                changeRegionWarningDialog.setContentFragment(messageFragment)
                // Using the child fragment manager ties the sheet to this fragment's lifecycle,
                // under the tag "MessageFragmentV2".
                changeRegionWarningDialog.showSheet(
                    fragmentManager = fragment.childFragmentManager,
                    tag = "MessageFragmentV2"
                )
            }
        }
            }
        }


    }

}
