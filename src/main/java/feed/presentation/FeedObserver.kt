/*
 * Renders the feed screen and carries out its one-off effects for a FeedFragment: kind 0 draws
 * each FeedFragmentState, and any other kind performs each FeedEffect. State rendering swaps
 * between loading skeleton, error view and widget list, applies delivery, loyalty card and theme
 * colour, then fills or hides the survey sheet through the fragment's survey delegate. Effects
 * open message sheets, step the tutorial, show a snackbar, open the store or a link, and wire up
 * the region selection sheet.
 */
package feed.presentation

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import bottomsheet.BottomSheetConfig
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.k_2
import databinding.SelectRegionBinding
import imageloading.load
import mappers.BoundActionMapper
import app.screen.MessageScreenArguments
import mvi.MappedActionProcessor
import navigation.openAppInMarket
import navigation.openUrl
import app.main.actions.CloseTutorialEffect
import app.main.actions.ContentLoading
import app.main.actions.ErrorState
import presentation.FeedCommandEffect
import app.main.actions.FeedEffect
import app.main.actions.FeedFragmentState
import app.main.actions.FeedWidgetsState
import app.main.actions.NextTutorialStep
import app.main.actions.OpenBrowser
import app.main.actions.PreviousTutorialStep
import app.main.actions.ShowInvitationAlert
import presentation.ShowInvitationInfo
import app.main.actions.ShowSoftUpdateMessage
import app.main.actions.ShowTutorial
import app.main.actions.TutorialCompletedAction
import app.main.actions.TutorialFinishedEffect
import ru.av.feature.feed.screens.feed.view.FeedFragment
import ru.av.vkusomania.R
import ru.av.widgets.alert.MessageFragment
import runnables.BoundRunnable
import skeleton.shimmer
import skeleton.stopShimmer
import snackbar.createSnackbar
import tutorialevents.TutorialAppearedEvent
import viewutils.radiusByTop
import java.util.Locale

/**
 * The kind must match what the observed source emits: kind 0 casts each value to FeedFragmentState
 * and every other kind casts to FeedEffect, so a mismatch throws ClassCastException.
 */
class FeedObserver(
    @JvmField val fragment: FeedFragment,
    @JvmField val kind: Int
) : Observer<Any> {

    override fun onChanged(value: Any) {
        // Kind 0 renders the screen state, any other kind handles one-off effects
        when (kind) {
            0 -> {
                val state = value as FeedFragmentState
                when (val feedState = state.feedState) {
                    is ContentLoading -> {
                        // Clearing the adapter means stale widgets are gone when a later
                        // FeedWidgetsState shows the list again; until then only the shimmering
                        // skeleton is visible.
                        val viewBinding = fragment.binding
                        viewBinding.recyclerViewContent.visibility = View.GONE
                        fragment.adapter.submitList(emptyList())
                        viewBinding.braveLinView.visibility = View.GONE
                        viewBinding.homeFeedSkeletonView.apply {
                            radiusByTop(R.dimen.widget_corners_radius, true, true, false, false)
                            visibility = View.VISIBLE
                        }.shimmer()
                    }
                    is ErrorState -> {
                        // Title, description, icon and button text all come from resource ids
                        // carried by the error state, so each must name an existing resource or
                        // its lookup throws.
                        val viewBinding = fragment.binding
                        viewBinding.braveLinView.apply {
                            setTitle(fragment.getString(feedState.titleRes))
                            setDescription(fragment.getString(feedState.messageRes))
                            setIcon(ContextCompat.getDrawable(fragment.requireContext(), feedState.iconRes))
                            setButton(fragment.getString(feedState.actionTextRes))
                        }
                        viewBinding.recyclerViewContent.visibility = View.GONE
                        viewBinding.braveLinView.visibility = View.VISIBLE
                        viewBinding.homeFeedSkeletonView.apply {
                            stopShimmer()
                            visibility = View.GONE
                        }
                    }
                    is FeedWidgetsState -> {
                        val viewBinding = fragment.binding
                        // The new widget list replaces the old one; the skeleton stays visible
                        // beside the list while shouldShowSkeleton is true, and is stopped and
                        // hidden otherwise.
                        fragment.adapter.submitList(feedState.widgets)
                        viewBinding.recyclerViewContent.visibility = View.VISIBLE
                        viewBinding.braveLinView.visibility = View.GONE
                        viewBinding.homeFeedSkeletonView.apply {
                            if (feedState.shouldShowSkeleton) {
                                shimmer()
                                visibility = View.VISIBLE
                            } else {
                                stopShimmer()
                                visibility = View.GONE
                            }
                        }
                    }
                }
                // From here on every state is handled the same whatever branch ran above, so
                // delivery view, loyalty card and theme colour always follow the latest state.
                val viewBinding = fragment.binding
                viewBinding.feedStateView.setState(state.deliveryMethodViewState)
                viewBinding.feedView.setUiModel(state.loyaltyCardUiModel)
                viewBinding.rootBackground.setBackgroundColor(state.themeColor)
                viewBinding.feedView.setBackgroundColor(state.themeColor)
                BottomSheetBehavior.from(viewBinding.surveyLayout.bottomSheetSurvey)
                // Both bottom sheet views are set GONE on every render; the survey branch below
                // may make the delegate's survey container visible again.
                viewBinding.surveyLayout.bottomSheetSurvey.visibility = View.GONE
                BottomSheetBehavior.from(viewBinding.selectRegionLayout.bottomSheetSelectRegion)
                viewBinding.selectRegionLayout.bottomSheetSelectRegion.visibility = View.GONE
                state.surveyInfo?.let { uiModel ->
                    if (fragment.childFragmentManager.backStackEntryCount == 0) {
                        fragment.surveyFragmentDelegate.apply {
                            surveyContainer?.visibility = View.VISIBLE
                            bottomSheetBehavior?.H(false)
                            surveyViewHolder?.title?.text = uiModel.header
                            surveyViewHolder?.description?.text = uiModel.shortDescription
                            surveyViewHolder?.image?.load(imageUrl = uiModel.imageUrl)
                            // Take-survey text is trimmed, lowercased and given an upper-case
                            // first character, e.g. " TAKE SURVEY " becomes "Take survey". The
                            // tint uses the model's backgroundColor, else the default filled
                            // button colour when a context exists, and stays unchanged if neither
                            // is present.
                            surveyViewHolder?.buttonTakeSurvey?.apply {
                                text = uiModel.buttonTakeSurvey.text
                                    .trim()
                                    .lowercase(Locale.ROOT)
                                    .replaceFirstChar {
                                        it.toString()
                                            .uppercase(Locale.ROOT)
                                    }

                                (uiModel.buttonTakeSurvey.backgroundColor
                                    ?: surveyContainer?.context?.let { context ->
                                        ContextCompat.getColor(context, R.color.button_filled_background_color)
                                    })
                                    ?.let { backgroundColor ->
                                        backgroundTintList = ColorStateList.valueOf(backgroundColor.toInt())
                                    }
                            }
                            // Cancel text gets the same lowercase-then-capitalise treatment but
                            // without trimming, e.g. "NOT NOW" becomes "Not now".
                            surveyViewHolder?.buttonCancelSurvey?.text = uiModel.buttonCancelSurvey.text
                                .lowercase(Locale.ROOT)
                                .replaceFirstChar {
                                    it.toString()
                                        .uppercase(Locale.ROOT)
                                }
                            // The model is stored on the delegate before the listeners are
                            // attached; each SurveyClickListener receives the delegate itself with
                            // a distinct code: 1 for take, 2 for cancel, 0 for the background.
                            surveyState = uiModel
                            bottomSheetBehavior?.w(
                                k_2(this, 3)
                            )
                            surveyViewHolder?.buttonTakeSurvey?.setOnClickListener(
                                SurveyClickListener(this, 1)
                            )
                            surveyViewHolder?.buttonCancelSurvey?.setOnClickListener(
                                SurveyClickListener(this, 2)
                            )
                        }
                        fragment.surveyFragmentDelegate.apply {
                            backgroundView?.setOnClickListener(
                                SurveyClickListener(this, 0)
                            )
                            // setOnClickListener makes a view clickable, so clickability and focus
                            // are reset right after, leaving the listener attached but the view
                            // not taking clicks.
                            backgroundView?.isClickable = false
                            backgroundView?.isFocusable = false
                        }
                    }
                } ?: run {
                    // With no survey in the state, the delegate's bottom sheet behaviour is given
                    // BottomSheetBehavior.STATE_HIDDEN, and unlike the filling branch this happens
                    // whatever the child back stack holds.
                    fragment.surveyFragmentDelegate.apply {
                        bottomSheetBehavior?.H(true)
                        bottomSheetBehavior?.J(BottomSheetBehavior.STATE_HIDDEN)
                    }
                }
            }
            else -> {
                when (val effect = value as FeedEffect) {
                    is ShowInvitationAlert -> {
                        // The config asks for an expanded, non-cancelable sheet; actions from the
                        // message reach the fragment's action processor through
                        // MappedActionProcessor with a mapper bound to this fragment and the
                        // invitation code.
                        val config = BottomSheetConfig()
                        config.expandedByDefault = true
                        config.cancelable = false
                        val dialog = kotlin.collections.a_2.x(config)
                        dialog.setContent(
                            MessageFragment.newInstance(
                                effect.message,
                                MappedActionProcessor(
                                    fragment.actionProcessor,
                                    BoundActionMapper(11, fragment, effect.invitationCode)
                                )
                            )
                        )
                        dialog.show(fragment.childFragmentManager, "MessageFragment")
                    }
                    is ShowInvitationInfo -> {
                        val config = BottomSheetConfig()
                        config.expandedByDefault = true
                        config.cancelable = false
                        val dialog = kotlin.collections.a_2.x(config)
                        MessageScreenArguments(
                            R.string.invitation_accepting_confirm_title,
                            R.string.invitation_accepting_confirm_text
                        )
                        dialog.setContent(
                            MessageFragment.newInstance(
                                MessageScreenArguments(
                                    R.string.invitation_info_title,
                                    R.string.invitation_info_text
                                )
                            )
                        )
                        dialog.show(fragment.childFragmentManager, "MessageFragment")
                    }
                    is ShowTutorial -> {
                        val steps = effect.steps
                        // A tutorial starts only when no controller is set, so a repeated
                        // ShowTutorial while one runs is ignored; the controller is cleared again
                        // by TutorialFinishedEffect.
                        if (fragment.tutorialController == null) {
                            // Enabling the back callback lets the fragment take back presses for
                            // the whole tutorial; it is disabled again when the tutorial finishes.
                            fragment.onBackPressedCallback.isEnabled = true
                            fragment.tutorialAppearanceEventAcceptor.events.accept(TutorialAppearedEvent)
                            val recyclerView = fragment.binding.recyclerViewContent
                            // The list is scrolled to its first item, and the runnable bound to
                            // the fragment and steps runs 100 ms later on the view's message
                            // queue.
                            recyclerView.scrollToPosition(0)
                            recyclerView.postDelayed(BoundRunnable(fragment, steps, 13), 100L)
                        }
                    }
                    is NextTutorialStep -> {
                        // Advancing has no upper bound here: from step 2 the controller is asked
                        // for step 3.
                        fragment.tutorialController?.let { it.showStep(it.currentStep + 1) }
                    }
                    is PreviousTutorialStep -> {
                        // Going back is clamped at zero: from step 0, max(-1, 0) asks for step 0
                        // again.
                        fragment.tutorialController?.let { it.showStep(Math.max(it.currentStep - 1, 0)) }
                    }
                    is CloseTutorialEffect -> {
                        fragment.tutorialController?.dismiss()
                    }
                    is TutorialFinishedEffect -> {
                        // Clearing the controller allows the next ShowTutorial to start, and the
                        // completion is reported back through the action processor.
                        fragment.tutorialController = null
                        fragment.onBackPressedCallback.isEnabled = false
                        fragment.actionProcessor.process(TutorialCompletedAction)
                    }
                    is ShowSoftUpdateMessage -> {
                        // The snackbar is shown in its dedicated container for 60000 ms, that is
                        // one minute, with a callback bound to the fragment.
                        fragment.binding.containerForSnackBar
                            .createSnackbar(effect.message, FeedFragmentCallback(fragment, 1), duration = 60000)
                            .show()
                    }
                    FeedCommandEffect.OPEN_STORE -> {
                        fragment.requireContext().openAppInMarket()
                    }
                    is OpenBrowser -> {
                        fragment.requireContext().openUrl(effect.link.url)
                    }
                    FeedCommandEffect.SHOW_REGION_CHANGE_PROMPT -> {
                        // The region prompt is non-cancelable but, unlike the invitation sheets,
                        // does not set expandedByDefault; its actions are mapped by
                        // RegionChangeAlertActionAdapter before reaching the fragment's processor.
                        val config = BottomSheetConfig()
                        config.cancelable = false
                        val dialog = kotlin.collections.a_2.x(config)
                        val arguments = MessageScreenArguments(
                            R.string.region_change_alert_feed_title,
                            R.string.region_change_alert_message,
                            R.string.home_feed_continue
                        )
                        dialog.setContent(
                            MessageFragment.newInstance(
                                arguments,
                                MappedActionProcessor(fragment.actionProcessor, RegionChangeAlertActionAdapter)
                            )
                        )
                        dialog.show(fragment.childFragmentManager, "REGION_CHANGE_PROMPT")
                    }
                    FeedCommandEffect.SHOW_SELECT_REGION -> {
                        // The region delegate is rewired on every SHOW_SELECT_REGION: it reuses
                        // the survey background view, binds to the region sheet, and routes
                        // actions through FeedActionAdapter kind 1, turning a selection into
                        // SaveSelectedRegionAction.
                        val delegate = fragment.regionFragmentDelegate
                        val lifecycleOwner = fragment.viewLifecycleOwner
                        val surveyContainer = fragment.binding.selectRegionLayout.bottomSheetSelectRegion
                        val backgroundSurveyView = fragment.binding.backgroundSurveyView
                        val actionProcessor = MappedActionProcessor(
                            fragment.actionProcessor,
                            FeedActionAdapter(fragment, 1)
                        )
                        delegate.actionProcessor = actionProcessor
                        delegate.backgroundView = backgroundSurveyView
                        delegate.container = surveyContainer
                        delegate.binding = SelectRegionBinding.bind(surveyContainer)
                        delegate.bottomSheetBehavior = BottomSheetBehavior.from(surveyContainer)
                        // The delegate follows the view lifecycle, and the sheet is shown and made
                        // interactive only after every field above is set.
                        lifecycleOwner.lifecycle.addObserver(delegate)
                        fragment.regionFragmentDelegate.show()
                        fragment.regionFragmentDelegate.enableInteraction()
                    }
                }
            }
        }
    }
}
