/*
 * Turns one Int code into many small functions: each instance is an (Any?) -> Any? whose invoke
 * switches on kind. Depending on the code, it builds a view binding for a fragment, a RecyclerView
 * holder or an activity, maps screen events to view-model callbacks, reduces view state, logs a
 * value or configures insets. Fragment and item bindings go through bindFragment and
 * bindViewHolder, which look up each required child by id and stop at the first one absent.
 * Reducer codes go through reduceState. Only kind is held, so one instance can be reused, as the
 * companion does for the non-binding codes.
 */
package app.bravovan.items

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton

import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.feature.loyalty.screens.zallavex.widgets.PunchCardView
import ru.av.bravovan.BravoVanRouletteWidgetView
import ru.av.vkusomania.R
import ru.av.widgets.carousel.coupons.CouponsCarouselView
import ru.av.widgets.carousel.news.NewsCarouselView
import ru.av.widgets.carousel.offers.OffersCarouselView
import ru.av.widgets.emptystubview.BraveLinView
import ru.av.widgets.feedbackbunners.FeedbackBannersView
import ru.av.widgets.navigation.bottombar.BottomNavigationBar
import ru.av.widgets.quest.feedwidget.view.QuestSubscribedWidgetView
import ru.av.widgets.quest.feedwidget.view.QuestUnsubscribedWidgetView
import ru.av.widgets.stamps.bravovan.BravoVanStampsWidgetView
import ru.av.widgets.subscriptions.SubscriptionsView
import ru.av.widgets.view.NavigationBarView

import app.bravelin.ScreenEvent
import app.feed.binding.CouponsCarouselBinding
import app.feed.binding.LoyaltyRouletteBinding
import app.feed.binding.LoyaltyStampsBinding
import app.feed.binding.NewsCarouselBinding
import app.feed.binding.OffersCarouselBinding
import ru.av.vkusomania.databinding.ItemPunchCardWidgetBinding as PunchCardBinding
import app.feed.binding.QuestSubscribedBinding
import app.feed.binding.QuestUnsubscribedBinding
import app.feed.binding.QuestsBinding
import app.feed.binding.SubscriptionsBinding
import app.feedback.banner.FeedbackBannerAction
import insets.InsetsBuilder
import insets.TypeConfig
import app.error3.Logger2
import app.bravovan.actions.NoPromoAction
import app.bravovan.actions.NoSubscriptionAction
import app.loyalty9.OnPromoItemClick
import app.loyalty9.ViewModelCallback
import ru.av.vkusomania.databinding.FragmentMainBinding as MainBinding
import ru.av.vkusomania.databinding.ActivityRootBinding as RootBinding
import app.more.content.MoreContentEvent
import ru.av.vkusomania.databinding.FragmentMoreBinding as MoreFragmentBinding
import app.more.state.BannerLinkClicked
import app.more.state.ErrorState
import app.more.state.MoreNoAction
import app.more.state.MoreScreenNoOp
import app.more.state.MoreViewState
import app.more.state.ProfileData
import oblerel.OffersCarouselDefault
import oblerel.OffersCarouselEvent
import oblerel.OnOfferCardClicked
import oblerel.OpenAllOffersAction
import app.loyalty9.OnOffersAllClick
import app.pool.AddressBinding
import app.pool.AddressesBinding
import app.events5.DeviceRootedMessageClickedEvent
import app.events5.RootActivityState
import app.rx.operators.ValueBox
import app.subscription2.OnItemClickedEvent
import app.subscription2.SubscriptionEvent
import app.subscription2.SubscriptionsAction
import androidx.viewbinding.ViewBinding

/**
 * Single function type whose behaviour is selected by [kind]: view binding factories,
 * state reducers and action mappers.
 */
class BindingFactory(
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    /**
     * Reads the fragment's existing view, so it is only valid once that view has been created;
     * requireView throws IllegalStateException before then or after it is destroyed. Kind 15 gives
     * the main screen binding and 27 the more screen. Every other kind gives the addresses screen,
     * which invoke reaches only with 28.
     */
    fun bindFragment(fragment: Fragment): ViewBinding {
        when (kind) {
            15 -> {
                val view = fragment.requireView()
                // missingId is moved forward just before each lookup, so when a lookup returns
                // null it still names that view. For example, if the bar is found but the
                // container is not, the message names fragmentContainerViewMain.
                var missingId = R.id.bottomNavigationBar
                val bar = ViewBindings.findChildViewById<View>(view, R.id.bottomNavigationBar) as BottomNavigationBar?
                if (bar != null) {
                    missingId = R.id.fragmentContainerViewMain
                    if ((ViewBindings.findChildViewById<View>(view, R.id.fragmentContainerViewMain) as FragmentContainerView?) != null) {
                        // The views found above are only a presence check; MainBinding.bind is
                        // handed just the root.
                        return MainBinding.bind(view)
                    }
                }
                // Reached only after a failed lookup; getResourceName gives the id's
                // package:type/name form for the message.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            27 -> {
                val view = fragment.requireView()
                // Eleven children are checked in a fixed order, and the exception reports only the
                // first one absent, so reordering these blocks changes which id a layout error
                // names.
                var missingId = R.id.authorizationButton
                val button = ViewBindings.findChildViewById<View>(view, R.id.authorizationButton) as MaterialButton?
                if (button != null) {
                    // The root is cast before the remaining lookups, so a root that is not a
                    // CoordinatorLayout fails with ClassCastException rather than the missing-view
                    // message.
                    val layout = view as CoordinatorLayout
                    missingId = R.id.frameLayoutBannersContainer
                    val bannersContainer = ViewBindings.findChildViewById<View>(view, R.id.frameLayoutBannersContainer) as FrameLayout?
                    if (bannersContainer != null) {
                        missingId = R.id.frameLayoutContainer
                        if ((ViewBindings.findChildViewById<View>(view, R.id.frameLayoutContainer) as FrameLayout?) != null) {
                            missingId = R.id.linearLayoutMoreData
                            val moreDataLayout = ViewBindings.findChildViewById<View>(view, R.id.linearLayoutMoreData) as LinearLayout?
                            if (moreDataLayout != null) {
                                missingId = R.id.moreBraveLinView
                                val braveLinView = ViewBindings.findChildViewById<View>(view, R.id.moreBraveLinView) as BraveLinView?
                                if (braveLinView != null) {
                                    missingId = R.id.moreFragmentContainerView
                                    if ((ViewBindings.findChildViewById<View>(view, R.id.moreFragmentContainerView) as FragmentContainerView?) != null) {
                                        missingId = R.id.moreFrameLayoutButtonContainer
                                        val buttonContainer = ViewBindings.findChildViewById<View>(view, R.id.moreFrameLayoutButtonContainer) as FrameLayout?
                                        if (buttonContainer != null) {
                                            missingId = R.id.recyclerSocials
                                            val socialsRecycler = ViewBindings.findChildViewById<View>(view, R.id.recyclerSocials) as AvRecyclerView?
                                            if (socialsRecycler != null) {
                                                missingId = R.id.recyclerViewContent
                                                val contentRecycler = ViewBindings.findChildViewById<View>(view, R.id.recyclerViewContent) as AvRecyclerView?
                                                if (contentRecycler != null) {
                                                    missingId = R.id.textViewCopyrights
                                                    val copyrightsText = ViewBindings.findChildViewById<View>(view, R.id.textViewCopyrights) as AppCompatTextView?
                                                    if (copyrightsText != null) {
                                                        missingId = R.id.viewFeedbackBanners
                                                        val feedbackBanners = ViewBindings.findChildViewById<View>(view, R.id.viewFeedbackBanners) as FeedbackBannersView?
                                                        if (feedbackBanners != null) {
                                                            // As with the main screen, only the root goes to
                                                            // bind; the found views are not passed on.
                                                            return MoreFragmentBinding.bind(layout)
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
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            else -> {
                // Any kind other than 15 and 27 lands here, so an unexpected code surfaces as a
                // missing addresses-screen view rather than a distinct error.
                val view = fragment.requireView()
                var missingId = R.id.buttonAddAddress
                val button = ViewBindings.findChildViewById<View>(view, R.id.buttonAddAddress) as MaterialButton?
                if (button != null) {
                    missingId = R.id.braveLinViewProfileAddresses
                    val braveLinView = ViewBindings.findChildViewById<View>(view, R.id.braveLinViewProfileAddresses) as BraveLinView?
                    if (braveLinView != null) {
                        missingId = R.id.navigationBarMyAddresses
                        val navigationBar = ViewBindings.findChildViewById<View>(view, R.id.navigationBarMyAddresses) as NavigationBarView?
                        if (navigationBar != null) {
                            missingId = R.id.recyclerViewProfileAddresses
                            val addressesRecycler = ViewBindings.findChildViewById<View>(view, R.id.recyclerViewProfileAddresses) as AvRecyclerView?
                            if (addressesRecycler != null) {
                                // Unlike kind 27, the root is cast only after all four children
                                // have been found.
                                val layout = view as SwipeRefreshLayout
                                // The SwipeRefreshLayout root is passed twice, as the binding root
                                // and as its own field, and the four children found above are
                                // handed in directly instead of through a bind call.
                                return AddressesBinding(layout, button, braveLinView, navigationBar, addressesRecycler, layout)
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        }
    }

    /**
     * Builds the binding for an item view created by a holder. Codes with no branch here, such as
     * 3 or 9, fall to else and are treated as the address item, so the code must match the
     * holder's layout.
     */
    fun bindViewHolder(viewHolder: RecyclerView.ViewHolder): ViewBinding {
        when (kind) {
            0 -> {
                val itemView = viewHolder.itemView
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                // For carousel and widget items the item view is itself the custom widget, so the
                // same object fills both the root and the widget field. An item view of another
                // class fails the cast with ClassCastException.
                val rootView = itemView as CouponsCarouselView
                return CouponsCarouselBinding(rootView, rootView)
            }
            1 -> {
                val itemView = viewHolder.itemView
                // Three children are checked in order: recycler, counter, title. The first absent
                // one is named in the exception.
                var missingId = R.id.recyclerViewQuests
                val questsRecycler = ViewBindings.findChildViewById<View>(itemView, R.id.recyclerViewQuests) as AvRecyclerView?
                if (questsRecycler != null) {
                    missingId = R.id.textViewQuestsCounter
                    val questsCounter = ViewBindings.findChildViewById<View>(itemView, R.id.textViewQuestsCounter) as AppCompatTextView?
                    if (questsCounter != null) {
                        missingId = R.id.textViewQuestsTitle
                        val questsTitle = ViewBindings.findChildViewById<View>(itemView, R.id.textViewQuestsTitle) as AppCompatTextView?
                        if (questsTitle != null) {
                            // The ConstraintLayout cast comes only after all three children are
                            // found, so a wrong root class fails only when the children are
                            // present.
                            return QuestsBinding(itemView as ConstraintLayout, questsRecycler, questsCounter, questsTitle)
                        }
                    }
                }
                val resourceName = itemView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            2 -> {
                val itemView = viewHolder.itemView
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                val rootView = itemView as NewsCarouselView
                return NewsCarouselBinding(rootView, rootView)
            }
            4 -> {
                val itemView = viewHolder.itemView
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                val rootView = itemView as OffersCarouselView
                return OffersCarouselBinding(rootView, rootView)
            }
            5 -> {
                val itemView = viewHolder.itemView
                // The background image and the punch card view must both exist before
                // PunchCardBinding.bind is called on the FrameLayout root.
                var missingId = R.id.imageViewPunchCardWidgetBackground
                val background = ViewBindings.findChildViewById<View>(itemView, R.id.imageViewPunchCardWidgetBackground) as AppCompatImageView?
                if (background != null) {
                    missingId = R.id.punchCardViewBravoVanWidget
                    val punchCardView = ViewBindings.findChildViewById<View>(itemView, R.id.punchCardViewBravoVanWidget) as PunchCardView?
                    if (punchCardView != null) {
                        return PunchCardBinding.bind(itemView as FrameLayout)
                    }
                }
                val resourceName = itemView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            6 -> {
                val itemView = viewHolder.itemView
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                val rootView = itemView as BravoVanRouletteWidgetView
                return LoyaltyRouletteBinding(rootView, rootView)
            }
            7 -> {
                val itemView = viewHolder.itemView
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                val rootView = itemView as BravoVanStampsWidgetView
                return LoyaltyStampsBinding(rootView, rootView)
            }
            8 -> {
                val itemView = viewHolder.itemView
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                val rootView = itemView as QuestSubscribedWidgetView
                return QuestSubscribedBinding(rootView, rootView)
            }
            10 -> {
                val itemView = viewHolder.itemView
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                val rootView = itemView as SubscriptionsView
                return SubscriptionsBinding(rootView, rootView)
            }
            11 -> {
                val itemView = viewHolder.itemView
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                val rootView = itemView as QuestUnsubscribedWidgetView
                return QuestUnsubscribedBinding(rootView, rootView)
            }
            // Kind 12 builds the same binding type as kind 8, and 13 the same as 11; in each case
            // the item view must be the matching widget class.
            12 -> {
                val itemView = viewHolder.itemView
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                val rootView = itemView as QuestSubscribedWidgetView
                return QuestSubscribedBinding(rootView, rootView)
            }
            13 -> {
                val itemView = viewHolder.itemView
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                val rootView = itemView as QuestUnsubscribedWidgetView
                return QuestUnsubscribedBinding(rootView, rootView)
            }
            else -> {
                // Only buttonAddAddress is required, and the root must be a FrameLayout. This
                // branch also receives any code without its own case.
                val itemView = viewHolder.itemView
                val button = ViewBindings.findChildViewById<View>(itemView, R.id.buttonAddAddress) as MaterialButton?
                if (button == null) {
                    val resourceName = itemView.resources.getResourceName(R.id.buttonAddAddress)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
                return AddressBinding(itemView as FrameLayout, button)
            }
        }
    }

    /**
     * Ignores most of the incoming state. Kind 20 replaces it with a connection-error state, and
     * any other kind returns a fresh ProfileData; invoke uses 21 for that.
     */
    fun reduceState(state: MoreViewState): MoreViewState {
        when (kind) {
            20 -> {
                val isAuthorized = state.isAuthorized
                // Only isAuthorized survives; title, message, icon and action text are fixed
                // connection-error resources. For example, an authorized state yields
                // ErrorState(true, …) with the wi-fi-off icon.
                return ErrorState(
                    isAuthorized,
                    R.string.error_stub_view_title_connection_error,
                    R.string.error_stub_view_message_connection_error,
                    R.drawable.ic_64_wi_fi_off,
                    R.string.error_stub_view_action_text_default,
                )
            }
            else -> return ProfileData()
        }
    }

    /**
     * The argument is cast to the type the code expects, so passing the wrong type throws
     * ClassCastException. Side-effect codes return Unit, so callers get a value from every branch.
     */
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> bindViewHolder(o as RecyclerView.ViewHolder)
            1 -> bindViewHolder(o as RecyclerView.ViewHolder)
            2 -> bindViewHolder(o as RecyclerView.ViewHolder)
            3 -> {
                val action = o as OffersCarouselEvent
                // With no else branch, this `when` must cover every OffersCarouselEvent type, so
                // adding a new event type requires a branch here.
                val result: ViewModelCallback = when (action) {
                    // Both objects map to fixed callbacks: the default event to NoPromoAction and
                    // the open-all action to OnOffersAllClick. A card tap carries the card model's
                    // id into OnPromoItemClick.
                    OffersCarouselDefault -> NoPromoAction
                    OpenAllOffersAction -> OnOffersAllClick
                    is OnOfferCardClicked -> OnPromoItemClick(action.offerCardUiModel.id)
                }
                result
            }
            4 -> bindViewHolder(o as RecyclerView.ViewHolder)
            5 -> bindViewHolder(o as RecyclerView.ViewHolder)
            6 -> bindViewHolder(o as RecyclerView.ViewHolder)
            7 -> bindViewHolder(o as RecyclerView.ViewHolder)
            8 -> bindViewHolder(o as RecyclerView.ViewHolder)
            9 -> {
                val event = o as SubscriptionEvent
                // The default action maps to NoSubscriptionAction, and a clicked item reuses the
                // promo click callback with the subscription's id.
                val result: ViewModelCallback = when (event) {
                    SubscriptionsAction.Default -> NoSubscriptionAction
                    is OnItemClickedEvent -> OnPromoItemClick(event.subscription.id)
                }
                result
            }
            10 -> bindViewHolder(o as RecyclerView.ViewHolder)
            11 -> bindViewHolder(o as RecyclerView.ViewHolder)
            12 -> bindViewHolder(o as RecyclerView.ViewHolder)
            13 -> bindViewHolder(o as RecyclerView.ViewHolder)
            14 -> {
                // The box is star-projected, so any payload type is accepted; its value is only
                // concatenated into a debug line, and a null value prints as "null".
                val points = o as ValueBox<*>
                Logger2.debug("Amount user points: " + points.value)
                Unit
            }
            15 -> bindFragment(o as Fragment)
            // copy returns a new state with only hasBeenLaunched set to true; the input object
            // keeps its old value.
            16 -> (o as RootActivityState).copy(hasBeenLaunched = true)
            17 -> {
                // The throwable is logged and swallowed; Unit is returned, so no error reaches the
                // caller.
                Logger2.error(o as Throwable)
                Unit
            }
            18 -> {
                // The cast only checks the type; the event is not read, so every ScreenEvent maps
                // to the same rooted-device message event.
                o as ScreenEvent
                DeviceRootedMessageClickedEvent.INSTANCE
            }
            19 -> {
                val activity: Activity = o as ComponentActivity
                // The single child of the activity's content view is the binding root
                val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
                // Each check throws IllegalStateException. Zero children gives "no children", and
                // two or more children give "More than one child", so only a single root is
                // accepted.
                checkNotNull(contentView) { "Activity has no content view" }
                val childCount = contentView.childCount
                check(childCount != 0) { "Content view has no children. Provide root view explicitly" }
                check(childCount == 1) { "More than one child view found in Activity content view" }
                val rootView: View = contentView.getChildAt(0)
                // The root is cast to CoordinatorLayout before the fragment container lookup, so a
                // different root class fails with ClassCastException first.
                val layout = rootView as CoordinatorLayout
                if ((ViewBindings.findChildViewById<View>(rootView, R.id.fragmentContainerViewRoot) as FragmentContainerView?) == null) {
                    val resourceName = rootView.resources.getResourceName(R.id.fragmentContainerViewRoot)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
                RootBinding.bind(layout)
            }
            // Codes 20 and 21 share reduceState, which tells them apart by kind.
            20 -> reduceState(o as MoreViewState)
            21 -> reduceState(o as MoreViewState)
            22 -> {
                o as MoreContentEvent
                // Every MoreContentEvent becomes MoreNoAction; only the type is checked.
                MoreNoAction
            }
            23 -> {
                val action = o as FeedbackBannerAction
                // The banner's itemFeedback is wrapped unchanged into a BannerLinkClicked state
                // event.
                BannerLinkClicked(action.itemFeedback)
            }
            24 -> {
                val typeConfig = o as TypeConfig
                // This branch runs when the instance is used as the receiver lambda that kind 25
                // passes to the insets builder.
                typeConfig.padding()
                Unit
            }
            25 -> {
                val insets = o as InsetsBuilder
                @Suppress("UNCHECKED_CAST")
                val paddingConfig = PADDING_CONFIG as TypeConfig.() -> Unit
                insets.type(statusBars = true, f = paddingConfig)
                Unit
            }
            26 -> {
                o as ScreenEvent
                MoreScreenNoOp
            }
            27 -> bindFragment(o as Fragment)
            28 -> bindFragment(o as Fragment)
            else -> bindViewHolder(o as RecyclerView.ViewHolder)
        }
    }

    /**
     * Shared instances for the codes that map, reduce, log or configure. They hold only their
     * fixed kind, so one object per code can be reused; JvmField exposes each as a static field to
     * Java callers.
     */
    companion object {
        @JvmField
        val OFFERS_ACTION_MAPPER = BindingFactory(3)

        @JvmField
        val SUBSCRIPTIONS_ACTION_MAPPER = BindingFactory(9)

        @JvmField
        val USER_POINTS_LOGGER = BindingFactory(14)

        @JvmField
        val ROOT_FLAG_REDUCER = BindingFactory(16)

        @JvmField
        val ERROR_LOGGER = BindingFactory(17)

        @JvmField
        val ROOTED_MESSAGE_MAPPER = BindingFactory(18)

        @JvmField
        val CONNECTION_ERROR_REDUCER = BindingFactory(20)

        @JvmField
        val PROFILE_DATA_REDUCER = BindingFactory(21)

        @JvmField
        val NO_ACTION_MAPPER = BindingFactory(22)

        @JvmField
        val FEEDBACK_BANNER_MAPPER = BindingFactory(23)

        /**
         * Also used as a lambda by kind 25, so its code must stay 24 or the insets setup would
         * call a different branch.
         */
        @JvmField
        val PADDING_CONFIG = BindingFactory(24)

        @JvmField
        val INSETS_CONFIG = BindingFactory(25)

        @JvmField
        val SCREEN_NO_OP_MAPPER = BindingFactory(26)
    }
}
