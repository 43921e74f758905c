/*
 * Observes two streams for PromoDetailsFragment, with the constructor's type picking which one an
 * instance handles. For type 0 it takes a ScreenDescriptor and switches the content list, button
 * container, error view and progress bar so that the loading, error and data states each show
 * their own views. In the data state it then fills in the subscribe button, policy text, colours
 * and adapter items from the data model. Any other type treats the value as an Effect and turns
 * deep links, web links and subscription results into navigation or a snackbar. Both branches work
 * on fragment.binding, so they can run only while the fragment's view binding is available.
 */
package app.obrorix.ui2

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.method.LinkMovementMethod
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import feedui.ButtonUiModel
import helpers.NavigationHelper
import app.promo.details.PromoDetailsFragmentUiModel
import app.carousel2.DataState
import app.carousel2.DeepLinkClicked
import app.carousel2.ErrorState
import app.carousel2.LoadingState
import app.carousel2.PromoSubscribed
import app.carousel2.ScreenDescriptor
import app.carousel2.TabPresenter
import app.carousel2.WebLinkClicked
import ru.av.feature.obrorix.screens.details.view.PromoDetailsFragment
import ru.av.vkusomania.R
import app.module.Effect
import snackbar.SnackbarBuilder
import snackbar.createActionSnackBar
import com.google.android.material.snackbar.Snackbar
import app.coupon.model.CouponButtonState

class PromoDetailsObserver(
    val fragment: PromoDetailsFragment,
    val type: Int,
) : Observer<Any> {
    /**
     * The value is cast without checks in both branches, so an observer created with the wrong
     * type throws ClassCastException on its first emission.
     */
    override fun onChanged(value: Any) {
        when (type) {
            0 -> {
                val state = value as ScreenDescriptor
                val binding = fragment.binding
                // The title and screen colour are applied before the state switch, so every state,
                // including loading and error, updates the toolbar.
                binding.toolbar.uiModel = state.title

                // A null screen leaves the toolbar background colour as it was.
                state.screen?.let { screen ->
                    binding.viewToolbarBackground.setBackgroundColor(screen.color)
                }

                // This when has no else branch, so a ScreenDescriptor other than these three
                // updates only the toolbar.
                when (state) {
                    is LoadingState -> {
                        fragment.binding.apply {
                            obroRixRecyclerViewPromoContent.isVisible = false
                            obroRixFrameLayoutButtonContainer.isVisible = false
                            obroRixBraveLinView.isVisible = false
                            obroRixProgressBar.isVisible = true
                        }
                        fragment.updateLoadingVisibility(false)
                    }

                    is ErrorState -> {
                        fragment.binding.apply {
                            obroRixRecyclerViewPromoContent.isVisible = false
                            obroRixFrameLayoutButtonContainer.isVisible = false
                            // The error state is the only one that shows obroRixBraveLinView;
                            // loading and data both hide it.
                            obroRixBraveLinView.isVisible = true
                            obroRixProgressBar.isVisible = false
                        }
                        fragment.updateLoadingVisibility(false)
                    }

                    is DataState -> {
                        // The button container is left alone here; its visibility is decided
                        // below, depending on whether the model has a button.
                        fragment.binding.apply {
                            obroRixRecyclerViewPromoContent.isVisible = true
                            obroRixBraveLinView.isVisible = false
                            obroRixProgressBar.isVisible = false
                        }
                        val uiModel: PromoDetailsFragmentUiModel = state.uiModel
                        val button: ButtonUiModel? = uiModel.button
                        // Without a button the list's bottom padding is set to 0 while its left,
                        // top and right padding keep their current values.
                        if (button == null) {
                            fragment.binding.apply {
                                obroRixFrameLayoutButtonContainer.isVisible = false
                                val rv = obroRixRecyclerViewPromoContent
                                rv.setPadding(
                                    rv.paddingLeft,
                                    rv.paddingTop,
                                    rv.paddingRight,
                                    0,
                                )
                            }
                        } else {
                            fragment.binding.apply {
                                obroRixFrameLayoutButtonContainer.isVisible = true
                                // post defers updateContentPadding to a later turn of the view's
                                // message queue, after the container has just been made visible.
                                obroRixFrameLayoutButtonContainer.post { fragment.updateContentPadding() }
                            }
                            val progressButton = fragment.binding.progressButtonSubscribe
                            val text: String? = button.text
                            // A null, empty or blank text such as "  " falls back to the subscribe
                            // string resource.
                            val label: String = if (
                                text.isNullOrBlank()
                            ) {
                                fragment.getString(R.string.promo_details_subscribe_label)
                            } else {
                                text
                            }
                            // Without a background colour the button keeps its previous tint.
                            button.backgroundColor?.let { backgroundColor ->
                                progressButton.backgroundTintList =
                                    ColorStateList.valueOf(backgroundColor)
                            }
                            // The label is not written while progress runs; in that case it
                            // reaches the button through stopProgress once the state leaves
                            // LOADING.
                            if (progressButton.inProgress.not()) {
                                progressButton.text = label
                            }
                            // If progress is running, it is ended through stopProgress. Otherwise
                            // only the enabled flag changes: DEFAULT enables the button and
                            // DISABLED disables it. LOADING starts progress only once, so repeated
                            // LOADING states do not restart it.
                            when (uiModel.buttonState) {
                                CouponButtonState.DEFAULT -> {
                                    if (progressButton.inProgress) {
                                        progressButton.stopProgress(label, true)
                                    } else {
                                        progressButton.isEnabled = true
                                    }
                                }

                                CouponButtonState.LOADING -> {
                                    if (progressButton.inProgress.not()) {
                                        progressButton.startProgress()
                                    }
                                }

                                CouponButtonState.DISABLED -> {
                                    if (progressButton.inProgress) {
                                        progressButton.stopProgress(label, false)
                                    } else {
                                        progressButton.isEnabled = false
                                    }
                                }
                            }
                        }
                        // Colours fall back in order: the policy container colour, then the screen
                        // background, then white. For example, a null policy colour with a
                        // Color.BLACK background gives black.
                        val containerColor: Int = uiModel.policyContainerBackgroundColor
                            ?: uiModel.backgroundColor ?: Color.WHITE
                        fragment.binding.obroRixFrameLayoutButtonContainer.setBackgroundColor(
                            containerColor,
                        )
                        fragment.binding.textViewSubscribePolicy.apply {
                            val policyText = uiModel.policyInfo
                            // The text is shown only when it is non-null and not blank, but it is
                            // assigned even when hidden. LinkMovementMethod makes any links in it
                            // clickable.
                            isVisible = policyText != null && policyText.isBlank()
                                .not()
                            text = policyText
                            movementMethod = LinkMovementMethod()
                            // A null text colour keeps the view's current colour.
                            uiModel.policyInfoTextColor?.let { textColor ->
                                setTextColor(textColor)
                            }
                        }
                        uiModel.backgroundColor?.let { backgroundColor ->
                            fragment.binding.backgroundView.setBackgroundColor(backgroundColor)
                        }

                        // The items are replaced on every data emission, and
                        // updateVisibilityOnScroll is called afterwards so that it runs against
                        // the new items.
                        fragment.adapter.setItems(uiModel.promoDetailsItems)
                        fragment.updateVisibilityOnScroll()
                    }
                }
            }

            else -> {
                // Both casts, to Effect and then to TabPresenter, must succeed before the when
                // runs. A TabPresenter other than the three handled here is ignored.
                val effect = value as Effect
                when (val tabEffect = effect as TabPresenter) {
                    is DeepLinkClicked -> {
                        val code = tabEffect.value
                        // A deep link goes through the fragment's navController, while a web link
                        // below needs only a Context.
                        NavigationHelper.openLink(fragment.navController, code)
                    }

                    is WebLinkClicked -> {
                        NavigationHelper.openUrl(fragment.requireContext(), tabEffect.value)
                    }

                    is PromoSubscribed -> {
                        val snackBarTitle = tabEffect.message
                        // The snackbar takes its message from the effect, with a fixed checkmark
                        // icon and accent background and no button text resource.
                        val parameters = SnackbarBuilder().apply {
                            message = snackBarTitle
                            icon = R.drawable.ic_24_checkmark
                            backgroundColorRes = R.color.accent_primary
                            buttonTextRes = null
                        }.build()
                        // The snackbar is attached to layoutSnackBarContainer rather than the
                        // whole screen and stays for Snackbar.LENGTH_LONG.
                        fragment.binding.layoutSnackBarContainer.createActionSnackBar(
                            parameters,
                            Snackbar.LENGTH_LONG,
                        ).show()
                    }
                }
            }
        }
    }
}
