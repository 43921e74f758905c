/*
 * Pushes roulette host screen output onto the fragment's views, with one instance per stream
 * chosen by the constructor mode and the value cast from Any. Loading, error and content states
 * each set the visibility of the content container, progress bar, error view and footer. Content
 * states also set the colors, the header image and the navigation bar, then build the footer from
 * its optional UI model. Setting the footer's policy text updates fragment.isInitialized, which
 * the later policy show and hide effects check, so those effects only act once a state with policy
 * text has been rendered.
 */
package roulette4

import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog

import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.lifecycle.Observer
import bottomsheet.BottomSheetConfig
import app.button.ButtonState
import images.loadImage
import ru.av.roulette.screens.host.view.RouletteHostFragment
import ru.av.vkusomania.R
import ru.av.widgets.alert.MessageFragment
import android.graphics.scale.ImageScaleType
import com.google.android.material.snackbar.Snackbar
import androidx.transition.TransitionManager
import snackbar.makeSnackbar
import app.subscription.presentation.ErrorState
import app.subscription.presentation.LoadingState
import app.subscription.presentation.PolicyEffect
import app.subscription.presentation.ShowAlertDialog
import app.subscription.presentation.ShowSnackBar
import app.subscription.presentation.Subscribed
import app.subscription.presentation.ScreenState
import app.subscription.presentation.RouletteEffect
import app.subscription.presentation.ActionResult
import app.subscription.presentation.Unsubscribed

/**
 * Mode 0 renders [ActionResult] values of the roulette host screen,
 * any other mode handles its [RouletteEffect] values.
 */
class RouletteHostStateObserver(
    private val fragment: RouletteHostFragment,
    private val mode: Int
) : Observer<Any> {

    /**
     * The cast follows the mode: a value of the other type throws ClassCastException, so each
     * instance belongs on the stream that matches its mode.
     */
    override fun onChanged(value: Any) {
        when (mode) {
            // LoadingState and ErrorState are matched as single values and ScreenState by type, so
            // every screen state, subscribed or not, takes the branch below.
            0 -> when (val state = value as ActionResult) {
                LoadingState -> {
                    with(fragment.binding) {
                        // Only the progress bar stays visible, and the footer is hidden with the
                        // content, so its button can't be clicked while loading.
                        fragmentContainerViewDalveBex.visibility = View.GONE
                        progressBarDalveBex.visibility = View.VISIBLE
                        braveLinViewDalveBex.visibility = View.GONE
                        constraintLayoutDalveBexFooterContainer.visibility = View.GONE
                    }
                }
                ErrorState -> {
                    with(fragment.binding) {
                        fragmentContainerViewDalveBex.visibility = View.GONE
                        progressBarDalveBex.visibility = View.GONE
                        braveLinViewDalveBex.visibility = View.VISIBLE

                        // The button ends any progress and is disabled before its container is
                        // hidden; a later Unsubscribed state with a footer sets the button state
                        // again.
                        buttonDalveBexFooterAction.stopProgress(isEnabled = false)
                        appBarDalveBex.setExpanded(false)
                        constraintLayoutDalveBexFooterContainer.visibility = View.GONE
                    }
                }
                is ScreenState -> {
                    with(fragment.binding) {
                        fragmentContainerViewDalveBex.visibility = View.VISIBLE
                        progressBarDalveBex.visibility = View.GONE
                        braveLinViewDalveBex.visibility = View.GONE
                        constraintLayoutDalveBexFooterContainer.visibility = View.VISIBLE
                        // The state's background color is applied to the root here and reused for
                        // the toolbar scrim below, so the collapsed bar matches the page.
                        root.setBackgroundColor(state.backgroundColor)
                    }

                    with(fragment.binding) {
                        when (state) {
                            is Subscribed -> {
                                // A subscribed user gets no header image, only the colored bar.
                                imageViewAppBarImageDalveBex.visibility = View.GONE
                            }
                            is Unsubscribed -> {
                                // The title starts fully transparent, and
                                // RouletteAppBarOffsetListener fades it in once the bar is nearly
                                // collapsed.
                                navigationBarViewDalveBex
                                    .requireViewById<View>(R.id.textViewTitleNavigationBar)
                                    .apply { alpha = 0f }

                                imageViewAppBarImageDalveBex.visibility = View.VISIBLE

                                // The placeholder shows until the image loads, and center-crop
                                // fills the header area.
                                imageViewAppBarImageDalveBex.loadImage(
                                    url = state.headerImageUrl,
                                    placeholder = R.drawable.ic_24_image,
                                    scaleType = ImageScaleType.CENTER_CROP
                                )
                            }
                        }

                        collapsingToolbarDalveBex.setContentScrimColor(state.backgroundColor)
                        // The state's navigation bar model is copied with the title, text color
                        // and back icon overridden, so both icon and title use the state's text
                        // color.
                        navigationBarViewDalveBex.uiModel = (
                            state.navigationBarUiModel.copy(
                                title = state.title,
                                titleColor = state.textColor,
                                iconStart = R.drawable.ic_24_arrow_back,
                                iconStartTint = state.textColor
                            )
                        )

                        appBarDalveBex.addOnOffsetChangedListener(RouletteAppBarOffsetListener(this, fragment))
                    }

                    with(fragment.binding) {
                        when (state) {
                            is Subscribed -> {
                                // This overrides the VISIBLE set just above, so subscribed users
                                // never see the footer.
                                constraintLayoutDalveBexFooterContainer.visibility = View.GONE
                            }
                            is Unsubscribed -> {
                                // also returns its receiver, so the ?: run branch runs only when
                                // footerUiModel is null, and then the footer is hidden.
                                state.footerUiModel?.also { footerUiModel ->
                                    constraintLayoutDalveBexFooterContainer.visibility = View.VISIBLE

                                    // Color
                                    footerUiModel.backgroundColor?.let {
                                        // Without a color the container keeps whatever background
                                        // it had before.
                                        constraintLayoutDalveBexFooterContainer.setBackgroundColor(it)
                                    }

                                    // Policy text
                                    with(fragment.binding.textViewDalveBexFooterPolicy) {
                                        val policyText = footerUiModel.policyText
                                        setText(policyText)
                                        // Null policy text hides the view instead of showing an
                                        // empty line.
                                        visibility = if (policyText != null) View.VISIBLE else View.GONE

                                        setTextColor(footerUiModel.policyTextColor)
                                        // LinkMovementMethod makes link spans in the policy text
                                        // clickable.
                                        movementMethod = LinkMovementMethod.getInstance()
                                        // PolicyEffect.SHOW and HIDE check this flag, so they do
                                        // nothing while the footer has no policy text.
                                        fragment.isInitialized = policyText != null
                                    }

                                    with(fragment.binding.buttonDalveBexFooterAction) {
                                        // Text, style, colors
                                        val buttonUiModel = footerUiModel.button
                                        text = buttonUiModel.text
                                        // The listener is replaced on each state, so a click
                                        // always sends the latest footer model.
                                        setOnClickListener {
                                            fragment.onFooterButtonClicked(footerUiModel)
                                        }

                                        when (footerUiModel.buttonState) {
                                            ButtonState.ENABLED -> {
                                                // let yields null when no color is given, which
                                                // clears the tint instead of keeping the old one.
                                                backgroundTintList = buttonUiModel.backgroundColor?.let {
                                                    ColorStateList.valueOf(it)
                                                }
                                                stopProgress(isEnabled = true)
                                                // Text color changes only when the model gives one.
                                                buttonUiModel.textColor?.let {
                                                    setTextColor(it)
                                                }
                                            }
                                            ButtonState.LOADING -> {
                                                // Only progress starts; tint, text color and the
                                                // enabled flag keep their previous values.
                                                startProgress()
                                            }
                                            ButtonState.DISABLED -> {
                                                stopProgress(isEnabled = false)

                                                // The fragment's stored default tint and text colors
                                                // are restored, undoing any colors an earlier
                                                // ENABLED state applied.
                                                backgroundTintList = fragment.defaultBackgroundTint
                                                setTextColor(fragment.defaultTextColors)
                                            }
                                        }
                                    }
                                } ?: run {
                                    constraintLayoutDalveBexFooterContainer.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }
            else -> when (val effect = value as RouletteEffect) {
                is ShowAlertDialog -> {
                    // Swipe is turned off, so the user can't drag the sheet away to dismiss it.
                    val dialog = BaseBottomSheetDialog.newInstance(BottomSheetConfig().apply { swipeEnabled = false })
                    // The message content comes from the effect's arguments, and the two nulls are
                    // passed as they stand.
                    dialog.setContentFragment(MessageFragment.createMessageFragment(effect.messageScreenArguments, null, null))
                    dialog.show(fragment.childFragmentManager, "DalveBexFragmentAlert")
                }
                is ShowSnackBar -> {
                    // The snackbar is anchored to the content coordinator layout, and its duration
                    // is forced to short whatever the model holds.
                    val snackbar = makeSnackbar(fragment.binding.coordinatorLayoutDalveBexContent, effect.snackBarUiModel)
                    snackbar.duration = Snackbar.LENGTH_SHORT
                    snackbar.show()
                }
                PolicyEffect.HIDE -> {
                    if (fragment.isInitialized) {
                        with(fragment.binding) {
                            // beginDelayedTransition must run before the visibility change so it
                            // is animated; a null transition makes TransitionManager use its
                            // default transition.
                            TransitionManager.beginDelayedTransition(constraintLayoutDalveBexFooterContainer, null)
                            textViewDalveBexFooterPolicy.visibility = View.GONE
                        }
                    }
                }
                PolicyEffect.SHOW -> {
                    // Same guard as HIDE: without policy text already rendered, the effect is
                    // ignored.
                    if (fragment.isInitialized) {
                        with(fragment.binding) {
                            TransitionManager.beginDelayedTransition(constraintLayoutDalveBexFooterContainer, null)
                            textViewDalveBexFooterPolicy.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }
}
