/*
 * Dispatches one invoke entry point to many small behaviours chosen by the integer kind: building
 * view bindings for fragments and RecyclerView view holders, mapping UI events and actions to
 * other action objects, copying onboarding state, and sending analytics events. invoke casts its
 * argument to the type the chosen kind expects, then either computes a result inline or delegates
 * to bindFragment, bindViewHolder or updateState, which switch on the same kind again. The binding
 * builders check each required child in a fixed order and record the id being checked. When a
 * child comes back null, they throw a NullPointerException naming that resource. The kind is fixed
 * per instance, and the companion keeps shared instances for some kinds.
 */
package binding2

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import orderdetails.BannerBinding
import orderdetails.CartEntryBinding
import orderdetails.DeliveryInfoBinding
import orderdetails.FastDeliveryInfoBinding
import orderdetails.InfoHeaderBinding
import orderdetails.MapBinding
import orderdetails.OrderDetailsBinding
import orderdetails.PackagedOrderBinding

import com.bumptech.glide.c_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textview.MaterialTextView
import com.yandex.mapkit.mapview.MapView

import ru.av.vkusomania.R

import app.order.ui.ProductItem
import app.events4.BaseAction
import app.events4.BannerAction
import app.events4.ContentState
import app.events4.MarkerA
import app.events4.MarkerM
import offers.OffersBinding
import offers.OffersTabBinding
import onboarding.OnboardingBinding
import onboarding.OnboardingContentBinding
import addresses.AddressItemBinding
import app.store3.StateParcelable
import app.navigation5.ActionBase
import app.navigation5.ActionDefault
import app.navigation5.ActionFirst
import app.theme.ClearThemeAction
import app.theme.ResetThemeAction
import app.theme.OfferClicked
import app.bravelin.ScreenEvent
import app.offer.OnMoreClickedEvent
import app.offers.parcel.ShortOffer
import app.promo.banner.BannerClicked
import app.order.model.OrderItem
import onboarding2.OnboardingFragmentState
import onboardingevents.PageViewedEvent
import orderevents.ItemsToCartAdded
import skeleton.Skeleton
import paging.ui.PagedItem
import analytics.AnalyticsManager

import kotlin.jvm.internal.Lambda

import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.feature.orderhistory.screens.details.view.OrderDetailsDeliveryProgress
import ru.av.feature.orderhistory.screens.details.view.OrderDetailsSkeleton
import ru.av.widgets.banners.BannerView
import ru.av.widgets.cartentrycard.CartEntryCardView
import ru.av.widgets.emptystubview.BraveLinView
import ru.av.widgets.indicatorviewpager.ViewPagerWithIndicator
import ru.av.widgets.navigation.tabbar.TabBar
import ru.av.widgets.swipelayout.SwipeLayout
import ru.av.widgets.tag.TagView
import ru.av.widgets.view.NavigationBarView

// Several one-argument lambdas merged into one class; [kind] selects the body.
class BindingLambda(private val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Shared instances exist only for kinds 1, 3, 4, 6 to 10, 13, 15 to 19, 21 and 23; any other
     * kind has to be created through the constructor. instance16 is also passed as an argument by
     * the kind-17 branch of invoke, so it must be initialised before that branch runs.
     */
    companion object {
        @JvmField val instance1 = BindingLambda(1)
        @JvmField val instance3 = BindingLambda(3)
        @JvmField val instance4 = BindingLambda(4)
        @JvmField val instance6 = BindingLambda(6)
        @JvmField val instance7 = BindingLambda(7)
        @JvmField val instance8 = BindingLambda(8)
        @JvmField val instance9 = BindingLambda(9)
        @JvmField val instance10 = BindingLambda(10)
        @JvmField val instance13 = BindingLambda(13)
        @JvmField val instance15 = BindingLambda(15)
        @JvmField val instance16 = BindingLambda(16)
        @JvmField val instance17 = BindingLambda(17)
        @JvmField val instance18 = BindingLambda(18)
        @JvmField val instance19 = BindingLambda(19)
        @JvmField val instance21 = BindingLambda(21)
        @JvmField val instance23 = BindingLambda(23)
    }

    /**
     * Builds the binding for the fragment's current view: kind 2 gives OffersBinding, kind 11
     * gives OnboardingBinding, and every other kind, including 20 from invoke, gives
     * OrderDetailsBinding. requireView throws if the fragment has no view yet, so this may only be
     * called once the view exists. Each nested if goes on only when the previous child was
     * non-null. Any null drops out of the when to the shared throw at the end.
     */
    fun bindFragment(fragment: Fragment): ViewBinding {
        val view = fragment.requireView()
        // Holds the id of the child being checked at that moment, so the final exception names the
        // first one that came back null. For example, in kind 2, if the app bar is present but
        // navigationBarView is not, missingId ends as R.id.navigationBarView and the message shows
        // that resource's name.
        var missingId: Int
        when (kind) {
            2 -> {
                missingId = R.id.appBar
                val appBar = c_2.m(R.id.appBar, view) as AppBarLayout?
                if (appBar != null) {
                    // The root is cast only after the first child has passed; a root that is not a
                    // ConstraintLayout throws ClassCastException instead of the missing-view
                    // exception.
                    val root = view as ConstraintLayout
                    missingId = R.id.navigationBarView
                    val navigationBar = c_2.m(R.id.navigationBarView, view) as NavigationBarView?
                    if (navigationBar != null) {
                        missingId = R.id.progressBarLoading
                        val progress = c_2.m(R.id.progressBarLoading, view) as CircularProgressIndicator?
                        if (progress != null) {
                            missingId = R.id.tabBarOffers
                            val tabBar = c_2.m(R.id.tabBarOffers, view) as TabBar?
                            if (tabBar != null) {
                                missingId = R.id.viewPagerOffers
                                val viewPager = c_2.m(R.id.viewPagerOffers, view) as ViewPagerWithIndicator?
                                if (viewPager != null) {
                                    // The six values go into the binding in this exact constructor
                                    // order, root first.
                                    return OffersBinding(root, appBar, navigationBar, progress, tabBar, viewPager)
                                }
                            }
                        }
                    }
                }
            }
            11 -> {
                missingId = R.id.buttonLeftAction
                val leftButton = c_2.m(R.id.buttonLeftAction, view) as MaterialButton?
                if (leftButton != null) {
                    missingId = R.id.buttonRightAction
                    val rightButton = c_2.m(R.id.buttonRightAction, view) as MaterialButton?
                    if (rightButton != null) {
                        // Here the root cast comes after both buttons have passed, so a wrong root
                        // type surfaces only when both buttons exist.
                        val root = view as ConstraintLayout
                        missingId = R.id.groupLoading
                        val loadingGroup = c_2.m(R.id.groupLoading, view) as Group?
                        if (loadingGroup != null) {
                            missingId = R.id.progressBarLoading
                            // progressBarLoading and viewLoadingOverlay must both be non-null for
                            // the binding to be returned, yet neither one is passed to
                            // OnboardingBinding.
                            if ((c_2.m(R.id.progressBarLoading, view) as CircularProgressIndicator?) != null) {
                                missingId = R.id.viewLoadingOverlay
                                if (c_2.m(R.id.viewLoadingOverlay, view) != null) {
                                    missingId = R.id.viewPagerOnboarding
                                    val viewPager = c_2.m(R.id.viewPagerOnboarding, view) as ViewPagerWithIndicator?
                                    if (viewPager != null) {
                                        return OnboardingBinding(root, leftButton, rightButton, loadingGroup, viewPager)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // Default branch: six children are checked in order, from the app bar to the
                // recycler view, and the first null one becomes the reported id.
                missingId = R.id.appBarOrderDetails
                val appBar = c_2.m(R.id.appBarOrderDetails, view) as AppBarLayout?
                if (appBar != null) {
                    val root = view as ConstraintLayout
                    missingId = R.id.braveLinViewOrderDetails
                    val braveLin = c_2.m(R.id.braveLinViewOrderDetails, view) as BraveLinView?
                    if (braveLin != null) {
                        missingId = R.id.layoutOrderDetailsSnackbarContainer
                        val snackbarContainer = c_2.m(R.id.layoutOrderDetailsSnackbarContainer, view) as CoordinatorLayout?
                        if (snackbarContainer != null) {
                            missingId = R.id.navigationBarViewOrderDetails
                            val navigationBar = c_2.m(R.id.navigationBarViewOrderDetails, view) as NavigationBarView?
                            if (navigationBar != null) {
                                missingId = R.id.orderDetailsSkeleton
                                val skeleton = c_2.m(R.id.orderDetailsSkeleton, view) as OrderDetailsSkeleton?
                                if (skeleton != null) {
                                    missingId = R.id.recyclerViewOrderDetails
                                    val recycler = c_2.m(R.id.recyclerViewOrderDetails, view) as AvRecyclerView?
                                    if (recycler != null) {
                                        // The root layout is passed twice, first and third, so
                                        // both binding fields refer to the same ConstraintLayout.
                                        return OrderDetailsBinding(root, appBar, root, braveLin, snackbarContainer,
                                            navigationBar, skeleton, recycler)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some required child was null. getResourceName turns the recorded id
        // into its resource name for the message, and it throws Resources.NotFoundException
        // instead if the id is not a known resource.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Builds the binding for a view holder's itemView by kind: 0 address item, 5 offers tab, 12
     * onboarding page, 22 delivery info, 24 banner, 25 cart entry, 26 packaged order, 27 fast
     * delivery info, 28 info header, and any other kind a map binding. It follows the same
     * missingId-then-throw scheme as bindFragment. The banner, cart-entry and map kinds make no
     * child checks; they only require the item view to be non-null and of the right class.
     */
    fun bindViewHolder(viewHolder: RecyclerView.ViewHolder): ViewBinding {
        val itemView = viewHolder.itemView
        var missingId: Int
        when (kind) {
            0 -> {
                // The content layout and the delete icon must be present, but neither is kept in
                // the binding.
                missingId = R.id.constraintLayoutAddressContent
                if ((c_2.m(R.id.constraintLayoutAddressContent, itemView) as ConstraintLayout?) != null) {
                    missingId = R.id.imageViewDeleteAddress
                    if ((c_2.m(R.id.imageViewDeleteAddress, itemView) as AppCompatImageView?) != null) {
                        missingId = R.id.imageViewEditAddress
                        val editImage = c_2.m(R.id.imageViewEditAddress, itemView) as AppCompatImageView?
                        if (editImage != null) {
                            missingId = R.id.layoutRemove
                            val removeLayout = c_2.m(R.id.layoutRemove, itemView) as LinearLayout?
                            if (removeLayout != null) {
                                missingId = R.id.radioButtonDefaultAddress
                                val defaultRadio = c_2.m(R.id.radioButtonDefaultAddress, itemView) as MaterialRadioButton?
                                if (defaultRadio != null) {
                                    // The SwipeLayout root is cast only after five children have
                                    // passed, and it is handed to AddressItemBinding twice, first
                                    // and sixth.
                                    val root = itemView as SwipeLayout
                                    missingId = R.id.textViewAddressLine1
                                    val line1 = c_2.m(R.id.textViewAddressLine1, itemView) as MaterialTextView?
                                    if (line1 != null) {
                                        missingId = R.id.textViewAddressLine2
                                        val line2 = c_2.m(R.id.textViewAddressLine2, itemView) as MaterialTextView?
                                        if (line2 != null) {
                                            return AddressItemBinding(root, editImage, removeLayout, defaultRadio, root, line1, line2)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            5 -> {
                missingId = R.id.braveLinView
                val braveLin = c_2.m(R.id.braveLinView, itemView) as BraveLinView?
                if (braveLin != null) {
                    missingId = R.id.recyclerOffersTab
                    val recycler = c_2.m(R.id.recyclerOffersTab, itemView) as AvRecyclerView?
                    if (recycler != null) {
                        // The ConstraintLayout cast happens at the return, after both children
                        // were found.
                        return OffersTabBinding(itemView as ConstraintLayout, braveLin, recycler)
                    }
                }
            }
            12 -> {
                missingId = R.id.barrierTitle
                // barrierTitle and imageViewLogo are required, yet OnboardingContentBinding
                // receives only the two screen images and the two texts.
                if ((c_2.m(R.id.barrierTitle, itemView) as Barrier?) != null) {
                    missingId = R.id.imageViewLogo
                    if ((c_2.m(R.id.imageViewLogo, itemView) as AppCompatImageView?) != null) {
                        missingId = R.id.imageViewScreenBottom
                        val screenBottom = c_2.m(R.id.imageViewScreenBottom, itemView) as AppCompatImageView?
                        if (screenBottom != null) {
                            missingId = R.id.imageViewScreenTop
                            val screenTop = c_2.m(R.id.imageViewScreenTop, itemView) as AppCompatImageView?
                            if (screenTop != null) {
                                missingId = R.id.textViewDescription
                                val description = c_2.m(R.id.textViewDescription, itemView) as AppCompatTextView?
                                if (description != null) {
                                    missingId = R.id.textViewTitle
                                    val title = c_2.m(R.id.textViewTitle, itemView) as AppCompatTextView?
                                    if (title != null) {
                                        return OnboardingContentBinding(itemView as ConstraintLayout, screenBottom, screenTop,
                                            description, title)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            22 -> {
                missingId = R.id.tagViewOrderDetails
                // tagViewOrderDetails is also the second child checked by kind 27, so the same id
                // occurs in both delivery layouts.
                val tag = c_2.m(R.id.tagViewOrderDetails, itemView) as TagView?
                if (tag != null) {
                    missingId = R.id.textViewAddressDescriptionDeliveryInfo
                    val address = c_2.m(R.id.textViewAddressDescriptionDeliveryInfo, itemView) as MaterialTextView?
                    if (address != null) {
                        missingId = R.id.textViewDeliveryDate
                        val deliveryDate = c_2.m(R.id.textViewDeliveryDate, itemView) as MaterialTextView?
                        if (deliveryDate != null) {
                            missingId = R.id.textViewDeliveryNumber
                            val deliveryNumber = c_2.m(R.id.textViewDeliveryNumber, itemView) as MaterialTextView?
                            if (deliveryNumber != null) {
                                return DeliveryInfoBinding(itemView as ConstraintLayout, tag, address, deliveryDate, deliveryNumber)
                            }
                        }
                    }
                }
            }
            24 -> {
                // The explicit null check makes a missing root fail with the message rootView
                // before the cast runs; a banner needs no children.
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                return BannerBinding(itemView as BannerView)
            }
            25 -> {
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                val root = itemView as CartEntryCardView
                // The same CartEntryCardView fills both binding parameters.
                return CartEntryBinding(root, root)
            }
            26 -> {
                missingId = R.id.buttonClientInStore
                val button = c_2.m(R.id.buttonClientInStore, itemView) as MaterialButton?
                if (button != null) {
                    missingId = R.id.clientInStoreNotificationIcon
                    // The icon and text are cast only to the plain ImageView and TextView types,
                    // so any subclass of those in the layout is accepted.
                    val icon = c_2.m(R.id.clientInStoreNotificationIcon, itemView) as ImageView?
                    if (icon != null) {
                        missingId = R.id.clientInStoreNotificationText
                        val text = c_2.m(R.id.clientInStoreNotificationText, itemView) as TextView?
                        if (text != null) {
                            return PackagedOrderBinding(itemView as ConstraintLayout, button, icon, text)
                        }
                    }
                }
            }
            27 -> {
                // Five children are checked, starting with the delivery progress view; all five go
                // into FastDeliveryInfoBinding in lookup order.
                missingId = R.id.orderDetailsDeliveryProgress
                val progress = c_2.m(R.id.orderDetailsDeliveryProgress, itemView) as OrderDetailsDeliveryProgress?
                if (progress != null) {
                    missingId = R.id.tagViewOrderDetails
                    val tag = c_2.m(R.id.tagViewOrderDetails, itemView) as TagView?
                    if (tag != null) {
                        missingId = R.id.textViewAddressDescriptionFastDeliveryInfo
                        val address = c_2.m(R.id.textViewAddressDescriptionFastDeliveryInfo, itemView) as MaterialTextView?
                        if (address != null) {
                            missingId = R.id.textViewFastDeliveryInfoOrderNumber
                            val orderNumber = c_2.m(R.id.textViewFastDeliveryInfoOrderNumber, itemView) as AppCompatTextView?
                            if (orderNumber != null) {
                                missingId = R.id.textViewOrderDeliveryTime
                                val deliveryTime = c_2.m(R.id.textViewOrderDeliveryTime, itemView) as TextView?
                                if (deliveryTime != null) {
                                    return FastDeliveryInfoBinding(itemView as ConstraintLayout, progress, tag, address,
                                        orderNumber, deliveryTime)
                                }
                            }
                        }
                    }
                }
            }
            28 -> {
                missingId = R.id.textViewInfoHeader
                // The header text must exist, but only the background is kept. viewBackground is
                // typed as a plain View, so it is not cast at all.
                if ((c_2.m(R.id.textViewInfoHeader, itemView) as AppCompatCheckedTextView?) != null) {
                    missingId = R.id.viewBackground
                    val background: View? = c_2.m(R.id.viewBackground, itemView)
                    if (background != null) {
                        return InfoHeaderBinding(itemView as FrameLayout, background)
                    }
                }
            }
            else -> {
                // Any kind without its own branch lands here, for example kind 29 reaching
                // bindViewHolder through the last branch of invoke. The item view itself must be a
                // MapView, and it fills both MapBinding parameters.
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                val root = itemView as MapView
                return MapBinding(root, root)
            }
        }
        // Shared failure for the branches that check children; the message carries the resource
        // name of the last id assigned to missingId.
        throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(missingId))
    }

    /**
     * Returns a copy of the onboarding state made by copyWith. Kinds 6 and 8 pass true as the
     * second argument, while kind 7 and every other kind pass false. The null and the 15 are the
     * same in every branch, so kinds 6 and 8 give equal results, and kinds 7 and 9 give equal
     * results.
     */
    fun updateState(state: OnboardingFragmentState): OnboardingFragmentState {
        return when (kind) {
            6 -> OnboardingFragmentState.copyWith(state, null, true, 15)
            7 -> OnboardingFragmentState.copyWith(state, null, false, 15)
            8 -> OnboardingFragmentState.copyWith(state, null, true, 15)
            else -> OnboardingFragmentState.copyWith(state, null, false, 15)
        }
    }

    /**
     * Single entry point for every kind. The cast at the start of each branch throws when the
     * argument has a different type, and a null argument fails the non-nullable casts as well.
     * Branches that only cause side effects return Unit, and kinds 15 and 21 return a Boolean.
     */
    override operator fun invoke(any: Any?): Any? {
        return when(kind) {
            0 ->
                bindViewHolder(any as RecyclerView.ViewHolder)
            1 ->
                when (any as ActionBase) {
                    ActionDefault -> ClearThemeAction
                    ActionFirst -> ClearThemeAction
                }
            2 ->
                bindFragment(any as Fragment)
            3 ->
                when ((any as ScreenEvent)) {
                    is ScreenEvent -> ResetThemeAction
                }
            4 ->
                OfferClicked(((any as OnMoreClickedEvent).offer as ShortOffer).id)
            5 ->
                bindViewHolder(any as RecyclerView.ViewHolder)
            6 ->
                updateState(any as OnboardingFragmentState)
            7 ->
                updateState(any as OnboardingFragmentState)
            8 ->
                updateState(any as OnboardingFragmentState)
            9 ->
                updateState(any as OnboardingFragmentState)
            10 -> {
                // Sends a page-view event for the current onboarding step; a null currentStepIndex
                // is reported as step 0. The second constructor argument, 24, is the same on every
                // call.
                AnalyticsManager.track(PageViewedEvent((any as OnboardingFragmentState).currentStepIndex ?: 0, 24))
                Unit
            }
            11 ->
                bindFragment(any as Fragment)
            12 ->
                bindViewHolder(any as RecyclerView.ViewHolder)
            13 ->
                PagedItem((any as OrderItem))
            14 -> {
                val state = any as StateParcelable
                // Any other state type is ignored, and nothing is tracked for it.
                if (state is ContentState) {
                    // Keeps only ProductItem entries and takes each one's cart-entry variantId, in
                    // list order. For example, items holding a product with variant 7, a
                    // non-product item and a product with variant 9 give [7, 9]. The event is
                    // tracked even when this list is empty.
                    val items = (state.items as Iterable<*>).filterIsInstance<ProductItem>().map { it.cartEntry.variantId }
                    // The event pairs the state's order number with the collected variant ids.
                    AnalyticsManager.track(ItemsToCartAdded(orderNumber = state.orderNumber, productIds = items))
                }
                Unit
            }
            15 ->
                any is Skeleton
            16 -> {
                // The argument is passed to vf.c_2.b with fixed flag values; any result is
                // discarded and Unit is returned.
                vf.c_2.b(any as vf.c_2, true, false, false, false, false, 125)
                Unit
            }
            17 -> {
                // Passes the shared instance16 as one of the arguments, the same object whose
                // kind-16 branch appears just above; Unit is returned.
                vf.d_2.a(any as vf.d_2, false, false, true, instance16, 251)
                Unit
            }
            18 -> {
                // ActionDefault maps to MarkerM and ActionFirst maps to MarkerA.forFirstAction;
                // the declared BaseAction type lets both results share one variable.
                val result: BaseAction = when (any as ActionBase) {
                    ActionDefault -> MarkerM
                    ActionFirst -> MarkerA.forFirstAction
                }
                result
            }
            19 -> {
                // The cast only enforces the type; every ScreenEvent returns the same
                // MarkerA.forScreenEvent.
                any as ScreenEvent
                MarkerA.forScreenEvent
            }
            20 ->
                bindFragment(any as Fragment)
            21 ->
                any is Skeleton
            22 ->
                bindViewHolder(any as RecyclerView.ViewHolder)
            23 ->
                when ((any as BannerClicked)) {
                    is BannerClicked -> BannerAction(((any).uiModel))
                }
            // Kinds 24 to 28 and the final else all go to bindViewHolder, which picks the layout
            // by switching on kind again.
            24 ->
                bindViewHolder(any as RecyclerView.ViewHolder)
            25 ->
                bindViewHolder(any as RecyclerView.ViewHolder)
            26 ->
                bindViewHolder(any as RecyclerView.ViewHolder)
            27 ->
                bindViewHolder(any as RecyclerView.ViewHolder)
            28 ->
                bindViewHolder(any as RecyclerView.ViewHolder)
            else ->
                bindViewHolder(any as RecyclerView.ViewHolder)
        }
    }
}
