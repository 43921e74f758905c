/*
 * Routes values emitted to an observer into UI reactions on one of ten host types, chosen by the
 * integer kind fixed at construction. In onChanged the kind decides both how the target is cast
 * and which effect type the value must be, and each branch then shows a message sheet or dialog,
 * navigates, drives a tutorial or pager, or starts an in-app review. getFunctionDelegate maps the
 * same kind to a reference to the host's own effect method, and equals and hashCode are derived
 * from that reference. The target and kind must agree, or the first emission fails on a cast.
 */
package app.effects2

import actions.ActionHandler
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import bottomsheet.BottomSheetConfig
import browser.BrowserOpener
import cart.CartFragmentEffect
import app.cart6.RedeemUnavailableAlert
import cartoptions.CartEntryOptionsEffect
import cartoptionsview.ScreenHolder
import cartview.ActionCallback
import cart.ui.MessageActionFactory
import extensions.hideKeyboard
import feedback.FeedbackAction
import feedback.FeedbackHandled
import feedback.FeedbackNegativeOrPositive
import feedback.FeedbackPositive
import rx.feedback.FeedbackPresenter
import feedback.FeedbackViewEffect
import filtersearch.FilterSearchFragmentEffect
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import app.error3.Logger2
import more.MoreAction
import more.MoreFragmentEffect
import app.more.state.OpenWebBrowser
import navigation.NavigationOptions
import onboarding.OnboardingAction
import onboarding.OnboardingFragmentEffect
import onboarding.OnboardingNextPage
import onboarding.OnboardingPostAction
import onboarding.OnboardingSkipDialog
import solmetec.ProfileQuestionnaireAction
import solmetec.ProfileQuestionnaireEffect
import app.events8.ShowConfirmErrorDialog
import app.events8.ShowDatePicker
import app.events8.ShowExitConfirmationDialog
import profilefillingview.DatePickerCallback
import ru.av.feature.address.screens.saved.view.SavedAddressesFragment
import ru.av.feature.cart.screens.cart.view.CartFragment
import ru.av.feature.filters.screens.search.view.FiltersSearchFragment
import ru.av.feature.bravovan.screens.feed.presentation.LoyaltyFeedFragmentEffect
import ru.av.feature.bravovan.screens.feed.view.LoyaltyFeedFragment
import ru.av.feature.more.screens.more.view.MoreFragment
import ru.av.feature.onboarding.screens.onboarding.view.OnboardingFragment
import ru.av.feature.solmetec.screens.solmetec.view.ProfileQuestionnaireFragment
import ru.av.vkusomania.R
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.datepicker.DatePickerDialog
import ru.av.widgets.errorview.InAppReviewException
import savedaddress.SavedAddressFragmentEffect
import cart.ui.SnackBarActionHandler
import tutorial.TutorialBuilder
import app.screen.MessageScreenArguments
import uimodel.OptionsInitParams

/**
 * Acts both as the observer and as a function adapter, so observer collections comparing by equals
 * see it as the host's effect method rather than as a fresh object each time.
 */
class EffectDispatcher(
    val target: Any,
    val kind: Int
) : Observer<Any?>, FunctionAdapter {

    /**
     * Casts are unchecked until a value arrives, so a target of the wrong class, a value of the
     * wrong effect type or a null value throws here rather than at construction.
     */
    override fun onChanged(value: Any?) {
        // Any kind outside 0 to 8, such as 9 or -1, falls through to the feedback branch at the
        // bottom.
        when (kind) {
            0 -> {
                // The value is cast to a non-null type, so a null emission throws instead of being
                // ignored.
                val effect = value as ErrorEffect
                val target = this.target as BottomSheetHost
                // The error sheet is non-cancelable and, unlike the cart sheets, not set to full
                // screen.
                kotlin.collections.a_2.x(BottomSheetConfig().apply {
                    this.isCancelable = false
                }).apply {
                    // The action handler turns the action button press into ErrorAction wrapping
                    // the same effect and hands it to the host's handler, so the error is
                    // available when the action is handled.
                    setContentFragment(
                        MessageFragment.factory(
                            effect.arguments,
                            ActionHandler(target.handler) { ErrorAction(effect) }
                        )
                    )
                }.showSheet(
                    target.fragmentManager,
                    "ru.av.core.errorhandler.TAG_MESSAGE_FRAGMENT_ERROR"
                )
            }
            1 -> {
                val effect = value as SavedAddressFragmentEffect
                // InitPostponedTransition resumes the enter transition the fragment postponed;
                // without it the screen waits on its postponed transition.
                val target = this.target as SavedAddressesFragment
                when (effect) {
                    SavedAddressFragmentEffect.InitPostponedTransition ->
                        target.startPostponedEnterTransition()
                }
            }
            2 -> {
                val effect = value as CartFragmentEffect
                val target = this.target as CartFragment
                when (effect) {
                    is CartFragmentEffect.Cleared ->
                        SnackBarActionHandler.show(
                            target.binding.constraintLayoutCartContainer,
                            effect.data,
                            ActionCallback(target)
                        )
                    is CartFragmentEffect.Options ->
                        kotlin.collections.a_2.x(BottomSheetConfig().apply {
                            // Options and Confirm both use a full-screen, non-cancelable sheet;
                            // they differ in that Confirm wires button presses to the fragment's
                            // handler through MessageActionFactory, while Options passes only the
                            // arguments.
                            this.fullScreen = true
                            this.isCancelable = false
                        }).apply {
                            setContentFragment(
                                MessageFragment.factory(effect.screenArguments)
                            )
                        }.showSheet(
                            target.parentFragmentManager,
                            "MessageFragment"
                        )
                    is CartFragmentEffect.Confirm ->
                        kotlin.collections.a_2.x(BottomSheetConfig().apply {
                            this.isCancelable = false
                            this.fullScreen = true
                        }).apply {
                            setContentFragment(
                                MessageFragment.factory(
                                    effect.screenArguments,
                                    ActionHandler(target.handler, MessageActionFactory)
                                )
                            )
                        }.showSheet(
                            target.parentFragmentManager,
                            "MessageFragment"
                        )
                    is CartFragmentEffect.Tutorial -> {
                        // The guard makes repeated Tutorial effects idempotent: a second Tutorial
                        // while a controller is stored is ignored, and a hidden fragment starts
                        // nothing.
                        if (target.tutorialController == null && !target.isHidden) {
                            // The controller is kept on the fragment so that a later HideTutorial
                            // can stop it; the guard above only lets a new one start once this
                            // field is null again.
                            target.tutorialController = TutorialBuilder(
                                target.requireActivity(),
                                target.tutorialActionProcessor
                            ).apply {
                                // Steps come straight from the effect and are added before build,
                                // so the built controller starts with the full list.
                                add(effect.steps)
                            }.build().apply {
                                start()
                            }
                        }
                    }
                    is CartFragmentEffect.HideTutorial -> target.tutorialController?.stop()
                    is RedeemUnavailableAlert ->
                        kotlin.collections.a_2.x(BottomSheetConfig().apply {
                            // The redeem alert sends its button press back to the fragment with
                            // the same effect, letting onRedeemUnavailableAction see which alert
                            // was confirmed.
                            this.isCancelable = false
                        }).apply {
                            setContentFragment(
                                MessageFragment.factory(
                                    effect.screenArguments,
                                    actionButtonClick = { target.onRedeemUnavailableAction(effect) }
                                )
                            )
                        }.showSheet(
                            target.parentFragmentManager,
                            "MessageFragment"
                        )
                }
            }
            3 -> {
                val effect = value as CartEntryOptionsEffect
                // This host is only required to expose a router and a screen provider, not to be a
                // fragment.
                val target = this.target as ScreenHolder
                // The options screen opens as a bottom sheet on top of the existing stack, with
                // the effect's options model wrapped in OptionsInitParams as its start parameters.
                target.router.launch(
                    target.screenProvider.optionsScreen.getScreen(OptionsInitParams(effect.optionsUiModel)),
                    NavigationOptions(clearStack = false, openAsBottomSheet = true),
                    false
                )
            }
            4 -> {
                val effect = value as FilterSearchFragmentEffect
                val target = this.target as FiltersSearchFragment
                when (effect) {
                    // Clear empties the search input by writing an empty string into it.
                    FilterSearchFragmentEffect.Clear ->
                        target.binding.searchInput.setText("")
                    // The fragment's current view is passed for hiding the keyboard; view is
                    // nullable on a fragment, so this may run with no view.
                    FilterSearchFragmentEffect.Keyboard ->
                        target.hideKeyboard(target.view)
                }
            }
            5 -> {
                // The cast still runs even though nothing is handled, so a wrong value type fails
                // here as in the other branches.
                val effect = value as LoyaltyFeedFragmentEffect
                val target = this.target as LoyaltyFeedFragment
                // The effect type has no subtypes, so there is nothing to handle
                when (effect) {}
            }
            6 -> {
                val effect = value as MoreFragmentEffect
                val target = this.target as MoreFragment
                // The log-out confirmation is built from fixed string resources rather than from
                // the effect, and confirming it sends MoreAction.LogOut to the fragment's handler.
                when (effect) {
                    is MoreFragmentEffect.LogOut ->
                        kotlin.collections.a_2.x(BottomSheetConfig().apply {
                            this.isCancelable = false
                        }).apply {
                            setContentFragment(
                                MessageFragment.factory(
                                    MessageScreenArguments(
                                        R.string.log_out_message_header,
                                        R.string.log_out_message_description,
                                        R.string.log_out_message_action_button
                                    ),
                                    ActionHandler(target.handler) { MoreAction.LogOut }
                                )
                            )
                        }.showSheet(
                            target.parentFragmentManager,
                            "MessageFragment"
                        )
                    is OpenWebBrowser ->
                        BrowserOpener.open(
                            target.requireActivity(),
                            effect.linkUrl
                        )
                }
            }
            7 -> {
                val effect = value as OnboardingFragmentEffect
                val target = this.target as OnboardingFragment
                val binding = target.binding
                // The binding is read once before dispatch; both pager effects act on the same
                // binding instance.
                when (effect) {
                    is OnboardingSkipDialog ->
                        AlertDialog.Builder(target.requireContext())
                            .setMessage(effect.message)
                            .setTitle(effect.title)
                            .a()
                            .setNegativeButton(R.string.onboarding_skip_no) { dialog, _ -> dialog.dismiss() }
                            .setPositiveButton(R.string.onboarding_skip_yes) { _, _ -> target.viewModel.handle(OnboardingAction.Skip) }
                            .create()
                            .show()
                    is OnboardingNextPage -> {
                        // With currentItem 2 the pager moves to item 3.
                        val pager = binding.pager
                        // advance to the next page of the adapter
                        pager.binding.viewPager.setCurrentItem(pager.binding.viewPager.currentItem + 1)
                    }
                    is OnboardingPostAction ->
                        binding.pager.post(binding::autoScroll)
                }
            }
            8 -> {
                val effect = value as ProfileQuestionnaireEffect
                val target = this.target as ProfileQuestionnaireFragment
                when (effect) {
                    is ShowDatePicker ->
                        target.childFragmentManager.beginTransaction().apply {
                            // The date picker is added with a null tag into the fragment's child
                            // manager, with the current, maximum and minimum dates from the effect
                            // and a callback bound to the fragment.
                            add(
                                DatePickerDialog(
                                    DatePickerCallback(target),
                                    effect.currentDate,
                                    effect.maxDate,
                                    effect.minDate
                                ),
                                null
                            )
                            // Putting the transaction on the back stack lets Back remove the
                            // picker; commit schedules the transaction rather than running it
                            // immediately.
                            addToBackStack(null)
                        }.commit()
                    is ShowExitConfirmationDialog ->
                        kotlin.collections.a_2.x(BottomSheetConfig().apply {
                            this.isCancelable = false
                        }).apply {
                            // The exit sheet sends ExitConfirmed to the view model on confirmation
                            // and also hands the fragment's messageFragmentEffectPublisher to the
                            // message fragment.
                            setContentFragment(
                                MessageFragment.factory(
                                    effect.arguments,
                                    actionHandler = ActionHandler(target.viewModel) { ProfileQuestionnaireAction.ExitConfirmed },
                                    messageFragmentEffectPublisher = target.messageFragmentEffectPublisher
                                )
                            )
                        }.showSheet(
                            target.childFragmentManager,
                            "MessageFragment"
                        )
                    is ShowConfirmErrorDialog ->
                        kotlin.collections.a_2.x(BottomSheetConfig().apply {
                            this.isCancelable = false
                        }).apply {
                            setContentFragment(
                                MessageFragment.factory(
                                    effect.arguments,
                                    actionButtonClick = { target.retryConfirm(effect) }
                                )
                            )
                        }.showSheet(
                            target.childFragmentManager,
                            "MessageFragment"
                        )
                }
            }
            else -> {
                val effect = value as FeedbackViewEffect
                // In this branch the target is a presenter, not a fragment; the fragment, view
                // model and review objects are all reached through it.
                val target = this.target as FeedbackPresenter
                when (effect) {
                    is FeedbackNegativeOrPositive -> {
                        // With positive true the three positive-flow strings are used for title,
                        // text and action; with false the negative-flow ones.
                        val arguments = if (effect.positive) {
                            MessageScreenArguments(
                                R.string.feedback_view_positive_flow_sheet_title,
                                R.string.feedback_view_positive_flow_sheet_text,
                                R.string.feedback_view_positive_flow_sheet_action_text
                            )
                        } else {
                            MessageScreenArguments(
                                R.string.feedback_view_negative_flow_sheet_title,
                                R.string.feedback_view_negative_flow_sheet_text,
                                R.string.feedback_view_negative_flow_sheet_action_text
                            )
                        }
                        // The child manager is read through the presenter's fragment and handled
                        // as nullable below.
                        val childFragmentManager = target.fragment.childFragmentManager
                        val dialog = kotlin.collections.a_2.x(
                            BottomSheetConfig().apply {
                                this.fullScreen = true
                                this.isCancelable = false
                            }
                        )
                        // The flag is copied into a local, so the action created on close reports
                        // the same flag that chose the texts.
                        val positive = effect.positive
                        dialog.setContentFragment(
                            MessageFragment.factory(
                                arguments,
                                ActionHandler(target.viewModel) { FeedbackAction.MessageClosed(positive) }
                            )
                        )
                        // The sheet already has its content when the manager is null, but it is
                        // then never shown and no MessageClosed is sent.
                        childFragmentManager?.let {
                            dialog.show(it, "MessageFragment")
                        }
                    }
                    is FeedbackPositive -> {
                        // task is null only when the presenter holds no in-app review flow or the
                        // fragment is detached from its activity; otherwise it is the task
                        // returned after the failure listener is attached.
                        val task = target.inAppReviewFlow?.let { inAppFlow ->
                            // этом случае отображаем дилог inAppReview
                            target.fragment.activity?.let { activity ->
                                target.reviewManager.launchReviewFlow(activity, inAppFlow)
                                    .addOnFailureListener(target::requestFailureFeedbackHandled)
                            }
                        }

                        // In the null case the feedback is marked handled at once and an
                        // InAppReviewException is logged, so the flow does not wait on a review
                        // that never starts.
                        if (task == null) {
                            // по какой то причине не удалось запустить flow для in app review
                            target.viewModel.handle(FeedbackHandled)
                            Logger2.error(InAppReviewException())
                        }

                    }
                }
            }
        }
    }

    /**
     * Two dispatchers are equal when their function delegates are equal, so the same target with
     * the same kind compares equal even across separate instances.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            // The comparison only accepts other objects that are both observers and function
            // adapters, so a plain observer is never equal to a dispatcher.
            0, 1, 2, 3, 4, 5, 6, 7 -> other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
            else -> other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
        }
    }

    /**
     * The hash uses the same delegate as equals, which keeps the two consistent for hash-based
     * observer lookups.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    /**
     * Each reference is bound to the stored target and names the host class, the method name and
     * its signature, so its equality depends on those plus the bound target.
     */
    override fun getFunctionDelegate(): Function<*> {
        return when (kind) {
            // Kinds 0 and 3 name renderEffect on their hosts, while kinds 1 and 9 onward name
            // renderEffect on a fragment and presenter; the others name processEffect.
            0 -> FunctionReferenceImpl(1, target, BottomSheetHost::class.java, "renderEffect", "renderEffect(Lru/av/core/errorhandler/ErrorEffect;)V", 0)
            1 -> FunctionReferenceImpl(1, target, SavedAddressesFragment::class.java, "renderEffect", "renderEffect(Lru/av/feature/address/screens/saved/presentation/SavedAddressFragmentEffect;)V", 0)
            // Kinds 2 and 7 use an adapted reference with flag 8 because their methods' signatures
            // return a value, Unit for the cart and Object for onboarding, instead of void.
            2 -> AdaptedFunctionReference(1, target, CartFragment::class.java, "processEffect", "processEffect(Lru/av/feature/cart/screens/cart/presentation/CartFragmentEffect;)Lkotlin/Unit;", 8)
            3 -> FunctionReferenceImpl(1, target, ScreenHolder::class.java, "renderEffect", "renderEffect(Lru/av/feature/cart/screens/cart/presentation/cartoptions/CartEntryOptionsEffect;)V", 0)
            4 -> FunctionReferenceImpl(1, target, FiltersSearchFragment::class.java, "processEffect", "processEffect(Lru/av/feature/filters/screens/search/presentation/FilterSearchFragmentEffect;)V", 0)
            5 -> FunctionReferenceImpl(1, target, LoyaltyFeedFragment::class.java, "processEffect", "processEffect(Lru/av/feature/bravovan/screens/feed/presentation/BravoVanFragmentEffect;)V", 0)
            6 -> FunctionReferenceImpl(1, target, MoreFragment::class.java, "processEffect", "processEffect(Lru/av/feature/more/screens/more/presentation/MoreFragmentEffect;)V", 0)
            7 -> AdaptedFunctionReference(1, target, OnboardingFragment::class.java, "processEffect", "processEffect(Lru/av/feature/onboarding/screens/onboarding/presentation/OnboardingFragmentEffect;)Ljava/lang/Object;", 8)
            8 -> FunctionReferenceImpl(1, target, ProfileQuestionnaireFragment::class.java, "processEffect", "processEffect(Lru/av/feature/solmetec/screens/solmetec/presentation/SolmeTecEffect;)V", 0)
            else -> FunctionReferenceImpl(1, target, FeedbackPresenter::class.java, "renderEffect", "renderEffect(Lru/av/widgets/errorview/FeedbackViewEffect;)V", 0)
        }
    }
}
