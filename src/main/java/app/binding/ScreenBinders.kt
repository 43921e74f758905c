package app.binding

import address.selection2.MapInputReducer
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

import androidx.viewbinding.ViewBindings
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
import selvodor.SelvoDorBinding
import descriptions.DescriptionsBinding
import descriptions.FlashBinding
import deliverytypesbinding.ApplyStoreBinding
import deliverytypesbinding.DeliveryTypeCardBinding
import deliverytypesbinding.DeliveryTypePickerBinding
import deliverytypesbinding.TaltaRixBinding

import app.cart.ui.AddToCartClicked
import productcard.action.CartControllerAction
import productcard.action.ProductCardAction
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
import widgetbindings.ObroRixBinding
import ui.binding.PromoHeaderBinding
import ui.binding.ProductsCarouselBinding
import ui.binding.TagViewBinding
import address.selection2.TaltaRixFragmentState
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
 * Ordinals are plain integer literals shared between the companion, invoke and the binding
 * methods, so the magic-number check is turned off for the whole class.
 */
@Suppress("MagicNumber")
class ScreenBinders(@JvmField val ordinal: Int) : Function1<Any?, Any?> {

    /**
     * requireView throws IllegalStateException when the fragment has no view, so this may run only
     * while the fragment's view exists. Every lookup is scoped to that root, which lets different
     * layouts reuse one ID such as textWarning without conflict.
     */
    fun createFragmentBinding(fragment: Fragment): ViewBinding = when (ordinal) {
        2 -> {
            // All required views are looked up first and then checked in declaration order. When
            // several are absent, only the first one checked is reported.
            val rootView = fragment.requireView()
            val appBar = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.appBar) as AppBarLayout?
            val braveLinView = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.braveLinView) as BraveLinView?
            val navigationBarView = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.navigationBarView) as NavigationBarView?
            val recyclerViewConnections = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.recyclerViewConnections) as RecyclerView?
            if (appBar == null) {
                // The message uses the full resource name of the absent ID rather than its
                // integer, so the crash report shows which view the layout lacks.
                val missingId = rootView.resources.getResourceName(R.id.appBar)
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
            // The root must really be a ConstraintLayout, or the cast throws ClassCastException
            // after all the child checks have passed.
            ScreenBindingView(
                rootView as ConstraintLayout,
                braveLinView,
                navigationBarView,
                recyclerViewConnections
            )
        }
        4 -> {
            val rootView = fragment.requireView()
            val couponDetailFrameLayoutButtonContainer =
                ViewBindings.findChildViewById<android.view.View>(rootView, R.id.couponDetailFrameLayoutButtonContainer) as FrameLayout?
            val couponDetailRecyclerView = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.couponDetailRecyclerView) as RecyclerView?
            val couponDetailsBraveLinView = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.couponDetailsBraveLinView) as BraveLinView?
            val couponDetailsProgressBar =
                ViewBindings.findChildViewById<android.view.View>(rootView, R.id.couponDetailsProgressBar) as CircularProgressIndicator?
            val layoutSnackBarContainer = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.layoutSnackBarContainer) as CoordinatorLayout?
            val progressButtonSubscribe = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.progressButtonSubscribe) as ProgressButton?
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
        13 -> {
            val rootView = fragment.requireView()
            val buttonCallStoreWorker = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.buttonCallStoreWorker) as ProgressButton?
            val buttonCustomerNeedHelp = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.buttonCustomerNeedHelp) as MaterialButton?
            val buttonIGotOrder = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.buttonIGotOrder) as MaterialButton?
            val selvoDorDescriptionTextView =
                ViewBindings.findChildViewById<android.view.View>(rootView, R.id.selvoDorDescriptionTextView) as AppCompatTextView?
            val selvoDorImageView = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.selvoDorImageView) as AppCompatImageView?
            val selvoDorTitleTextView = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.selvoDorTitleTextView) as AppCompatTextView?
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
            SelvoDorBinding(
                rootView as ConstraintLayout,
                buttonCallStoreWorker,
                buttonCustomerNeedHelp,
                buttonIGotOrder,
                selvoDorDescriptionTextView,
                selvoDorImageView,
                selvoDorTitleTextView
            )
        }
        15 -> {
            val rootView = fragment.requireView()
            val linearLayoutDescriptionsContainer =
                ViewBindings.findChildViewById<android.view.View>(rootView, R.id.linearLayoutDescriptionsContainer) as LinearLayout?
            if (linearLayoutDescriptionsContainer == null) {
                val missingId = rootView.resources.getResourceName(R.id.linearLayoutDescriptionsContainer)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            DescriptionsBinding(
                rootView as ConstraintLayout,
                linearLayoutDescriptionsContainer
            )
        }
        // All four views must be present for the binding to succeed, even though FlashBinding
        // receives only the root.
        16 -> {
            val rootView = fragment.requireView()
            val imageViewFlash = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.imageViewFlash) as ImageView?
            val imageViewSwiper = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.imageViewSwiper) as ImageView?
            val textViewSubtitle = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.textViewSubtitle) as TextView?
            val textViewTitle = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.textViewTitle) as TextView?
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
        // Unlike most screens here, this layout's root must be a LinearLayout.
        18 -> {
            val rootView = fragment.requireView()
            val applyStoreView = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.applyStoreView) as StoreView?
            val progressButtonApply = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.progressButtonApply) as ProgressButton?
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
        // This root must also be a LinearLayout. Both warning and time-slot cards must be present
        // even though their skeleton layouts cover the loading state.
        19 -> {
            val rootView = fragment.requireView()
            val cardViewAddress = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.cardViewAddress) as MaterialCardView?
            val cardViewTimeSlot = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.cardViewTimeSlot) as MaterialCardView?
            val cardViewWarning = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.cardViewWarning) as MaterialCardView?
            val skeletonLayoutAddress = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.skeletonLayoutAddress) as SkeletonLayout?
            val skeletonLayoutTimeSlot = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.skeletonLayoutTimeSlot) as SkeletonLayout?
            val textViewAddress = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.textViewAddress) as AppCompatTextView?
            val textViewTimeSlot = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.textViewTimeSlot) as AppCompatTextView?
            val textWarning = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.textWarning) as AppCompatTextView?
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
        24 -> {
            val rootView = fragment.requireView()
            val buttonBack = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.buttonBack) as AppCompatImageView?
            val cardViewDeliveryType = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.cardViewDeliveryType) as MaterialCardView?
            val cardViewTimeslotDeliveryType = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.cardViewTimeslotDeliveryType) as MaterialCardView?
            val imageTimeslotDeliveryType = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.imageTimeslotDeliveryType) as AppCompatImageView?
            val layoutPicker = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.layoutPicker) as ConstraintLayout?
            val layoutTitle = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.layoutTitle) as FrameLayout?
            val pickerViewTimeslots = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.pickerViewTimeslots) as PickerView?
            val progressButtonAccept = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.progressButtonAccept) as ProgressButton?
            val skeletonLayoutDeliveryType = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.skeletonLayoutDeliveryType) as SkeletonLayout?
            val skeletonLayoutPicker = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.skeletonLayoutPicker) as SkeletonLayout?
            val skeletonLayoutTimeslotInfo = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.skeletonLayoutTimeslotInfo) as SkeletonLayout?
            val textDeliveryType = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.textDeliveryType) as AppCompatTextView?
            val textViewHighDemand = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.textViewHighDemand) as AppCompatTextView?
            val textViewMinSum = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.textViewMinSum) as AppCompatTextView?
            val textViewSumToFreeDelivery = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.textViewSumToFreeDelivery) as AppCompatTextView?
            val textWarning = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.textWarning) as AppCompatTextView?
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
            // This branch serves ordinal 29 and above, negative ordinals, and every other ordinal
            // not listed above. Its layout must contain the map view, the search-locations view
            // and the apply-store fragment container.
            val rootView = fragment.requireView()
            val deliveryTypesImageButtonMyLocation =
                ViewBindings.findChildViewById<android.view.View>(rootView, R.id.deliveryTypesImageButtonMyLocation) as AppCompatImageButton?
            val deliveryTypesImageViewPin =
                ViewBindings.findChildViewById<android.view.View>(rootView, R.id.deliveryTypesImageViewPin) as AppCompatImageView?
            val taltaRixView = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.taltaRixView) as MapView?
            val fragmentContainerApplyStore =
                ViewBindings.findChildViewById<android.view.View>(rootView, R.id.fragmentContainerApplyStore) as FragmentContainerView?
            val imageViewBackButton = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.imageViewBackButton) as AppCompatImageView?
            val layoutInput = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.layoutInput) as FrameLayout?
            val mapScrollableParentLayout = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.mapScrollableParentLayout) as ScrollableParentLayout?
            val viewBackground = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.viewBackground)
            // These two results are not cast, so any view type is accepted for viewBackground and
            // viewMapCenter. Only their presence is enforced.
            val viewMapCenter = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.viewMapCenter)
            val viewSearchLocations = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.viewSearchLocations) as SearchLocationsView?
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
            TaltaRixBinding(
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
     * The item view is bound as given, so it must already be inflated from the matching item
     * layout. The same missing-ID and root-cast rules as for fragments apply.
     */
    fun createViewHolderBinding(viewHolder: RecyclerView.ViewHolder): ViewBinding = when (ordinal) {
        // The generated bind method performs its own required-view checks, so none are repeated
        // here.
        5 -> {
            ObroRixBinding.bind(viewHolder.itemView)
        }
        6 -> {
            val rootView = viewHolder.itemView
            PromoHeaderBinding.bind(rootView)
        }
        7 -> {
            val rootView = viewHolder.itemView
            val backgroundCouponImageView = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.backgroundCouponImageView) as AppCompatImageView?
            val cardViewContainer = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.cardViewContainer) as MaterialCardView?
            val copyBarcodeView = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.copyBarcodeView) as MaterialButton?
            val couponBarCodeView = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.couponBarCodeView) as BarcodeView?
            val couponProgressBarTextView = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.couponProgressBarTextView) as TextView?
            val iconCouponImageView = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.iconCouponImageView) as IconView?
            val imageViewBarCodeStub = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.imageViewBarCodeStub) as ImageView?
            val viewPromoCode = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.viewPromoCode) as PromoCodeView?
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
        9 -> {
            // The item view is itself the typed widget and is passed twice, as the binding root
            // and as its view field. A null item view fails with the message "rootView".
            val rootView = viewHolder.itemView
            if (rootView == null) {
                throw NullPointerException("rootView")
            }
            ProductsCarouselBinding(
                rootView as ProductsCarouselView,
                rootView
            )
        }
        10 -> {
            // Same pattern as the carousel branch, except that the item view must be a TagView or
            // a subclass of it.
            val rootView = viewHolder.itemView
            if (rootView == null) {
                throw NullPointerException("rootView")
            }
            TagViewBinding(
                rootView as TagView,
                rootView
            )
        }
        // The item root must be a FrameLayout that contains the toggle as a child.
        11 -> {
            val rootView = viewHolder.itemView
            val toggleButton = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.toggleButton) as ToggleView?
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
            // This branch serves ordinal 12 and any ordinal without its own branch. All three
            // views must be present, even though only the button and title are handed to the
            // binding.
            val rootView = viewHolder.itemView
            val imageButtonResourceLink = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.imageButtonResourceLink) as AppCompatImageButton?
            val textResourceLinkTitle = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.textResourceLinkTitle) as AppCompatTextView?
            val viewDivider = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.viewDivider) as HorizontalDividerView?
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
     * The ordinal alone picks the behaviour, and each branch casts p1 to the type it expects, so a
     * mismatched argument throws ClassCastException. Any ordinal not listed, such as 29 or a
     * negative one, goes to createFragmentBinding. That method's else branch then builds the
     * delivery-types map binding.
     */
    override fun invoke(p1: Any?): Any? = when (ordinal) {
        0 -> {
            val action = p1 as ActionBase
            // This is a when expression without else, so it compiles only while ActionFirst and
            // ActionDefault cover every ActionBase. Adding a subtype stops the build here until it
            // is mapped. Both current cases give the same SheetActionResult.
            when (action) {
                ActionFirst, ActionDefault -> SheetActionResult
            }
        }
        1 -> {
            // The cast only asserts the argument type. The event's content is never read, and the
            // result is always EventNoOp.
            p1 as ScreenEvent
            EventNoOp
        }
        // The binding ordinals here must stay in step with the branches of createFragmentBinding
        // and createViewHolderBinding. If one side is renumbered without the other, the call lands
        // in that method's else branch and builds the wrong binding type.
        2 -> createFragmentBinding(p1 as Fragment)
        3 -> {
            // Every ScreenEvent matches the single is-check, so the result is always NothingResult
            // whatever the event holds.
            val event = p1 as ScreenEvent
            when (event) {
                is ScreenEvent -> NothingResult
            }
        }
        4 -> createFragmentBinding(p1 as Fragment)
        5 -> createViewHolderBinding(p1 as RecyclerView.ViewHolder)
        6 -> createViewHolderBinding(p1 as RecyclerView.ViewHolder)
        7 -> createViewHolderBinding(p1 as RecyclerView.ViewHolder)
        8 -> app.obrorix.viewholder.rewriteCartAction(p1)
        9 -> createViewHolderBinding(p1 as RecyclerView.ViewHolder)
        10 -> createViewHolderBinding(p1 as RecyclerView.ViewHolder)
        11 -> createViewHolderBinding(p1 as RecyclerView.ViewHolder)
        // Ordinal 12 has no branch of its own in createViewHolderBinding and is served by its else
        // branch, which builds ResourceLinkBinding.
        12 -> createViewHolderBinding(p1 as RecyclerView.ViewHolder)
        13 -> createFragmentBinding(p1 as Fragment)
        14 -> {
            // The event is only type-checked. Each call builds a new message fragment with the
            // common delivery error title and description, whatever the event carried.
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
        17 -> {
            val event = p1 as ClickEvent
            // As with the action branch, this when must stay exhaustive over ClickEvent. Today the
            // only case, ClickEventDefault, maps to ClickResult.
            when (event) {
                ClickEventDefault -> ClickResult
            }
        }
        18 -> createFragmentBinding(p1 as Fragment)
        19 -> createFragmentBinding(p1 as Fragment)
        // A null deliveryDates list yields an empty list rather than null. Each date becomes one
        // DeliveryDateUiModel with one item per delivery time, and every model refers back to the
        // same address. For example, two dates with 3 and 0 times give two date models holding 3
        // and 0 items.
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
        21 -> {
            // The result is true only when secondPickerItems has at least one entry, so a
            // first-level item with no children yields false.
            val model = p1 as FirstPickerItemUiModel
            model.secondPickerItems.isNotEmpty()
        }
        22 -> PickerActionWrapper(p1 as DeliveryTypesAction)
        23 -> {
            ChangeRegionWarningActionWrapper(p1 as MessageFragmentAction)
        }
        24 -> createFragmentBinding(p1 as Fragment)
        25 -> reduceState(p1 as TaltaRixFragmentState)
        26 -> reduceState(p1 as TaltaRixFragmentState)
        27 -> reduceState(p1 as TaltaRixFragmentState)
        28 -> OnSearchLocationAction(p1 as SearchAction)
        else -> createFragmentBinding(p1 as Fragment)
    }

    /**
     * Shared instances for the non-binding ordinals. Each name is tied to its number only by the
     * constructor argument, which must match the branch in invoke that implements it.
     */
    companion object Instances {
        @JvmField val actionFilter: ScreenBinders = ScreenBinders(0)
        @JvmField val eventToResult: ScreenBinders = ScreenBinders(1)
        @JvmField val eventToEmpty: ScreenBinders = ScreenBinders(3)
        @JvmField val cartActionRewriter: ScreenBinders = ScreenBinders(8)
        @JvmField val errorDialogFactory: ScreenBinders = ScreenBinders(14)
        @JvmField val uiEventMapper: ScreenBinders = ScreenBinders(17)
        @JvmField val deliveryTypeToItems: ScreenBinders = ScreenBinders(20)
        @JvmField val hasItemsFilter: ScreenBinders = ScreenBinders(21)
        @JvmField val actionToEffect: ScreenBinders = ScreenBinders(22)
        @JvmField val messageFragmentActionMapper: ScreenBinders = ScreenBinders(23)
        @JvmField val searchLocationsStateReducer: ScreenBinders = ScreenBinders(25)
        @JvmField val deliveryTypesStateReducer: ScreenBinders = ScreenBinders(26)
        @JvmField val clearInputReducer: ScreenBinders = ScreenBinders(27)
        @JvmField val actionToPresentation: ScreenBinders = ScreenBinders(28)
    }

    // The delivery map's input reducers (kinds 25-27) are address.selection2.MapInputReducer's.
    fun reduceState(state: TaltaRixFragmentState): TaltaRixFragmentState = MapInputReducer(ordinal)(state)

}
