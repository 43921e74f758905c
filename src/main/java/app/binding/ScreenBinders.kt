/*
 * Builds view bindings for fragments and RecyclerView items, and also acts as a set of small
 * single-argument functions, all in one class whose integer ordinal picks the behaviour. Through
 * invoke, binding ordinals go to createFragmentBinding or createViewHolderBinding and ordinals 25
 * to 27 go to reduceState. The remaining ordinals are handled inline: they map actions and events
 * to fixed results, rewrite cart actions, turn delivery dates into UI models, or wrap actions.
 * Most binding branches first get every required child id from the root view, then stop with a
 * NullPointerException naming the first absent id, and only then cast the root and call the
 * binding constructor. An instance holds no state besides its immutable ordinal, so the shared
 * instances in the companion can be reused.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.bumptech.glide.c_2
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.yandex.mapkit.mapview.MapView

import connectionsbinding.ScreenBindingView
import coupons.CouponDetailBinding
import coupons.CouponItemViewBinding
import coupons.ResourceLinkBinding
import coupons.ToggleItemBinding
import selvodor.CustomerInStoreBinding
import descriptions.DescriptionsBinding
import descriptions.FlashBinding
import deliverytypesbinding.ApplyStoreBinding
import deliverytypesbinding.DeliveryTypeCardBinding
import deliverytypesbinding.DeliveryTypePickerBinding
import deliverytypesbinding.DeliveryTypesMapBinding

import ru.av.widgets.cartstatecontroller.CartStateControllerAction.AddToCartClicked
import productcard.action.CartControllerAction
import productcard.ProductCardAction
import app.checkout3.ChangeRegionWarningActionWrapper
import app.checkout3.PickerActionWrapper
import app.delivery6.DeliveryDateUiModel
import app.delivery6.DeliveryTimeUiModel
import messagedialog.createMessageFragment
import app.bravelin.ScreenEvent
import app.navigation5.ActionBase
import app.navigation5.ActionDefault
import app.navigation5.ActionFirst
import app.screen.MessageScreenArguments
import app.searchlocation.SearchAction
import app.storeselect.ClickResult
import connections2.EventNoOp
import connections2.SheetActionResult
import delivery4.DeliveryAddress
import pickeraction.DeliveryTypesAction
import pickerview.FirstPickerItemUiModel
import promo.details.NothingResult
import widgetbindings.PromoDetailsBinding
import ui.binding.PromoHeaderBinding
import ui.binding.ProductsCarouselBinding
import ui.binding.TagViewBinding
import address.selection2.DeliveryTypesMapFragmentState
import address.selection2.DeliveryUiModel
import address.selection2.OnSearchLocationAction
import updates.MessageFragmentAction
import clickevents.ClickEvent
import clickevents.ClickEventDefault
import messageevents.MessageEvent

import ru.av.vkusomania.R
import ru.av.feature.deliverytypes.screens.taltarix.view.searchlocations.ScrollableParentLayout
import ru.av.feature.deliverytypes.screens.taltarix.view.searchlocations.SearchLocationsView
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.carousel.product.ProductsCarouselView
import ru.av.widgets.coupons.promocode.PromoCodeView
import ru.av.widgets.dividerview.HorizontalDividerView
import ru.av.widgets.emptystubview.BraveLinView
import ru.av.widgets.imageview.badge.IconView
import ru.av.widgets.loyaltycard.barcode.BarcodeView
import ru.av.widgets.pickerview.PickerView
import ru.av.widgets.progressbutton.ProgressButton
import ru.av.widgets.storeview.StoreView
import ru.av.widgets.tag.TagView
import ru.av.widgets.toggle.ToggleView
import ru.av.widgets.view.NavigationBarView

/**
 * Every method below reads ordinal to decide what to do. The constructor accepts any Int, and an
 * ordinal with no matching branch falls to the else branch of whichever method runs. For example,
 * invoke on an instance with ordinal 29 or -1 ends in createFragmentBinding and builds
 * DeliveryTypesMapBinding. Implementing Function1<Any?, Any?> lets an instance be passed wherever
 * an (Any?) -> Any? function is expected, in exchange for the unchecked casts inside invoke.
 */
@Suppress("MagicNumber")
class ScreenBinders(@JvmField val ordinal: Int) : Function1<Any?, Any?> {

    /**
     * Builds the binding for a fragment whose view already exists, with the layout chosen by
     * ordinal. Ordinals 2, 4, 13, 15, 16, 18, 19 and 24 have their own branch; every other value,
     * including any unlisted ordinal reaching it from invoke, takes the else branch. The declared
     * result is the ViewBinding interface, so code needing the concrete class has to cast it. That
     * cast fails if this instance's ordinal selects a different layout.
     */
    fun createFragmentBinding(fragment: Fragment): ViewBinding = when (ordinal) {
        // Produces ScreenBindingView. It requires appBar, braveLinView, navigationBarView and
        // recyclerViewConnections under a root that must be a ConstraintLayout.
        2 -> {
            // requireView throws IllegalStateException when the fragment has no view. This may
            // therefore only run after onCreateView has returned a view and before onDestroyView;
            // every fragment branch begins with this same call.
            val rootView = fragment.requireView()
            // The nullable cast leaves a null result of c_2.m as null, so the checks below can
            // report it by name. A view of the wrong class still throws ClassCastException right
            // here. All c_2.m calls in a branch run before any check, so the id reported is the
            // first absent one in the order of the checks.
            val appBar = c_2.m(R.id.appBar, rootView) as AppBarLayout?
            val braveLinView = c_2.m(R.id.braveLinView, rootView) as BraveLinView?
            val navigationBarView = c_2.m(R.id.navigationBarView, rootView) as NavigationBarView?
            val recyclerViewConnections = c_2.m(R.id.recyclerViewConnections, rootView) as RecyclerView?
            if (appBar == null) {
                // Resources.getResourceName gives the full package:type/entry name, so the message
                // reads like "Missing required view with ID: <package>:id/appBar" rather than a
                // bare integer. It is called only once a view has been found absent.
                val missingId = rootView.resources.getResourceName(R.id.appBar)
                // An absent required view ends the branch at once with NullPointerException; no
                // partially filled binding is ever returned.
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (braveLinView == null) {
                val missingId = rootView.resources.getResourceName(R.id.braveLinView)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (navigationBarView == null) {
                val missingId = rootView.resources.getResourceName(R.id.navigationBarView)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (recyclerViewConnections == null) {
                val missingId = rootView.resources.getResourceName(R.id.recyclerViewConnections)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            // The root cast to ConstraintLayout happens only after all child checks pass. A layout
            // with a different root class therefore fails here with ClassCastException rather than
            // with the missing-view message.
            ScreenBindingView(
                rootView as ConstraintLayout,
                braveLinView,
                navigationBarView,
                recyclerViewConnections
            )
        }
        // Produces CouponDetailBinding from six required children under a ConstraintLayout root.
        // layoutSnackBarContainer must be a CoordinatorLayout and couponDetailsProgressBar a
        // CircularProgressIndicator, or the casts above throw.
        4 -> {
            val rootView = fragment.requireView()
            val couponDetailFrameLayoutButtonContainer =
                c_2.m(R.id.couponDetailFrameLayoutButtonContainer, rootView) as FrameLayout?
            val couponDetailRecyclerView = c_2.m(R.id.couponDetailRecyclerView, rootView) as RecyclerView?
            val couponDetailsBraveLinView = c_2.m(R.id.couponDetailsBraveLinView, rootView) as BraveLinView?
            val couponDetailsProgressBar =
                c_2.m(R.id.couponDetailsProgressBar, rootView) as CircularProgressIndicator?
            val layoutSnackBarContainer = c_2.m(R.id.layoutSnackBarContainer, rootView) as CoordinatorLayout?
            val progressButtonSubscribe = c_2.m(R.id.progressButtonSubscribe, rootView) as ProgressButton?
            if (couponDetailFrameLayoutButtonContainer == null) {
                val missingId = rootView.resources.getResourceName(R.id.couponDetailFrameLayoutButtonContainer)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (couponDetailRecyclerView == null) {
                val missingId = rootView.resources.getResourceName(R.id.couponDetailRecyclerView)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (couponDetailsBraveLinView == null) {
                val missingId = rootView.resources.getResourceName(R.id.couponDetailsBraveLinView)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (couponDetailsProgressBar == null) {
                val missingId = rootView.resources.getResourceName(R.id.couponDetailsProgressBar)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (layoutSnackBarContainer == null) {
                val missingId = rootView.resources.getResourceName(R.id.layoutSnackBarContainer)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (progressButtonSubscribe == null) {
                val missingId = rootView.resources.getResourceName(R.id.progressButtonSubscribe)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            // Arguments are positional, so their order must match the CouponDetailBinding
            // constructor. Swapping two arguments of compatible types would still compile and bind
            // the wrong views.
            CouponDetailBinding(
                rootView as ConstraintLayout,
                couponDetailFrameLayoutButtonContainer,
                couponDetailRecyclerView,
                couponDetailsBraveLinView,
                couponDetailsProgressBar,
                layoutSnackBarContainer,
                progressButtonSubscribe
            )
        }
        // Produces CustomerInStoreBinding. buttonCallStoreWorker is cast to ProgressButton while
        // the other two buttons are MaterialButton, so changing a button's class in the layout
        // needs the matching cast changed here.
        13 -> {
            val rootView = fragment.requireView()
            val buttonCallStoreWorker = c_2.m(R.id.buttonCallStoreWorker, rootView) as ProgressButton?
            val buttonCustomerNeedHelp = c_2.m(R.id.buttonCustomerNeedHelp, rootView) as MaterialButton?
            val buttonIGotOrder = c_2.m(R.id.buttonIGotOrder, rootView) as MaterialButton?
            val selvoDorDescriptionTextView =
                c_2.m(R.id.selvoDorDescriptionTextView, rootView) as AppCompatTextView?
            val selvoDorImageView = c_2.m(R.id.selvoDorImageView, rootView) as AppCompatImageView?
            val selvoDorTitleTextView = c_2.m(R.id.selvoDorTitleTextView, rootView) as AppCompatTextView?
            if (buttonCallStoreWorker == null) {
                val missingId = rootView.resources.getResourceName(R.id.buttonCallStoreWorker)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (buttonCustomerNeedHelp == null) {
                val missingId = rootView.resources.getResourceName(R.id.buttonCustomerNeedHelp)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (buttonIGotOrder == null) {
                val missingId = rootView.resources.getResourceName(R.id.buttonIGotOrder)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (selvoDorDescriptionTextView == null) {
                val missingId = rootView.resources.getResourceName(R.id.selvoDorDescriptionTextView)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (selvoDorImageView == null) {
                val missingId = rootView.resources.getResourceName(R.id.selvoDorImageView)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (selvoDorTitleTextView == null) {
                val missingId = rootView.resources.getResourceName(R.id.selvoDorTitleTextView)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            CustomerInStoreBinding(
                rootView as ConstraintLayout,
                buttonCallStoreWorker,
                buttonCustomerNeedHelp,
                buttonIGotOrder,
                selvoDorDescriptionTextView,
                selvoDorImageView,
                selvoDorTitleTextView
            )
        }
        // Produces DescriptionsBinding, the smallest fragment branch, needing only
        // linearLayoutDescriptionsContainer under a ConstraintLayout root.
        15 -> {
            val rootView = fragment.requireView()
            val linearLayoutDescriptionsContainer =
                c_2.m(R.id.linearLayoutDescriptionsContainer, rootView) as LinearLayout?
            if (linearLayoutDescriptionsContainer == null) {
                val missingId = rootView.resources.getResourceName(R.id.linearLayoutDescriptionsContainer)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            DescriptionsBinding(
                rootView as ConstraintLayout,
                linearLayoutDescriptionsContainer
            )
        }
        // FlashBinding receives only the root. All four ids must still be present, or the branch
        // throws before reaching the constructor.
        16 -> {
            val rootView = fragment.requireView()
            val imageViewFlash = c_2.m(R.id.imageViewFlash, rootView) as ImageView?
            val imageViewSwiper = c_2.m(R.id.imageViewSwiper, rootView) as ImageView?
            val textViewSubtitle = c_2.m(R.id.textViewSubtitle, rootView) as TextView?
            val textViewTitle = c_2.m(R.id.textViewTitle, rootView) as TextView?
            if (imageViewFlash == null) {
                val missingId = rootView.resources.getResourceName(R.id.imageViewFlash)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (imageViewSwiper == null) {
                val missingId = rootView.resources.getResourceName(R.id.imageViewSwiper)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (textViewSubtitle == null) {
                val missingId = rootView.resources.getResourceName(R.id.textViewSubtitle)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (textViewTitle == null) {
                val missingId = rootView.resources.getResourceName(R.id.textViewTitle)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            FlashBinding(rootView as ConstraintLayout)
        }
        // Unlike ordinals 2, 4 and 13, this branch needs a LinearLayout root, as the cast in the
        // ApplyStoreBinding call shows.
        18 -> {
            val rootView = fragment.requireView()
            val applyStoreView = c_2.m(R.id.applyStoreView, rootView) as StoreView?
            val progressButtonApply = c_2.m(R.id.progressButtonApply, rootView) as ProgressButton?
            if (applyStoreView == null) {
                val missingId = rootView.resources.getResourceName(R.id.applyStoreView)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (progressButtonApply == null) {
                val missingId = rootView.resources.getResourceName(R.id.progressButtonApply)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            ApplyStoreBinding(
                rootView as LinearLayout,
                applyStoreView,
                progressButtonApply
            )
        }
        // Produces DeliveryTypeCardBinding with a LinearLayout root and eight required children,
        // passed to the constructor in the same order as they are checked.
        19 -> {
            val rootView = fragment.requireView()
            val cardViewAddress = c_2.m(R.id.cardViewAddress, rootView) as MaterialCardView?
            val cardViewTimeSlot = c_2.m(R.id.cardViewTimeSlot, rootView) as MaterialCardView?
            val cardViewWarning = c_2.m(R.id.cardViewWarning, rootView) as MaterialCardView?
            val skeletonLayoutAddress = c_2.m(R.id.skeletonLayoutAddress, rootView) as SkeletonLayout?
            val skeletonLayoutTimeSlot = c_2.m(R.id.skeletonLayoutTimeSlot, rootView) as SkeletonLayout?
            val textViewAddress = c_2.m(R.id.textViewAddress, rootView) as AppCompatTextView?
            val textViewTimeSlot = c_2.m(R.id.textViewTimeSlot, rootView) as AppCompatTextView?
            val textWarning = c_2.m(R.id.textWarning, rootView) as AppCompatTextView?
            if (cardViewAddress == null) {
                val missingId = rootView.resources.getResourceName(R.id.cardViewAddress)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (cardViewTimeSlot == null) {
                val missingId = rootView.resources.getResourceName(R.id.cardViewTimeSlot)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (cardViewWarning == null) {
                val missingId = rootView.resources.getResourceName(R.id.cardViewWarning)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (skeletonLayoutAddress == null) {
                val missingId = rootView.resources.getResourceName(R.id.skeletonLayoutAddress)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (skeletonLayoutTimeSlot == null) {
                val missingId = rootView.resources.getResourceName(R.id.skeletonLayoutTimeSlot)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (textViewAddress == null) {
                val missingId = rootView.resources.getResourceName(R.id.textViewAddress)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (textViewTimeSlot == null) {
                val missingId = rootView.resources.getResourceName(R.id.textViewTimeSlot)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (textWarning == null) {
                val missingId = rootView.resources.getResourceName(R.id.textWarning)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            DeliveryTypeCardBinding(
                rootView as LinearLayout,
                cardViewAddress,
                cardViewTimeSlot,
                cardViewWarning,
                skeletonLayoutAddress,
                skeletonLayoutTimeSlot,
                textViewAddress,
                textViewTimeSlot,
                textWarning
            )
        }
        // Produces DeliveryTypePickerBinding, the largest fragment branch, with sixteen ids
        // checked one by one under a ConstraintLayout root. The textWarning id is the same one
        // used by ordinal 19.
        24 -> {
            val rootView = fragment.requireView()
            val buttonBack = c_2.m(R.id.buttonBack, rootView) as AppCompatImageView?
            val cardViewDeliveryType = c_2.m(R.id.cardViewDeliveryType, rootView) as MaterialCardView?
            val cardViewTimeslotDeliveryType = c_2.m(R.id.cardViewTimeslotDeliveryType, rootView) as MaterialCardView?
            val imageTimeslotDeliveryType = c_2.m(R.id.imageTimeslotDeliveryType, rootView) as AppCompatImageView?
            val layoutPicker = c_2.m(R.id.layoutPicker, rootView) as ConstraintLayout?
            val layoutTitle = c_2.m(R.id.layoutTitle, rootView) as FrameLayout?
            val pickerViewTimeslots = c_2.m(R.id.pickerViewTimeslots, rootView) as PickerView?
            val progressButtonAccept = c_2.m(R.id.progressButtonAccept, rootView) as ProgressButton?
            val skeletonLayoutDeliveryType = c_2.m(R.id.skeletonLayoutDeliveryType, rootView) as SkeletonLayout?
            val skeletonLayoutPicker = c_2.m(R.id.skeletonLayoutPicker, rootView) as SkeletonLayout?
            val skeletonLayoutTimeslotInfo = c_2.m(R.id.skeletonLayoutTimeslotInfo, rootView) as SkeletonLayout?
            val textDeliveryType = c_2.m(R.id.textDeliveryType, rootView) as AppCompatTextView?
            val textViewHighDemand = c_2.m(R.id.textViewHighDemand, rootView) as AppCompatTextView?
            val textViewMinSum = c_2.m(R.id.textViewMinSum, rootView) as AppCompatTextView?
            val textViewSumToFreeDelivery = c_2.m(R.id.textViewSumToFreeDelivery, rootView) as AppCompatTextView?
            val textWarning = c_2.m(R.id.textWarning, rootView) as AppCompatTextView?
            if (buttonBack == null) {
                val missingId = rootView.resources.getResourceName(R.id.buttonBack)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (cardViewDeliveryType == null) {
                val missingId = rootView.resources.getResourceName(R.id.cardViewDeliveryType)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (cardViewTimeslotDeliveryType == null) {
                val missingId = rootView.resources.getResourceName(R.id.cardViewTimeslotDeliveryType)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (imageTimeslotDeliveryType == null) {
                val missingId = rootView.resources.getResourceName(R.id.imageTimeslotDeliveryType)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (layoutPicker == null) {
                val missingId = rootView.resources.getResourceName(R.id.layoutPicker)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (layoutTitle == null) {
                val missingId = rootView.resources.getResourceName(R.id.layoutTitle)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (pickerViewTimeslots == null) {
                val missingId = rootView.resources.getResourceName(R.id.pickerViewTimeslots)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (progressButtonAccept == null) {
                val missingId = rootView.resources.getResourceName(R.id.progressButtonAccept)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (skeletonLayoutDeliveryType == null) {
                val missingId = rootView.resources.getResourceName(R.id.skeletonLayoutDeliveryType)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (skeletonLayoutPicker == null) {
                val missingId = rootView.resources.getResourceName(R.id.skeletonLayoutPicker)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (skeletonLayoutTimeslotInfo == null) {
                val missingId = rootView.resources.getResourceName(R.id.skeletonLayoutTimeslotInfo)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (textDeliveryType == null) {
                val missingId = rootView.resources.getResourceName(R.id.textDeliveryType)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (textViewHighDemand == null) {
                val missingId = rootView.resources.getResourceName(R.id.textViewHighDemand)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (textViewMinSum == null) {
                val missingId = rootView.resources.getResourceName(R.id.textViewMinSum)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (textViewSumToFreeDelivery == null) {
                val missingId = rootView.resources.getResourceName(R.id.textViewSumToFreeDelivery)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (textWarning == null) {
                val missingId = rootView.resources.getResourceName(R.id.textWarning)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            DeliveryTypePickerBinding(
                rootView as ConstraintLayout,
                buttonBack,
                cardViewTimeslotDeliveryType,
                imageTimeslotDeliveryType,
                layoutPicker,
                pickerViewTimeslots,
                progressButtonAccept,
                skeletonLayoutDeliveryType,
                skeletonLayoutPicker,
                skeletonLayoutTimeslotInfo,
                textDeliveryType,
                textViewHighDemand,
                textViewMinSum,
                textViewSumToFreeDelivery,
                textWarning
            )
        }

        else -> {
            // Default branch, building DeliveryTypesMapBinding. It covers any ordinal not matched
            // above, which invoke reaches with every value outside 0 to 28. Ten ids are checked,
            // among them a MapView, a FragmentContainerView and a SearchLocationsView, all under a
            // ConstraintLayout root.
            val rootView = fragment.requireView()
            val deliveryTypesImageButtonMyLocation =
                c_2.m(R.id.deliveryTypesImageButtonMyLocation, rootView) as AppCompatImageButton?
            val deliveryTypesImageViewPin =
                c_2.m(R.id.deliveryTypesImageViewPin, rootView) as AppCompatImageView?
            val taltaRixView = c_2.m(R.id.taltaRixView, rootView) as MapView?
            val fragmentContainerApplyStore =
                c_2.m(R.id.fragmentContainerApplyStore, rootView) as FragmentContainerView?
            val imageViewBackButton = c_2.m(R.id.imageViewBackButton, rootView) as AppCompatImageView?
            val layoutInput = c_2.m(R.id.layoutInput, rootView) as FrameLayout?
            val mapScrollableParentLayout = c_2.m(R.id.mapScrollableParentLayout, rootView) as ScrollableParentLayout?
            val viewBackground = c_2.m(R.id.viewBackground, rootView)
            val viewMapCenter = c_2.m(R.id.viewMapCenter, rootView)
            val viewSearchLocations = c_2.m(R.id.viewSearchLocations, rootView) as SearchLocationsView?
            if (deliveryTypesImageButtonMyLocation == null) {
                val missingId = rootView.resources.getResourceName(R.id.deliveryTypesImageButtonMyLocation)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (deliveryTypesImageViewPin == null) {
                val missingId = rootView.resources.getResourceName(R.id.deliveryTypesImageViewPin)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (taltaRixView == null) {
                val missingId = rootView.resources.getResourceName(R.id.taltaRixView)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (fragmentContainerApplyStore == null) {
                val missingId = rootView.resources.getResourceName(R.id.fragmentContainerApplyStore)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (imageViewBackButton == null) {
                val missingId = rootView.resources.getResourceName(R.id.imageViewBackButton)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (layoutInput == null) {
                val missingId = rootView.resources.getResourceName(R.id.layoutInput)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (mapScrollableParentLayout == null) {
                val missingId = rootView.resources.getResourceName(R.id.mapScrollableParentLayout)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (viewBackground == null) {
                val missingId = rootView.resources.getResourceName(R.id.viewBackground)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (viewMapCenter == null) {
                val missingId = rootView.resources.getResourceName(R.id.viewMapCenter)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (viewSearchLocations == null) {
                val missingId = rootView.resources.getResourceName(R.id.viewSearchLocations)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            // The root layout is passed both as the binding root and as its own view field
            DeliveryTypesMapBinding(
                rootView as ConstraintLayout,
                rootView,
                deliveryTypesImageButtonMyLocation,
                deliveryTypesImageViewPin,
                taltaRixView,
                fragmentContainerApplyStore,
                imageViewBackButton,
                layoutInput,
                viewBackground,
                viewMapCenter,
                viewSearchLocations
            )
        }
    }

    /**
     * Builds the binding for a RecyclerView item from viewHolder.itemView, with the item layout
     * chosen by ordinal. Ordinals 5, 6, 7, 9, 10 and 11 have their own branch; any other value,
     * including 12 from invoke, produces ResourceLinkBinding. No lifecycle check is needed here
     * because RecyclerView.ViewHolder requires its itemView at construction.
     */
    fun createViewHolderBinding(viewHolder: RecyclerView.ViewHolder): ViewBinding = when (ordinal) {
        // Ordinals 5 and 6 pass the item view straight to the bind function of PromoDetailsBinding
        // or PromoHeaderBinding. Finding the children and casting the root are left entirely to
        // that function.
        5 -> {
            PromoDetailsBinding.bind(viewHolder.itemView)
        }
        6 -> {
            val rootView = viewHolder.itemView
            PromoHeaderBinding.bind(rootView)
        }
        // Produces CouponItemViewBinding. Eight ids are required, including the BarcodeView,
        // IconView and PromoCodeView widgets, and the root must be a ConstraintLayout.
        7 -> {
            val rootView = viewHolder.itemView
            val backgroundCouponImageView = c_2.m(R.id.backgroundCouponImageView, rootView) as AppCompatImageView?
            val cardViewContainer = c_2.m(R.id.cardViewContainer, rootView) as MaterialCardView?
            val copyBarcodeView = c_2.m(R.id.copyBarcodeView, rootView) as MaterialButton?
            val couponBarCodeView = c_2.m(R.id.couponBarCodeView, rootView) as BarcodeView?
            val couponProgressBarTextView = c_2.m(R.id.couponProgressBarTextView, rootView) as TextView?
            val iconCouponImageView = c_2.m(R.id.iconCouponImageView, rootView) as IconView?
            val imageViewBarCodeStub = c_2.m(R.id.imageViewBarCodeStub, rootView) as ImageView?
            val viewPromoCode = c_2.m(R.id.viewPromoCode, rootView) as PromoCodeView?
            if (backgroundCouponImageView == null) {
                val missingId = rootView.resources.getResourceName(R.id.backgroundCouponImageView)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (cardViewContainer == null) {
                val missingId = rootView.resources.getResourceName(R.id.cardViewContainer)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (copyBarcodeView == null) {
                val missingId = rootView.resources.getResourceName(R.id.copyBarcodeView)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (couponBarCodeView == null) {
                val missingId = rootView.resources.getResourceName(R.id.couponBarCodeView)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (couponProgressBarTextView == null) {
                val missingId = rootView.resources.getResourceName(R.id.couponProgressBarTextView)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (iconCouponImageView == null) {
                val missingId = rootView.resources.getResourceName(R.id.iconCouponImageView)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (imageViewBarCodeStub == null) {
                val missingId = rootView.resources.getResourceName(R.id.imageViewBarCodeStub)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (viewPromoCode == null) {
                val missingId = rootView.resources.getResourceName(R.id.viewPromoCode)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            CouponItemViewBinding(
                rootView as ConstraintLayout,
                backgroundCouponImageView,
                copyBarcodeView,
                couponBarCodeView,
                couponProgressBarTextView,
                iconCouponImageView,
                imageViewBarCodeStub,
                viewPromoCode
            )
        }
        // Here the item view is itself the widget, so it is cast to ProductsCarouselView and
        // passed twice, once as the binding root and once as the view field; no child ids are
        // involved.
        9 -> {
            val rootView = viewHolder.itemView
            if (rootView == null) {
                throw NullPointerException("rootView")
            }
            ProductsCarouselBinding(
                rootView as ProductsCarouselView,
                rootView
            )
        }
        // Same shape as the carousel branch, with the item view cast to TagView and passed as both
        // arguments.
        10 -> {
            val rootView = viewHolder.itemView
            if (rootView == null) {
                throw NullPointerException("rootView")
            }
            TagViewBinding(
                rootView as TagView,
                rootView
            )
        }
        // Produces ToggleItemBinding from a FrameLayout root holding one ToggleView under
        // toggleButton.
        11 -> {
            val rootView = viewHolder.itemView
            val toggleButton = c_2.m(R.id.toggleButton, rootView) as ToggleView?
            if (toggleButton == null) {
                val missingId = rootView.resources.getResourceName(R.id.toggleButton)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            ToggleItemBinding(
                rootView as FrameLayout,
                toggleButton
            )
        }
        else -> {
            // Fallback item binding. It needs an image button, a title text view and a
            // HorizontalDividerView under a ConstraintLayout root.
            val rootView = viewHolder.itemView
            val imageButtonResourceLink = c_2.m(R.id.imageButtonResourceLink, rootView) as AppCompatImageButton?
            val textResourceLinkTitle = c_2.m(R.id.textResourceLinkTitle, rootView) as AppCompatTextView?
            val viewDivider = c_2.m(R.id.viewDivider, rootView) as HorizontalDividerView?
            if (imageButtonResourceLink == null) {
                val missingId = rootView.resources.getResourceName(R.id.imageButtonResourceLink)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (textResourceLinkTitle == null) {
                val missingId = rootView.resources.getResourceName(R.id.textResourceLinkTitle)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            if (viewDivider == null) {
                val missingId = rootView.resources.getResourceName(R.id.viewDivider)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            ResourceLinkBinding(
                rootView as ConstraintLayout,
                imageButtonResourceLink,
                textResourceLinkTitle
            )
        }
    }

    /**
     * Entry point used through Function1. It casts p1 to the type this ordinal expects and returns
     * that branch's result, so a wrongly typed or null argument throws at the cast instead of
     * producing a value. The result is Any?, and its real type depends on ordinal: a ViewBinding,
     * a Boolean for 21, a List for 20, or one of the fixed result objects.
     */
    override fun invoke(p1: Any?): Any? = when (ordinal) {
        // Maps every ActionBase to the single SheetActionResult. Because this when supplies a
        // value and has no else, ActionFirst and ActionDefault must cover every case of
        // ActionBase, and adding a case there stops this from compiling until it is handled.
        0 -> {
            val action = p1 as ActionBase
            when (action) {
                ActionFirst, ActionDefault -> SheetActionResult
            }
        }
        // The cast only enforces that p1 is a ScreenEvent; its value is dropped and EventNoOp
        // comes back for every event.
        1 -> {
            p1 as ScreenEvent
            EventNoOp
        }
        2 -> createFragmentBinding(p1 as Fragment)
        // Returns NothingResult for any ScreenEvent; after the cast the is check always matches,
        // which makes the when exhaustive.
        3 -> {
            val event = p1 as ScreenEvent
            when (event) {
                is ScreenEvent -> NothingResult
            }
        }
        4 -> createFragmentBinding(p1 as Fragment)
        5 -> createViewHolderBinding(p1 as RecyclerView.ViewHolder)
        6 -> createViewHolderBinding(p1 as RecyclerView.ViewHolder)
        7 -> createViewHolderBinding(p1 as RecyclerView.ViewHolder)
        // Only a CartControllerAction whose inner action is AddToCartClicked is rewritten, as a
        // copy with addToPromo = true. For example, an AddToCartClicked with addToPromo false
        // comes back inside a new action carrying true. Every other ProductCardAction, including
        // other CartControllerAction variants, is returned as the very same instance.
        8 -> {
            val action = p1 as ProductCardAction
            if (action is CartControllerAction && action.cartStateControllerAction is AddToCartClicked) {
                val cartController = action.cartStateControllerAction as AddToCartClicked
                action.copy(cartStateControllerAction = cartController.copy(addToPromo = true))
            } else {
                action
            }
        }
        9 -> createViewHolderBinding(p1 as RecyclerView.ViewHolder)
        10 -> createViewHolderBinding(p1 as RecyclerView.ViewHolder)
        11 -> createViewHolderBinding(p1 as RecyclerView.ViewHolder)
        12 -> createViewHolderBinding(p1 as RecyclerView.ViewHolder)
        13 -> createFragmentBinding(p1 as Fragment)
        // The event's content is not read beyond the type check. Every call builds the same
        // message screen from the common delivery-error title and description strings and returns
        // whatever createMessageFragment produces.
        14 -> {
            p1 as MessageEvent
            createMessageFragment(
                fragmentFactory = MessageFragment,
                screenArgs = MessageScreenArguments(
                    titleResId = R.string.error_delivery_common_error_title,
                    descriptionResId = R.string.error_delivery_common_error_description,
                )
            )
        }
        15 -> createFragmentBinding(p1 as Fragment)
        16 -> createFragmentBinding(p1 as Fragment)
        // Maps ClickEventDefault to ClickResult. As with ordinal 0, this when has no else, so any
        // new ClickEvent case needs its own branch here before the code compiles.
        17 -> {
            val event = p1 as ClickEvent
            when (event) {
                ClickEventDefault -> ClickResult
            }
        }
        18 -> createFragmentBinding(p1 as Fragment)
        19 -> createFragmentBinding(p1 as Fragment)
        // Turns the address's delivery dates into one DeliveryDateUiModel per date, each holding
        // one DeliveryTimeUiModel per time of that date. Both levels keep a reference to the same
        // address. For example, two dates with three and zero times give two date models whose
        // items lists have sizes 3 and 0. A null deliveryDates yields an empty list, the same
        // result as an empty one.
        20 -> {
            val deliveryType = p1 as DeliveryAddress
            deliveryType.deliveryDates?.map { deliveryDate ->
                DeliveryDateUiModel(
                    date = deliveryDate,
                    address = deliveryType,
                    items = deliveryDate.deliveryTime.map { deliveryTime ->
                        DeliveryTimeUiModel(
                            deliveryDate = deliveryDate,
                            deliveryTime = deliveryTime,
                            addressUiModel = deliveryType,
                        )
                    }
                )
            } ?: emptyList()
        }
        // Returns a Boolean that is true when the first-level picker item has at least one
        // second-level item, so the instance can serve as a predicate once its result is cast.
        21 -> {
            val model = p1 as FirstPickerItemUiModel
            model.secondPickerItems.isNotEmpty()
        }
        // Ordinals 22, 23 and 28 each wrap the cast argument in a new object without inspecting
        // it.
        22 -> PickerActionWrapper(p1 as DeliveryTypesAction)
        23 -> {
            ChangeRegionWarningActionWrapper(p1 as MessageFragmentAction)
        }
        24 -> createFragmentBinding(p1 as Fragment)
        // Ordinals 25 to 27 all call reduceState, which switches on the same ordinal to choose the
        // state change.
        25 -> reduceState(p1 as DeliveryTypesMapFragmentState)
        26 -> reduceState(p1 as DeliveryTypesMapFragmentState)
        27 -> reduceState(p1 as DeliveryTypesMapFragmentState)
        28 -> OnSearchLocationAction(p1 as SearchAction)
        else -> createFragmentBinding(p1 as Fragment)
    }

    /**
     * Shared instances for the ordinals used as plain functions. Each one holds only its ordinal,
     * so a new instance with the same number behaves identically.
     */
    companion object Instances {
        @JvmField val actionFilter: ScreenBinders = ScreenBinders(0)
        @JvmField val eventToResult: ScreenBinders = ScreenBinders(1)
        @JvmField val eventToEmpty: ScreenBinders = ScreenBinders(3)
        @JvmField val cartActionRewriter: ScreenBinders = ScreenBinders(8)
        @JvmField val errorDialogFactory: ScreenBinders = ScreenBinders(14)
        @JvmField val uiEventMapper: ScreenBinders = ScreenBinders(17)
        /**
         * Despite the name, invoke casts its argument for this instance to DeliveryAddress.
         */
        @JvmField val deliveryTypeToItems: ScreenBinders = ScreenBinders(20)
        @JvmField val hasItemsFilter: ScreenBinders = ScreenBinders(21)
        @JvmField val actionToEffect: ScreenBinders = ScreenBinders(22)
        @JvmField val messageFragmentActionMapper: ScreenBinders = ScreenBinders(23)
        @JvmField val searchLocationsStateReducer: ScreenBinders = ScreenBinders(25)
        @JvmField val deliveryTypesStateReducer: ScreenBinders = ScreenBinders(26)
        /**
         * This instance takes the else branch of reduceState.
         */
        @JvmField val clearInputReducer: ScreenBinders = ScreenBinders(27)
        @JvmField val actionToPresentation: ScreenBinders = ScreenBinders(28)
    }

    /**
     * Applies one of three copy-based changes to the map screen state, chosen by ordinal. Ordinals
     * 25 and 26 have their own branches; every other ordinal takes the else branch. The input
     * state is left as it was, and each branch returns a new copy with only the named fields
     * changed.
     */
    fun reduceState(state: DeliveryTypesMapFragmentState): DeliveryTypesMapFragmentState {
        return when (ordinal) {
            // Replaces deliveryUiModel with a new DeliveryUiModel whose first argument is null.
            // Its search model keeps its text but loses the warning, and its loading flag is set
            // to false. Any other field of the old DeliveryUiModel takes the constructor's value
            // rather than being copied across.
            25 -> state.copy(
                deliveryUiModel = DeliveryUiModel(
                    null,
                    state.deliveryUiModel.searchLocationsUiModel.copy(
                        warningText = null,
                        isButtonApplyLoading = false,
                    ),
                ),
            )
            // Clears only selectedStore in the pickup model, leaving deliveryUiModel untouched.
            26 -> state.copy(
                pickupUiModel = state.pickupUiModel.copy(selectedStore = null),
            )
            /**
             * 27 - clearInputReducer
             */
            else -> state.copy(
                deliveryUiModel = state.deliveryUiModel.copy(
                    searchLocationsUiModel = state.deliveryUiModel.searchLocationsUiModel.copy(
                        searchText = "",
                        warningText = null,
                        isButtonApplyVisible = true,
                        isButtonApplyLoading = true,
                    ),
                ),
            )
        }
    }

}
