package ru.av.feature.deliverytypes.screens.delivery.view

import androidx.core.content.ContextCompat

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import analytics.ImageLoader2
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.viewBinding
import app.util.view.ViewUtils2
import feature.screens.provider.DeliveryComponentImpl
import app.store3.LifecycleHolder
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.feature.deliverytypes.databinding.FragmentDeliveryBinding
import ru.av.vkusomania.R
import ya.ViewHelpers

class DeliveryFragment : BaseFragment(
    layout = R.layout.fragment_delivery,
) {

    /**
     * This lazy uses NONE, so it has no locking and must only be read from the main thread. The
     * value is null when KEY_ARGUMENTS is missing from the arguments.
     */
    val fragmentArguments by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<DeliveryArguments>(KEY_ARGUMENTS)
    }

    private val component by lazy {
        buildComponent(fragment = this, dependencies = appComponent)
    }

    private lateinit var stateProvider: LifecycleHolder
    lateinit var actionProcessor: EventHandler
    val binding by viewBinding(FragmentDeliveryBinding::bind,
        ViewBindingDelegates.emptyCallback,
    )

    private var warningAnimator: ValueAnimator? = null

    /**
     * A running height animation is cancelled before the view goes away, so it does not keep
     * resizing the destroyed cardViewWarning.
     */
    override fun onDestroyView() {
        warningAnimator?.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This cast throws ClassCastException for any other component type. State comes from
        // viewModelProvider, while actions go to the shared view model.
        with(component as DeliveryComponentImpl) {
            stateProvider = viewModelProvider.get()
            actionProcessor = sharedViewModelProvider.get()
        }

        stateProvider.state.observe(this, this::renderState)

        with(binding) {
            deliveryCard.setOnClickListener(this@DeliveryFragment::onDeliveryCardClickListener)
            pickupCard.setOnClickListener(this@DeliveryFragment::onPickupCardClickListener)
            cardViewWarning.setOnClickListener(this@DeliveryFragment::onWarningCardClickListener)

            // getDrawable may return null, in which case ?.apply skips tinting and null is passed
            // on to setDrawablesWithPadding.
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

    /**
     * Any running animation is cancelled first, so repeated calls do not make two animators fight
     * over the card's height. The target height is R.dimen.delivery_warning_height in pixels when
     * visible, or 0 when hidden.
     */
    fun setWarningVisible(isVisible: Boolean) {
        with(binding) {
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

    companion object {
        private const val KEY_ARGUMENTS = " ru.av.feature.deliverytypes.screens.delivery.view.KEY_ARGUMENTS"
    }
}
