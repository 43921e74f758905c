/*
 * Shows a delivery summary with an address card, a time slot card and a warning card, rendered
 * from the DeliveryScreenState stream of a view model supplied by DeliveryComponentImpl.
 * onViewCreated first takes the state holder and a shared action handler from the component. It
 * then observes state on the view lifecycle and wires each card's click to a DeliveryClickListener
 * with its own index. renderState switches the cards between skeleton, required and filled looks,
 * and drives the warning height through setWarningVisible. The animator that setWarningVisible
 * creates is kept so it can be cancelled on the next call or in onDestroyView.
 */
package ru.av.feature.deliverytypes.screens.delivery.view

import androidx.core.content.ContextCompat

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import analytics.ImageLoader2
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import app.util.view.ViewUtils2
import feature.screens.provider.DeliveryComponentImpl
import app.store3.LifecycleHolder
import app.delivery.state.AddressRequiredState
import app.delivery.state.DeliveryScreenState
import app.delivery.state.FullDataState
import app.delivery.state.TimeSlotRequiredState
import app.screen.args.DeliveryScreenArguments
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import delivery3.DeliveryClickListener
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentDeliveryBinding
import ru.av.vkusomania.R
import ya.ViewHelpers

class DeliveryFragment : BaseFragment(
    layoutId = R.layout.fragment_delivery,
) {

    val fragmentArguments by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<DeliveryScreenArguments>(KEY_ARGUMENTS)
    }

    private val component by lazy {
        DeliveryComponentImpl(fragment = this)
    }

    private lateinit var stateProvider: LifecycleHolder<DeliveryScreenState>
    lateinit var actionProcessor: EventHandler
    val binding by viewBinding(FragmentDeliveryBinding::bind,
        ViewBindingDelegates.emptyCallback,
    )

    /**
     * Holds the current warning height animation; replaced on each setWarningVisible call, null
     * until the first.
     */
    private var warningAnimator: ValueAnimator? = null

    override fun onDestroyView() {
        // Cancelled before super tears the view down, so no height update runs against a destroyed
        // view.
        warningAnimator?.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The state holder must be set before the observe call below, which reads it.
        with(component) {
            stateProvider = viewModelProvider.get()
            actionProcessor = sharedViewModelProvider.get()
        }

        // Bound to viewLifecycleOwner, so renderState stops receiving states once the view is
        // destroyed and starts again for a new view.
        stateProvider.getLifecycle().observe(viewLifecycleOwner, this::renderState)

        with(binding) {
            // Each card gets its own DeliveryClickListener index: 0 for address, 1 for time slot,
            // 2 for warning.
            cardViewAddress.setOnClickListener(this@DeliveryFragment::onDeliveryCardClickListener)
            cardViewTimeSlot.setOnClickListener(this@DeliveryFragment::onPickupCardClickListener)
            cardViewWarning.setOnClickListener(this@DeliveryFragment::onWarningCardClickListener)

            // getDrawable can return null; ?.apply then skips the tint call and null is passed on
            // to setDrawablesWithPadding.
            val errorIconDrawable =
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_16_alert)?.apply {
                    ImageLoader2.tintDrawable(
                        this,
                        ContextCompat.getColor(requireContext(), R.color.alert_error),
                    )
                }
            val arrowDrawable =
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_16_arrow_right)?.apply {
                    ImageLoader2.tintDrawable(
                        this,
                        ContextCompat.getColor(requireContext(), R.color.grey_70),
                    )
                }

            ViewHelpers.setDrawablesWithPadding(
                textWarning,
                errorIconDrawable,
                arrowDrawable,
                10,
            )
        }
    }

    fun setWarningVisible(isVisible: Boolean) {
        with(binding) {
            // Cancelling first stops a half-run animation from fighting the new one over the
            // card's height.
            warningAnimator?.cancel()

            warningAnimator =
                ViewUtils2.animateHeight(
                    cardViewWarning,
                    when (isVisible) {
                        true -> resources.getDimensionPixelSize(R.dimen.delivery_warning_height)
                        false -> 0
                    },
                )
        }
    }

    /** The address card: another address. */
    private fun onDeliveryCardClickListener(view: View) = DeliveryClickListener(this, 0).onClick(view)

    /** The time slot card: another time slot. */
    private fun onPickupCardClickListener(view: View) = DeliveryClickListener(this, 1).onClick(view)

    /** The warning: the products unavailable for delivery. */
    private fun onWarningCardClickListener(view: View) = DeliveryClickListener(this, 2).onClick(view)

    /** The warning about unavailable products shows (animated) only when there is one. */
    fun setAmendmentTextViewVisible(isVisible: Boolean) = setWarningVisible(isVisible)

    /** Shows [uiState] (StateObserver's kind 13). */
    fun renderState(uiState: DeliveryScreenState) {
        // Every non-loading branch calls showOriginal on both change buttons, undoing any
        // skeletons a previous Loading state left; a required field is styled Bold, while filled
        // data is styled Medium.
        val frg = this
        when (uiState) {
            is AddressRequiredState -> {
                with(frg.binding) {
                    addressChangeButton.showOriginal()
                    timeChangeButton.showOriginal()
                    addressTextView.setText(uiState.addressRequiredTextResId)
                    addressTextView.setTextAppearance(R.style.Text_Roboto_Bold_Title_L)
                    cardViewAddress.isVisible = true
                    // isInvisible hides the time slot card but keeps its space in the layout,
                    // unlike isVisible = false, which removes it.
                    cardViewTimeSlot.isInvisible = true
                }
                frg.setAmendmentTextViewVisible(false)
                // Called in each non-loading branch; Loading skips it, so a postponed enter
                // transition waits until content is shown.
                frg.startPostponedEnterTransition()
            }
            is FullDataState -> {
                with(frg.binding) {
                    cardViewAddress.isVisible = true
                    cardViewTimeSlot.isVisible = true
                    addressChangeButton.showOriginal()
                    timeChangeButton.showOriginal()
                    addressTextView.setTextAppearance(R.style.Text_Roboto_Medium_Title_L)
                    timeTextView.setTextAppearance(R.style.Text_Roboto_Medium_Title_L)
                    addressTextView.text = uiState.addressText
                    timeTextView.text = uiState.timeSlotText
                    textWarning.text = uiState.warningText
                }
                // The warning appears only when warningText is non-null. A text such as a product
                // notice animates the card to delivery_warning_height, while null animates it to
                // 0.
                frg.setAmendmentTextViewVisible(uiState.warningText != null)
                frg.startPostponedEnterTransition()
            }
            DeliveryScreenState.Loading -> {
                with(frg.binding) {
                    cardViewAddress.isVisible = true
                    cardViewTimeSlot.isVisible = true
                    // Both cards stay visible with skeletons on their buttons, and the warning is
                    // collapsed.
                    addressChangeButton.showSkeleton()
                    timeChangeButton.showSkeleton()
                }
                frg.setAmendmentTextViewVisible(false)
            }
            is TimeSlotRequiredState -> {
                with(frg.binding) {
                    cardViewAddress.isVisible = true
                    cardViewTimeSlot.isVisible = true
                    addressChangeButton.showOriginal()
                    timeChangeButton.showOriginal()
                    addressTextView.text = uiState.addressText
                    addressTextView.setTextAppearance(R.style.Text_Roboto_Medium_Title_L)
                    // Here the time field shows the resource text in Bold, while the address shows
                    // its filled text in Medium.
                    timeTextView.setText(uiState.timeSlotsRequiredTextResId)
                    timeTextView.setTextAppearance(R.style.Text_Roboto_Bold_Title_L)
                }
                frg.setAmendmentTextViewVisible(false)
                frg.startPostponedEnterTransition()
            }
        }
    }

    companion object {
        /**
         * Callers must use this exact string, including its leading space, or fragmentArguments
         * reads null.
         */
        private const val KEY_ARGUMENTS = " ru.av.feature.deliverytypes.screens.delivery.view.KEY_ARGUMENTS"
    }
}
