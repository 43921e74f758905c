/*
 * Applies values from the coupon details screen's streams to CouponDetailsFragment's views, list
 * adapter and snackbars. The kind fixed at construction selects the stream an instance expects.
 * With kind 0, each value is a FlowRetry whose promoState decides which of four views is visible,
 * and PromoData also fills the list and the subscribe button. With any other kind, each value is a
 * PromoAction that becomes a snackbar or a browser launch. The observer keeps no state of its own
 * and reads the fragment's binding and adapter on every change.
 */
package coupon.details.presentation

import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.lifecycle.Observer
import helpers.NavigationHelper
import promo.details.ActivatedMessage
import promo.details.BarcodeCopied
import promo.details.LoadingState
import promo.details.OpenWebBrowser
import promo.details.ProgressState
import promo.details.PromoAction
import promo.details.PromoData
import app.coupon.model.CouponButtonState
import promo.details.FlowRetry
import ru.av.feature.coupondetails.screens.details.view.CouponDetailsFragment
import ru.av.vkusomania.R

internal class CouponDetailsObserver(
    private val fragment: CouponDetailsFragment,
    private val kind: Int,
) : Observer<Any> {
    // kind 0 renders the screen state, any other kind handles one-off effects
    override fun onChanged(it: Any) {
        when(kind) {
            0 -> {
        // A value that is not a FlowRetry throws ClassCastException here, and a promoState
        // matching none of the branches below leaves the views unchanged.
        when (val it = (it as FlowRetry).promoState) {
            is ProgressState -> {
                // While progress shows, only the spinner is visible, and the list, button
                // container and couponDetailsBraveLinView are all hidden.
                with(fragment.binding) {
                    couponDetailsProgressBar.visibility = VISIBLE
                    couponDetailRecyclerView.visibility = GONE
                    couponDetailFrameLayoutButtonContainer.visibility = GONE
                    couponDetailsBraveLinView.visibility = GONE
                }
            }
            is LoadingState -> {
                // LoadingState shows only couponDetailsBraveLinView, so the spinner and list are
                // hidden together.
                with(fragment.binding) {
                    couponDetailsProgressBar.visibility = GONE
                    couponDetailRecyclerView.visibility = GONE
                    couponDetailFrameLayoutButtonContainer.visibility = GONE
                    couponDetailsBraveLinView.visibility = VISIBLE
                }
            }
            is PromoData -> {
                val data = it.data
                with(fragment.binding) {
                    couponDetailsProgressBar.visibility = GONE
                    couponDetailRecyclerView.visibility = VISIBLE
                    // The button container is shown only when the data carries a button, which
                    // lets the button states below assume it may be absent.
                    couponDetailFrameLayoutButtonContainer.visibility = if (data.button == null) GONE else VISIBLE
                    couponDetailsBraveLinView.visibility = GONE
                }
                // Visibility is switched before the list is submitted, so the list view is already
                // visible when the new items arrive.
                fragment.adapter.submitList(data.couponItemDetails)

                with(fragment.binding) {
                    // The button state is reapplied on every PromoData emission, not only when it
                    // changes.
                    when (data.buttonState) {
                        CouponButtonState.DEFAULT -> {
                            // With no button, stopProgress receives null text.
                            progressButtonSubscribe.stopProgress(
                                data.button?.text
                            )
                        }
                        CouponButtonState.LOADING -> {
                            progressButtonSubscribe.startProgress()
                        }
                        CouponButtonState.DISABLED -> {
                            // DISABLED passes false as the second argument. When a button exists, its
                            // text is assigned again afterwards.
                            progressButtonSubscribe.stopProgress(
                                data.button?.text,
                                false
                            )
                            if (data.button != null) {
                                progressButtonSubscribe.text = data.button.text
                            }
                        }
                    }
                }

            }
        }
            }
            else -> {
        // On the effects stream, a value that is not a PromoAction throws ClassCastException.
        it as PromoAction
        when (it) {
                is ActivatedMessage -> {
                    val stringResId = it.stringResId
                    // The message text is resolved from the resource id that the action carries.
                    val message = fragment.requireContext().getString(stringResId)
                    fragment.showSnackBar(-1, message)
                }
                is BarcodeCopied -> {
                    // promotionTypeString is substituted as the format argument of barcode_copied.
                    val confirmMessage = fragment.getString(
                        R.string.barcode_copied,
                        it.promotionTypeString
                    )
                    fragment.showSnackBar(5000, confirmMessage)
                }
                is OpenWebBrowser -> NavigationHelper.openUrl(
                    fragment.requireActivity(),
                    it.linkUrl
                )
        }

            }
        }

    }
}
