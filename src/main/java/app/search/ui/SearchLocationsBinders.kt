package app.search.ui

import androidx.viewbinding.ViewBindings
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout
import androidx.viewbinding.ViewBinding
import loyaltycard.LoyaltyCardAction2
import app.tutorial.TutorialEvent
import smsbinding.ResendSmsBinding
import searchmode.SearchMode
import searchmode.SearchModeEvent
import smscode.SmsRequestState
import feedbinding.AnniversaryViewHolder
import feedbinding.AuthorizationViewHolder
import feedbinding.CharityViewHolder
import feedbinding.ConnectionsCarouselViewHolder
import feedbinding.DeliveryBlockViewHolder
import feedbinding.FeedBinding
import feedbinding.PromoBannersViewHolder
import feedbinding.SelectRegionBinding
import feedbinding.SurveyBinding
import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.feature.feed.screens.feed.view.HomeFeedSkeletonView
import ru.av.vkusomania.R
import ru.av.widgets.authorization.AuthorizationView
import ru.av.widgets.banners.PromoBannersView
import ru.av.widgets.cards.charity.CharityView
import ru.av.widgets.carousel.connection.ConnectionsCarouselView
import ru.av.widgets.deliverymethod.HeaderDeliveryMethodView
import ru.av.widgets.emptystubview.BraveLinView
import ru.av.widgets.feed.deliverytypeswidget.view.DeliveryBlockWidgetView
import ru.av.widgets.feed.view.avanniversary.AvAnniversaryWidget
import ru.av.widgets.loyaltycard.card.LoyaltyCardView
import ru.av.widgets.pinview.PinCodeInputView
import ru.av.widgets.view.NavigationBarView
import app.main.actions.ConnectionCardClicked
import app.main.actions.ConnectionsClicked
import app.main.actions.ContentLoading
import feed.DeliveryScreenState
import app.main.actions.ErrorState
import app.main.actions.FeedAction
import app.main.actions.FeedFragmentState
import app.main.actions.FeedTutorialAction
import app.main.actions.LoyaltyCardViewActionWrapper
import insets.InsetsBuilder
import insets.TypeConfig
import deliverytypes.DeliveryTypesBinding
import deliverytypes.LocationItemBinding
import app.bravelin.ScreenEvent
import carousel.scroll.CardClick
import carousel.scroll.ConnectionsCarouselEvent
import carousel.scroll.MoreClick
import com.faltenreich.skeletonlayout.Skeleton

/**
 * Shared single-argument function; [variant] selects which behaviour [invoke] runs.
 */
class SearchLocationsBinders(private val variant: Int) : (Any?) -> Any {
    /**
     * Each constant is a shared instance whose only state is its number, and invoke dispatches on
     * that number. Renumbering a constant changes what every caller runs. Variants 2, 3, 9, 21,
     * 23–26 and 28 have no constant here.
     */
    companion object {
        val TYPE_CONFIGURATOR = SearchLocationsBinders(0)
        val INSETS_CONFIGURATOR = SearchLocationsBinders(1)
        val STATE_UPDATER_LOADING = SearchLocationsBinders(4)
        val STATE_UPDATER_EMPTY = SearchLocationsBinders(5)
        val STATE_UPDATER_ERROR = SearchLocationsBinders(6)
        val INSETS_CONFIGURATOR_ALT = SearchLocationsBinders(7)
        val STATE_UPDATER_SUPPORT = SearchLocationsBinders(8)
        val RECORD_UPDATER_LIST = SearchLocationsBinders(10)
        val RECORD_UPDATER_ADDRESS = SearchLocationsBinders(11)
        val RECORD_UPDATER_REGION = SearchLocationsBinders(12)
        val RECORD_UPDATER_SURVEY = SearchLocationsBinders(13)
        val RECORD_UPDATER_SEARCH = SearchLocationsBinders(14)
        val RECORD_UPDATER_BANNER = SearchLocationsBinders(15)
        val RECORD_UPDATER_FEED = SearchLocationsBinders(16)
        val RECORD_UPDATER_DELIVERY = SearchLocationsBinders(17)
        val RECORD_UPDATER_FEED_ITEM = SearchLocationsBinders(18)
        val HOLDER_BINDER_CARD = SearchLocationsBinders(19)
        val HOLDER_BINDER_WIDGET = SearchLocationsBinders(20)
        val HOLDER_BINDER_BANNER = SearchLocationsBinders(22)
        val HOLDER_BINDER_CAROUSEL = SearchLocationsBinders(27)
    }

    /**
     * The argument is cast to the type the variant expects, so any other type throws
     * ClassCastException. The result type also depends on the variant: Unit, a binding, a state
     * copy, an action or a Boolean.
     */
    override fun invoke(value: Any?): Any {
        return when (variant) {
            0 -> typeConfigurator(value as TypeConfig)
            1 -> insetsConfigurator(value as InsetsBuilder)
            2 -> holderBinderItem(value as RecyclerView.ViewHolder)
            3 -> fragmentViewBinderDelivery(value as Fragment)
            4 -> stateUpdaterLoading(value as SmsRequestState)
            5 -> stateUpdaterEmpty(value as SmsRequestState)
            6 -> stateUpdaterError(value as SmsRequestState)
            7 -> typeConfiguratorAlt(value as TypeConfig)
            8 -> insetsConfiguratorAlt(value as InsetsBuilder)
            9 -> fragmentViewBinderAlt(value as Fragment)
            10 -> swipeRefreshAction(value as TutorialEvent)
            // Variants 11, 12 and 13 all switch the feed to ContentLoading.
            11, 12, 13 -> stateUpdaterFragmentLoading(value as FeedFragmentState)
            14 -> searchEventTransformer(value as SearchModeEvent)
            16 -> stateUpdaterFragmentError(value as FeedFragmentState)
            // Variants 15 and 17 share the updater that clears errorAction.
            15, 17 -> stateUpdaterClearAction(value as FeedFragmentState)
            18 -> stateUpdaterFeedItem(value as FeedFragmentState)
            19 -> loyaltyCardEventWrapper(value as LoyaltyCardAction2)
            20 -> deliveryScreenState(value as ScreenEvent)
            21 -> fragmentViewBinder(value as Fragment)
            22 -> skeletonCheck(value)
            // holderBinderCard branches on variant again, so a number added here needs a matching
            // branch there. Unlisted numbers also reach it through else and are bound as
            // DeliveryBlockWidgetView.
            23, 24, 25, 26, 28 -> holderBinderCard(value as RecyclerView.ViewHolder)
            27 -> carouselCardBinder(value as ConnectionsCarouselEvent)
            else -> holderBinderCard(value as RecyclerView.ViewHolder)
        }
    }

    // The last argument of the configure calls is the default-arguments mask.
    private fun typeConfigurator(config: TypeConfig) {
        TypeConfig.configure(config, false, true, 119)
    }

    private fun typeConfiguratorAlt(config: TypeConfig) {
        TypeConfig.configure(config, false, true, 119)
    }

    private fun insetsConfigurator(insets: InsetsBuilder) {
        // The nested configurator here is variant 0, which runs the TypeConfig step.
        InsetsBuilder.configure(insets, false, true, false, TYPE_CONFIGURATOR, 253)
    }

    private fun insetsConfiguratorAlt(insets: InsetsBuilder) {
        // INSETS_CONFIGURATOR_ALT is variant 7, so this nests typeConfiguratorAlt rather than an
        // insets step.
        InsetsBuilder.configure(insets, true, false, false, INSETS_CONFIGURATOR_ALT, 254)
    }

    /**
     * Views are looked up in a fixed order, and id always holds the view being looked up, so the
     * exception names the first one missing. For example, if the icon is found but the description
     * is absent, the message names textViewDescription. The icon must exist but is not kept in the
     * binding.
     */
    private fun holderBinderItem(holder: RecyclerView.ViewHolder): ViewBinding {
        val itemView = holder.itemView
        var id = R.id.imageViewIcon
        if (ViewBindings.findChildViewById<android.view.View>(itemView, R.id.imageViewIcon) as AppCompatImageView? != null) {
            id = R.id.textViewDescription
            val description = ViewBindings.findChildViewById<android.view.View>(itemView, R.id.textViewDescription) as AppCompatTextView?
            if (description != null) {
                id = R.id.textViewDistance
                val distance = ViewBindings.findChildViewById<android.view.View>(itemView, R.id.textViewDistance) as AppCompatTextView?
                if (distance != null) {
                    id = R.id.textViewTitle
                    val title = ViewBindings.findChildViewById<android.view.View>(itemView, R.id.textViewTitle) as AppCompatTextView?
                    if (title != null) {
                        return LocationItemBinding(itemView as ConstraintLayout, description, distance, title)
                    }
                }
            }
        }
        // getResourceName turns the numeric id into a readable package:id/name for the message.
        val resourceName = itemView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    private fun fragmentViewBinderDelivery(fragment: Fragment): ViewBinding {
        // requireView throws IllegalStateException when the fragment has no view, either before it
        // is created or after it is destroyed.
        val view = fragment.requireView()
        var id = R.id.fragmentContainerView
        if (ViewBindings.findChildViewById<android.view.View>(view, R.id.fragmentContainerView) as FrameLayout? != null) {
            // The root is cast before the remaining lookups. A root that is not a ConstraintLayout
            // therefore throws ClassCastException even when every child exists.
            val root = view as ConstraintLayout
            id = R.id.layoutLoading
            val layoutLoading = ViewBindings.findChildViewById<android.view.View>(view, R.id.layoutLoading) as LinearLayout?
            if (layoutLoading != null) {
                id = R.id.skeletonLayoutAddress
                val skeletonAddress = ViewBindings.findChildViewById<android.view.View>(view, R.id.skeletonLayoutAddress) as SkeletonLayout?
                if (skeletonAddress != null) {
                    id = R.id.skeletonLayoutTimeSlot
                    val skeletonTimeSlot = ViewBindings.findChildViewById<android.view.View>(view, R.id.skeletonLayoutTimeSlot) as SkeletonLayout?
                    if (skeletonTimeSlot != null) {
                        id = R.id.tabLayoutDeliveryTypes
                        val tabLayout = ViewBindings.findChildViewById<android.view.View>(view, R.id.tabLayoutDeliveryTypes) as TabLayout?
                        if (tabLayout != null) {
                            return DeliveryTypesBinding(root, layoutLoading, skeletonAddress, skeletonTimeSlot, tabLayout)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    private fun fragmentViewBinder(fragment: Fragment): ViewBinding {
        val view = fragment.requireView()
        var id = R.id.backgroundSurveyView
        // backgroundSurveyView is kept as an untyped View. selectRegionLayout and surveyLayout are
        // also untyped because each is wrapped by its own bind call.
        val backgroundSurvey = ViewBindings.findChildViewById<android.view.View>(view, R.id.backgroundSurveyView)
        if (backgroundSurvey != null) {
            id = R.id.bonusesLoyaltyCardView
            val loyaltyCard = ViewBindings.findChildViewById<android.view.View>(view, R.id.bonusesLoyaltyCardView) as LoyaltyCardView?
            if (loyaltyCard != null) {
                id = R.id.containerForSnackBar
                val snackBarContainer = ViewBindings.findChildViewById<android.view.View>(view, R.id.containerForSnackBar) as CoordinatorLayout?
                if (snackBarContainer != null) {
                    // The root cast happens only after three children are found, so a missing
                    // child is reported before a wrong root type.
                    val root = view as CoordinatorLayout
                    id = R.id.deliveryMethodView
                    val deliveryMethod = ViewBindings.findChildViewById<android.view.View>(view, R.id.deliveryMethodView) as HeaderDeliveryMethodView?
                    if (deliveryMethod != null) {
                        id = R.id.braveLinView
                        val braveLin = ViewBindings.findChildViewById<android.view.View>(view, R.id.braveLinView) as BraveLinView?
                        if (braveLin != null) {
                            id = R.id.fragmentContainerViewFeed
                            // fragmentContainerViewFeed must exist but is not passed to
                            // FeedBinding.
                            if (ViewBindings.findChildViewById<android.view.View>(view, R.id.fragmentContainerViewFeed) as FragmentContainerView? != null) {
                                id = R.id.homeFeedSkeletonView
                                val skeletonView = ViewBindings.findChildViewById<android.view.View>(view, R.id.homeFeedSkeletonView) as HomeFeedSkeletonView?
                                if (skeletonView != null) {
                                    id = R.id.imageViewSearchIcon
                                    val searchIcon = ViewBindings.findChildViewById<android.view.View>(view, R.id.imageViewSearchIcon) as ImageView?
                                    if (searchIcon != null) {
                                        id = R.id.motionLayout
                                        val motionLayout = ViewBindings.findChildViewById<android.view.View>(view, R.id.motionLayout) as MotionLayout?
                                        if (motionLayout != null) {
                                            id = R.id.recyclerViewContent
                                            val content = ViewBindings.findChildViewById<android.view.View>(view, R.id.recyclerViewContent) as AvRecyclerView?
                                            if (content != null) {
                                                id = R.id.searchCardView
                                                val searchCard = ViewBindings.findChildViewById<android.view.View>(view, R.id.searchCardView) as NavigationBarView?
                                                if (searchCard != null) {
                                                    id = R.id.selectRegionLayout
                                                    val selectRegion = ViewBindings.findChildViewById<android.view.View>(view, R.id.selectRegionLayout)
                                                    if (selectRegion != null) {
                                                        // The nested binding is built as soon as
                                                        // selectRegionLayout is found, before surveyLayout
                                                        // is looked up. If surveyLayout is missing, this
                                                        // binding is dropped and the exception names
                                                        // surveyLayout.
                                                        val selectRegionBinding = SelectRegionBinding.bind(selectRegion)
                                                        id = R.id.surveyLayout
                                                        val survey = ViewBindings.findChildViewById<android.view.View>(view, R.id.surveyLayout)
                                                        if (survey != null) {
                                                            val surveyBinding = SurveyBinding.bind(survey)
                                                            return FeedBinding(
                                                                root, backgroundSurvey, loyaltyCard,
                                                                snackBarContainer, deliveryMethod, braveLin,
                                                                skeletonView, searchIcon, motionLayout, content,
                                                                searchCard, selectRegionBinding, surveyBinding
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    private fun fragmentViewBinderAlt(fragment: Fragment): ViewBinding {
        val view = fragment.requireView()
        var id = R.id.buttonResendSmsCode
        val buttonResend = ViewBindings.findChildViewById<android.view.View>(view, R.id.buttonResendSmsCode) as MaterialButton?
        if (buttonResend != null) {
            id = R.id.frameLayoutLoadingContainer
            val loadingContainer = ViewBindings.findChildViewById<android.view.View>(view, R.id.frameLayoutLoadingContainer) as FrameLayout?
            if (loadingContainer != null) {
                id = R.id.guidelineEnd
                // Both guidelines and the progress indicator must exist but are left out of
                // ResendSmsBinding.
                if (ViewBindings.findChildViewById<android.view.View>(view, R.id.guidelineEnd) as Guideline? != null) {
                    id = R.id.guidelineStart
                    if (ViewBindings.findChildViewById<android.view.View>(view, R.id.guidelineStart) as Guideline? != null) {
                        id = R.id.pinInputView
                        val pinInput = ViewBindings.findChildViewById<android.view.View>(view, R.id.pinInputView) as PinCodeInputView?
                        if (pinInput != null) {
                            id = R.id.progressBarLoading
                            if (ViewBindings.findChildViewById<android.view.View>(view, R.id.progressBarLoading) as CircularProgressIndicator? != null) {
                                id = R.id.textViewSupportMessage
                                val supportMessage = ViewBindings.findChildViewById<android.view.View>(view, R.id.textViewSupportMessage) as AppCompatTextView?
                                if (supportMessage != null) {
                                    return ResendSmsBinding(
                                        view as ConstraintLayout, buttonResend, loadingContainer,
                                        pinInput, supportMessage
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Returns a Boolean, and null gives false.
     */
    private fun skeletonCheck(value: Any?) = value is Skeleton

    private fun loyaltyCardEventWrapper(loyaltyCardAction: LoyaltyCardAction2) =
        LoyaltyCardViewActionWrapper(action = loyaltyCardAction)

    private fun holderBinderCard(holder: RecyclerView.ViewHolder): ViewBinding {
        // Every branch passes the view twice, once as the binding root and once as the typed
        // widget. The cast throws ClassCastException if the holder's view is not the widget type
        // for this variant.
        val itemView = holder.itemView ?: throw NullPointerException("rootView")
        return when (variant) {
            23 -> {
                val view = itemView as AuthorizationView
                AuthorizationViewHolder(view, view)
            }
            24 -> {
                val widget = itemView as AvAnniversaryWidget
                AnniversaryViewHolder(widget, widget)
            }
            25 -> {
                val view = itemView as PromoBannersView
                PromoBannersViewHolder(view, view)
            }
            26 -> {
                val view = itemView as CharityView
                CharityViewHolder(view, view)
            }
            28 -> {
                val view = itemView as ConnectionsCarouselView
                ConnectionsCarouselViewHolder(view, view)
            }
            else -> {
                val view = itemView as DeliveryBlockWidgetView
                DeliveryBlockViewHolder(view, view)
            }
        }
    }

    private fun carouselCardBinder(event: ConnectionsCarouselEvent): FeedAction {
        // There is no else branch, so the when must cover every ConnectionsCarouselEvent subtype.
        // Adding a subtype stops this from compiling until it is mapped to a FeedAction.
        return when (event) {
            is CardClick -> ConnectionCardClicked(event.item)
            is MoreClick -> ConnectionsClicked(event.item)
        }
    }

    private fun stateUpdaterLoading(state: SmsRequestState): SmsRequestState {
        // error is cleared on the copy first, and getWithResetTimer is then called on that copy.
        return state.copy(error = null).getWithResetTimer()
    }

    private fun stateUpdaterEmpty(state: SmsRequestState): SmsRequestState {
        return state.getFailed()
    }

    private fun stateUpdaterError(state: SmsRequestState): SmsRequestState {
        return state.copy(isLoading = true)
    }

    /**
     * Only SearchMode.SOFT yields true; every other mode yields false.
     */
    private fun searchEventTransformer(event: SearchModeEvent) =
        event.mode == SearchMode.SOFT

    private fun stateUpdaterFragmentLoading(state: FeedFragmentState): FeedFragmentState =
        state.copy(feedState = ContentLoading)

    /**
     * ErrorState takes the title, message, icon and action-text resources in that order. Swapping
     * two of the string ids still compiles.
     */
    private fun stateUpdaterFragmentError(state: FeedFragmentState) =
        state.copy(
            feedState = ErrorState(
                R.string.error_stub_view_title_connection_error,
                R.string.error_stub_view_message_connection_error,
                R.drawable.ic_64_wi_fi_off,
                R.string.error_stub_view_action_text_default
            )
        )

    /**
     * The event is ignored, and every call returns the same DeliveryScreenState object.
     */
    private fun deliveryScreenState(event: ScreenEvent) = DeliveryScreenState

    /**
     * Produces the same result as stateUpdaterClearAction; variant 18 differs from variants 15 and
     * 17 only in dispatch.
     */
    private fun stateUpdaterFeedItem(state: FeedFragmentState) =
        state.copy(errorAction = null)

    private fun stateUpdaterClearAction(state: FeedFragmentState) =
        state.copy(errorAction = null)

    private fun swipeRefreshAction(tutorialEvent: TutorialEvent): FeedTutorialAction {
        return FeedTutorialAction(event = tutorialEvent)
    }
}
