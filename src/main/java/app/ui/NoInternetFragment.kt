/*
 * Shows the no-internet screen, whose two buttons send OnToPaymentMethodsClick and OnTryAgainClick
 * to an OutcomeAwareReducer. That view model's factory is taken from the SDK's BnplHandler, and
 * the layout is bound by hand.
 */
package app.ui

import androidx.viewbinding.ViewBindings
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.payment3.BnplHandler
import app.payment3.NoInternetBinding
import app.payment3.OutcomeAwareReducer
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import spay.sdk.R
import spay.sdk.SdkComponentHolder

internal class NoInternetFragment: BaseBindingFragment<OutcomeAwareReducer, NoInternetBinding>() {
    override fun getViewModelClass() = OutcomeAwareReducer::class.java

    /**
     * The listeners are attached in setupViews, so the binding must already be created when this
     * runs.
     */
    override fun setupViews() = binding.run {
        toPaymentMethodsButton.setOnClickListener {
            viewModel.handleEvent(NoInternetEvent.OnToPaymentMethodsClick)
        }
        tryAgainButton.setOnClickListener {
            viewModel.handleEvent(NoInternetEvent.OnTryAgainClick)
        }
    }

    override fun injectDependencies() {
        // With no handler the factory stays unset, and a handler of any other type fails the cast.
        SdkComponentHolder.Instance.handler
            ?.let { handlerMarker ->
                (handlerMarker as BnplHandler).run{
                    viewModelFactory = noInternetFactoryProvider.get()
                }
        }
    }

    // Binds the inflated layout; the first missing view fails with its resource name.
    override fun createBinding(): NoInternetBinding {
        val view = layoutInflater.inflate(R.layout.spay_layout_no_internet, null, false)
        // missingId follows each lookup so the throw below can name the view that was not found.
        // Any return@missing skips the return of the binding.
        var missingId = R.id.spay_slni_actv_subtitle
        run missing@{
            // The subtitle, title and animation are only checked for presence. The binding keeps
            // just the root and the two buttons, yet a layout missing any of these views still
            // fails.
            ViewBindings.findChildViewById<android.view.View>(view, missingId) as AppCompatTextView? ?: return@missing
            missingId = R.id.spay_slni_actv_title
            ViewBindings.findChildViewById<android.view.View>(view, missingId) as AppCompatTextView? ?: return@missing
            missingId = R.id.spay_slni_lottie_failure
            ViewBindings.findChildViewById<android.view.View>(view, missingId) as LottieAnimationView? ?: return@missing
            missingId = R.id.spay_slni_mb_to_payment_methods_button
            val toPaymentMethodsButton = ViewBindings.findChildViewById<android.view.View>(view, missingId) as MaterialButton? ?: return@missing
            missingId = R.id.spay_slni_mb_try_again_button
            val tryAgainButton = ViewBindings.findChildViewById<android.view.View>(view, missingId) as MaterialButton? ?: return@missing
            // The root is cast to ConstraintLayout, so another root type throws
            // ClassCastException.
            return NoInternetBinding(view as ConstraintLayout, toPaymentMethodsButton, tryAgainButton)
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
