/*
 * Bundles many unrelated one-argument functions into one class: the integer variant fixed at
 * construction decides, in invoke, which private method receives the argument, after an unchecked
 * cast to that method's type. Companion instances name some variants, and two of them are passed
 * back in as configuration callbacks, so the insets configurators end up running a type
 * configurator. The binding methods read required child views of a holder or fragment view by id,
 * keeping the id being checked so a missing view is reported by resource name. The remaining
 * methods turn events into actions or return changed copies of state objects, and no instance
 * holds anything but its variant.
 */
package app.search.ui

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
import com.bumptech.glide.c_2
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout
import viewbinding.ViewBinding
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
import skeleton.Skeleton

/**
 * Shared single-argument function; [variant] selects which behaviour [invoke] runs.
 */
class SearchLocationsBinders(private val variant: Int) : (Any?) -> Any {
    /**
     * Prebuilt instances that can be shared freely, since invoke reads only the immutable variant.
     * Go by invoke for what each does: INSETS_CONFIGURATOR_ALT (7) runs typeConfiguratorAlt,
     * STATE_UPDATER_SUPPORT (8) runs insetsConfiguratorAlt, and RECORD_UPDATER_LIST (10) wraps a
     * TutorialEvent.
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
     * The argument is cast to the type the chosen method expects, so a value of another type, or
     * null where a non-null type is cast, throws at the cast. The result is Any because some
     * methods yield Unit and some a boxed Boolean. Several variants share a method: 11, 12 and 13
     * all set ContentLoading, and 15 and 17 both clear errorAction. Any variant not listed, for
     * example 29, falls to holderBinderCard, whose own else branch builds a
     * DeliveryBlockViewHolder.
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
            11, 12, 13 -> stateUpdaterFragmentLoading(value as FeedFragmentState)
            14 -> searchEventTransformer(value as SearchModeEvent)
            16 -> stateUpdaterFragmentError(value as FeedFragmentState)
            15, 17 -> stateUpdaterClearAction(value as FeedFragmentState)
            18 -> stateUpdaterFeedItem(value as FeedFragmentState)
            19 -> loyaltyCardEventWrapper(value as LoyaltyCardAction2)
            20 -> deliveryScreenState(value as ScreenEvent)
            21 -> fragmentViewBinder(value as Fragment)
            // The only branch without a cast: any value, null included, is accepted and tested
            // with is.
            22 -> skeletonCheck(value)
            23, 24, 25, 26, 28 -> holderBinderCard(value as RecyclerView.ViewHolder)
            27 -> carouselCardBinder(value as ConnectionsCarouselEvent)
            else -> holderBinderCard(value as RecyclerView.ViewHolder)
        }
    }

    // The last argument of the configure calls is the default-arguments mask.
    private fun typeConfigurator(config: TypeConfig) {
        TypeConfig.configure(config, false, true, 119)
    }

    /**
     * Makes the same call as typeConfigurator, so variants 0 and 7 behave alike; variant 8 hands
     * this variant's instance to InsetsBuilder.configure.
     */
    private fun typeConfiguratorAlt(config: TypeConfig) {
        TypeConfig.configure(config, false, true, 119)
    }

    private fun insetsConfigurator(insets: InsetsBuilder) {
        // Passes TYPE_CONFIGURATOR, which is variant 0, as the TypeConfig callback, so the type
        // flags applied are the ones set by typeConfigurator.
        InsetsBuilder.configure(insets, false, true, false, TYPE_CONFIGURATOR, 253)
    }

    private fun insetsConfiguratorAlt(insets: InsetsBuilder) {
        // Differs from insetsConfigurator in the first two flags (true, false instead of false,
        // true) and in the callback, INSETS_CONFIGURATOR_ALT, which is variant 7 and so runs
        // typeConfiguratorAlt.
        InsetsBuilder.configure(insets, true, false, false, INSETS_CONFIGURATOR_ALT, 254)
    }

    /**
     * Builds a LocationItemBinding from the holder's item view. Each required child is checked in
     * turn, and id is advanced before each check: if imageViewIcon is found but
     * textViewDescription is not, the exception names textViewDescription. The icon only has to
     * exist and is not stored in the binding.
     */
    private fun holderBinderItem(holder: RecyclerView.ViewHolder): ViewBinding {
        val itemView = holder.itemView
        var id = R.id.imageViewIcon
        if (c_2.m(R.id.imageViewIcon, itemView) as AppCompatImageView? != null) {
            id = R.id.textViewDescription
            val description = c_2.m(R.id.textViewDescription, itemView) as AppCompatTextView?
            if (description != null) {
                id = R.id.textViewDistance
                val distance = c_2.m(R.id.textViewDistance, itemView) as AppCompatTextView?
                if (distance != null) {
                    id = R.id.textViewTitle
                    val title = c_2.m(R.id.textViewTitle, itemView) as AppCompatTextView?
                    if (title != null) {
                        // The root cast throws ClassCastException if the item view is not a
                        // ConstraintLayout, and it is reached only after all four children were
                        // found.
                        return LocationItemBinding(itemView as ConstraintLayout, description, distance, title)
                    }
                }
            }
        }
        // Reached only when a check failed, with id still holding the first child that came back
        // null.
        val resourceName = itemView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * requireView throws IllegalStateException while the fragment has no view, so this must run
     * while its view exists. fragmentContainerView only has to be present, and the root
     * ConstraintLayout cast happens right after that check, before the other children are read.
     */
    private fun fragmentViewBinderDelivery(fragment: Fragment): ViewBinding {
        val view = fragment.requireView()
        var id = R.id.fragmentContainerView
        if (c_2.m(R.id.fragmentContainerView, view) as FrameLayout? != null) {
            val root = view as ConstraintLayout
            id = R.id.layoutLoading
            val layoutLoading = c_2.m(R.id.layoutLoading, view) as LinearLayout?
            if (layoutLoading != null) {
                id = R.id.skeletonLayoutAddress
                val skeletonAddress = c_2.m(R.id.skeletonLayoutAddress, view) as SkeletonLayout?
                if (skeletonAddress != null) {
                    id = R.id.skeletonLayoutTimeSlot
                    val skeletonTimeSlot = c_2.m(R.id.skeletonLayoutTimeSlot, view) as SkeletonLayout?
                    if (skeletonTimeSlot != null) {
                        id = R.id.tabLayoutDeliveryTypes
                        val tabLayout = c_2.m(R.id.tabLayoutDeliveryTypes, view) as TabLayout?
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

    /**
     * Builds FeedBinding from thirteen parts in the same id-tracking way. backgroundSurveyView,
     * selectRegionLayout and surveyLayout are kept untyped, and the last two are wrapped in their
     * own bindings through bind before being passed on. fragmentContainerViewFeed must exist but
     * is not stored.
     */
    private fun fragmentViewBinder(fragment: Fragment): ViewBinding {
        val view = fragment.requireView()
        var id = R.id.backgroundSurveyView
        val backgroundSurvey = c_2.m(R.id.backgroundSurveyView, view)
        if (backgroundSurvey != null) {
            id = R.id.bonusesLoyaltyCardView
            val loyaltyCard = c_2.m(R.id.bonusesLoyaltyCardView, view) as LoyaltyCardView?
            if (loyaltyCard != null) {
                id = R.id.containerForSnackBar
                val snackBarContainer = c_2.m(R.id.containerForSnackBar, view) as CoordinatorLayout?
                if (snackBarContainer != null) {
                    // The root is cast only once the first three children are found, so a root of
                    // another type fails with ClassCastException rather than the missing-view
                    // message.
                    val root = view as CoordinatorLayout
                    id = R.id.deliveryMethodView
                    val deliveryMethod = c_2.m(R.id.deliveryMethodView, view) as HeaderDeliveryMethodView?
                    if (deliveryMethod != null) {
                        id = R.id.braveLinView
                        val braveLin = c_2.m(R.id.braveLinView, view) as BraveLinView?
                        if (braveLin != null) {
                            id = R.id.fragmentContainerViewFeed
                            if (c_2.m(R.id.fragmentContainerViewFeed, view) as FragmentContainerView? != null) {
                                id = R.id.homeFeedSkeletonView
                                val skeletonView = c_2.m(R.id.homeFeedSkeletonView, view) as HomeFeedSkeletonView?
                                if (skeletonView != null) {
                                    id = R.id.imageViewSearchIcon
                                    val searchIcon = c_2.m(R.id.imageViewSearchIcon, view) as ImageView?
                                    if (searchIcon != null) {
                                        id = R.id.motionLayout
                                        val motionLayout = c_2.m(R.id.motionLayout, view) as MotionLayout?
                                        if (motionLayout != null) {
                                            id = R.id.recyclerViewContent
                                            val content = c_2.m(R.id.recyclerViewContent, view) as AvRecyclerView?
                                            if (content != null) {
                                                id = R.id.searchCardView
                                                val searchCard = c_2.m(R.id.searchCardView, view) as NavigationBarView?
                                                if (searchCard != null) {
                                                    id = R.id.selectRegionLayout
                                                    val selectRegion = c_2.m(R.id.selectRegionLayout, view)
                                                    if (selectRegion != null) {
                                                        // The region binding is built before surveyLayout is
                                                        // checked, so a missing survey still throws with
                                                        // surveyLayout's name.
                                                        val selectRegionBinding = SelectRegionBinding.bind(selectRegion)
                                                        id = R.id.surveyLayout
                                                        val survey = c_2.m(R.id.surveyLayout, view)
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

    /**
     * Builds ResendSmsBinding in the same style. Both guidelines and progressBarLoading must exist
     * but are not kept, so besides the root the binding holds only the button, loading container,
     * pin input and support message.
     */
    private fun fragmentViewBinderAlt(fragment: Fragment): ViewBinding {
        val view = fragment.requireView()
        var id = R.id.buttonResendSmsCode
        val buttonResend = c_2.m(R.id.buttonResendSmsCode, view) as MaterialButton?
        if (buttonResend != null) {
            id = R.id.frameLayoutLoadingContainer
            val loadingContainer = c_2.m(R.id.frameLayoutLoadingContainer, view) as FrameLayout?
            if (loadingContainer != null) {
                id = R.id.guidelineEnd
                if (c_2.m(R.id.guidelineEnd, view) as Guideline? != null) {
                    id = R.id.guidelineStart
                    if (c_2.m(R.id.guidelineStart, view) as Guideline? != null) {
                        id = R.id.pinInputView
                        val pinInput = c_2.m(R.id.pinInputView, view) as PinCodeInputView?
                        if (pinInput != null) {
                            id = R.id.progressBarLoading
                            if (c_2.m(R.id.progressBarLoading, view) as CircularProgressIndicator? != null) {
                                id = R.id.textViewSupportMessage
                                val supportMessage = c_2.m(R.id.textViewSupportMessage, view) as AppCompatTextView?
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
     * Returns a Boolean that is true only for a Skeleton; null gives false.
     */
    private fun skeletonCheck(value: Any?) = value is Skeleton

    private fun loyaltyCardEventWrapper(loyaltyCardAction: LoyaltyCardAction2) =
        LoyaltyCardViewActionWrapper(action = loyaltyCardAction)

    /**
     * Switches on variant a second time to choose the holder class. Variants 23 to 26 and 28 have
     * their own branch, and every other variant that reaches here builds a
     * DeliveryBlockViewHolder. The same item view is passed as both constructor arguments, and the
     * cast throws ClassCastException if the item view is a different widget.
     */
    private fun holderBinderCard(holder: RecyclerView.ViewHolder): ViewBinding {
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

    /**
     * The when has no else, so as an expression it relies on CardClick and MoreClick being the
     * only ConnectionsCarouselEvent subtypes, and a new subtype needs a branch here. Both branches
     * carry event.item into the matching feed action.
     */
    private fun carouselCardBinder(event: ConnectionsCarouselEvent): FeedAction {
        return when (event) {
            is CardClick -> ConnectionCardClicked(event.item)
            is MoreClick -> ConnectionsClicked(event.item)
        }
    }

    /**
     * Clears the error first, so getWithResetTimer works on the copy without it, and its result is
     * returned unchanged.
     */
    private fun stateUpdaterLoading(state: SmsRequestState): SmsRequestState {
        return state.copy(error = null).getWithResetTimer()
    }

    private fun stateUpdaterEmpty(state: SmsRequestState): SmsRequestState {
        return state.getFailed()
    }

    private fun stateUpdaterError(state: SmsRequestState): SmsRequestState {
        // Only isLoading changes; every other property is copied from the input.
        return state.copy(isLoading = true)
    }

    /**
     * True only for SearchMode.SOFT; any other mode gives false.
     */
    private fun searchEventTransformer(event: SearchModeEvent) =
        event.mode == SearchMode.SOFT

    /**
     * Shared by variants 11, 12 and 13: replaces feedState with ContentLoading and keeps
     * everything else.
     */
    private fun stateUpdaterFragmentLoading(state: FeedFragmentState): FeedFragmentState =
        state.copy(feedState = ContentLoading)

    /**
     * Sets a connection-error stub from resource ids for the title, the message, an icon and the
     * default action text.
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
     * Ignores the event and returns the DeliveryScreenState object, so every ScreenEvent maps to
     * the same value.
     */
    private fun deliveryScreenState(event: ScreenEvent) = DeliveryScreenState

    /**
     * Gives the same result as stateUpdaterClearAction, so variants 15, 17 and 18 all produce a
     * copy with errorAction set to null.
     */
    private fun stateUpdaterFeedItem(state: FeedFragmentState) =
        state.copy(errorAction = null)

    private fun stateUpdaterClearAction(state: FeedFragmentState) =
        state.copy(errorAction = null)

    /**
     * Wraps whatever tutorial event arrives, unchanged, in a FeedTutorialAction for variant 10.
     */
    private fun swipeRefreshAction(tutorialEvent: TutorialEvent): FeedTutorialAction {
        return FeedTutorialAction(event = tutorialEvent)
    }
}
