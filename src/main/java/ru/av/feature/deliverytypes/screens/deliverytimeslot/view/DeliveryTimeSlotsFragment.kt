/*
 * Shows a delivery time slot picker driven by a TimeSlotsState stream and an effect stream. Both
 * are obtained from DeliveryTimeSlotsComponentImpl when the view is created and observed on the
 * view lifecycle. State and effects are forwarded to DeliveryTimeSlotsObserver, created with 0 or
 * 1, and button clicks to DeliveryTimeSlotsClickListener with 0, 1 or 2. The picker, the
 * high-demand label and the delivery type card send actions straight to the shared
 * actionProcessor. Three animators are held as fields and all are cleared in onDestroyView.
 */
package ru.av.feature.deliverytypes.screens.deliverytimeslot.view

import androidx.core.content.ContextCompat

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator as RepeatingAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import analytics.ImageLoader2
import app.events2.EventHandler
import app.events2.CarouselActionHandler as MappedActionProcessor
import app.checkout3.TimeSlotsState
import app.checkout3.DeliveryInfoAction
import app.checkout3.HighDemandAction
import app.screen.args.DeliveryTimeSlotsScreenArguments as DeliveryTimeSlotsArguments
import delivery.timeslots.view.DeliveryTimeSlotsClickListener
import delivery.timeslots.view.DeliveryTimeSlotsObserver
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import app.module.Registrar
import app.screen.factory.DeliveryTimeSlotsComponentImpl
import app.store3.LifecycleHolder
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentDeliveryTimeSlotsBinding
import ru.av.vkusomania.R
import ya.ViewHelpers

class DeliveryTimeSlotsFragment : BaseFragment(R.layout.fragment_delivery_time_slots) {

    /**
     * Parsed once, on first read, without locking; null if the arguments lack KEY_ARGUMENTS.
     */
    val fragmentArguments by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<DeliveryTimeSlotsArguments>(KEY_ARGUMENTS)
    }

    private val component by lazy {
        DeliveryTimeSlotsComponentImpl(fragment = this)
    }

    private lateinit var stateProvider: LifecycleHolder<TimeSlotsState>
    lateinit var actionProcessor: EventHandler
    private lateinit var effectPublisher: Registrar<*>
    val binding by viewBinding(FragmentDeliveryTimeSlotsBinding::bind,
        ViewBindingDelegates.emptyCallback,
    )

    /**
     * Replaced on each playDeliveryTypePulse call, after the previous one is cancelled.
     */
    private var pulseAnimator: ObjectAnimator? = null
    var fadeAnimator: ObjectAnimator? = null
    var valueAnimator: ValueAnimator? = null

    override fun onDestroyView() {
        // All three animators are cancelled and cleared before the view goes, so none outlives it
        // and the next view starts with none.
        fadeAnimator?.cancel()
        fadeAnimator = null
        pulseAnimator?.cancel()
        pulseAnimator = null
        valueAnimator?.cancel()
        valueAnimator = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Filled before the observe calls below, which read stateProvider and effectPublisher;
        // reading an unassigned lateinit throws.
        with(component) {
            stateProvider = viewModelProvider.get()
            actionProcessor = sharedViewModelProvider.get()
            effectPublisher = effectPublisherProvider.get()
        }

        stateProvider.getLifecycle().observe(viewLifecycleOwner, this::renderState)
        effectPublisher.component.observe(viewLifecycleOwner, this::publishEffect)

        with(binding) {
            backButton.setOnClickListener(this@DeliveryTimeSlotsFragment::onBackButtonClickListener)
            progressButtonAccept.setOnClickListener(this@DeliveryTimeSlotsFragment::onNextButtonClickListener)
            // Events from the picker are converted by ActionEventMapper::toEvent before reaching
            // actionProcessor.
            deliveryTimePicker.actionProcessor =
                MappedActionProcessor(actionProcessor, ActionEventMapper::toEvent)
            textWarning.setOnClickListener(this@DeliveryTimeSlotsFragment::onWarningButtonClickListener)
            // These two send fixed actions directly instead of going through a click listener
            // class.
            textViewHighDemand.setOnClickListener { actionProcessor.handle(HighDemandAction) }
            cardDeliveryType.setOnClickListener { actionProcessor.handle(DeliveryInfoAction) }

            // getDrawable can return null; ?.apply then skips the tint call and null is passed on.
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

    fun playDeliveryTypePulse() {
        with(binding) {
            pulseAnimator?.cancel()

            // With scale 1.2 the delivery type text grows to 120% and back to 100% within 300 ms,
            // peaking midway.
            pulseAnimator = pulse(textViewDeliveryType, 1.2f)
            pulseAnimator?.start()
        }
    }

    /**
     * State and effects go to the same observer class, told apart by 0 and 1.
     */
    private fun renderState(state: TimeSlotsState) = DeliveryTimeSlotsObserver(this, 0).onChanged(state)

    private fun publishEffect(effect: Any) = DeliveryTimeSlotsObserver(this, 1).onChanged(effect)

    /**
     * Back uses index 1, next uses 0 and warning uses 2.
     */
    private fun onBackButtonClickListener(view: View) = DeliveryTimeSlotsClickListener(this, 1).onClick(view)

    private fun onNextButtonClickListener(view: View) = DeliveryTimeSlotsClickListener(this, 0).onClick(view)

    private fun onWarningButtonClickListener(view: View) = DeliveryTimeSlotsClickListener(this, 2).onClick(view)

    /**
     * repeatMode RESTART only applies when repeatCount is set; pulse leaves repeatCount at its
     * default of 0, so it plays once per start.
     */
    companion object {
        /** A short grow-and-back of [view] to [scale], once. */
        fun pulse(view: View, scale: Float): ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 1f, scale, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, scale, 1f),
        ).apply { duration = 300L; repeatMode = RepeatingAnimator.RESTART }

        // Callers must put the arguments under this key, or fragmentArguments is null.
        private const val KEY_ARGUMENTS = "ru.av.feature.deliverytypes.screens.deliverytimeslot.view.ARGUMENTS"
    }
}
