/*
 * Turns single inputs into results for the search, checkout, payment and connections screens: it
 * logs errors, maps chip, sheet and payment events to effects or actions, updates connection
 * screen state, and builds view bindings from a fragment's or view holder's inflated views. One
 * class holds all of these behind a single invoke, and the constructor's caseIndex picks the
 * branch, so each instance always does the same job. Binding branches find each child view by id
 * through requireView, and a missing view fails at once. Some branches look again at caseIndex in
 * a helper, so a helper's result depends on the instance as well as its argument.
 */
package app.search

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import binding.LayoutBinding
import app.checkout.state.AlertActionClicked
import app.checkout.state.EffectNone
import app.checkout.state.NoOpEffect
import app.checkout.state.PaymentMethodCheckChanged
import app.checkout.model.ActionType
import checkoutscreen.AddressInputBinding
import checkoutscreen.AlertItemBinding
import checkoutscreen.BonusesForOrderBinding
import checkoutscreen.CheckoutScreenBinding
import checkoutscreen.ContactsInputBinding
import checkoutscreen.OrderFeaturesBinding
import checkoutscreen.OrderStatusBinding
import checkoutscreen.OrderSummaryBinding
import checkoutscreen.PaymentButtonBinding
import checkoutscreen.PaymentMethodsBinding
import checkoutscreen.PromoCodeBinding
import checkoutscreen.SberPayItemBinding
import checkoutscreen.TextItemBinding
import checkoutscreen.ToCartBinding
import checkoutscreen.WeightNotificationBinding
import app.chip.ChipClickedAction
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView
import connections2.ConnectionsFragmentState
import connections2.ErrorState
import connections2.ScreenStateIdle
import connectionscreen.ConnectionStubBinding
import insets.InsetsBuilder
import insets.TypeConfig
import logging.Logger
import app.payment2.OnAlertClicked
import app.payment2.PaymentEvent
import app.payment2.PaymentEventEmpty
import app.payment2.PaymentMethodChange
import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.vkusomania.R
import ru.av.widget.paymentmethod.PaymentMethodsView
import ru.av.widget.receiptview.ReceiptView
import ru.av.widgets.appbar.ImageAwareAppBarLayout
import ru.av.widgets.buttons.sberpay.SberPayButton
import ru.av.widgets.cartalert.AlertView
import ru.av.widgets.dividerview.HorizontalDividerView
import ru.av.widgets.dividerview.VerticalDividerView
import ru.av.widgets.errorview.FeedbackView
import ru.av.widgets.expandablechipgroup.ExpandableChipGroup
import ru.av.widgets.inputview.InputView
import ru.av.widgets.listenableswipelayout.ListenableSwipeLayout
import ru.av.widgets.navigation.toolbar.AVToolbar
import ru.av.widgets.priceview.PriceView
import ru.av.widgets.progressbutton.ProgressButton
import ru.av.widgets.tag.TagView
import ru.av.widgets.view.NavigationBarView
import ru.av.widgets.warning.WarningView
import app.search3.OrderActionResult
import app.search3.SearchSuggestionsChipClicked
import app.search3.SearchTapsChipClicked
import searchscreen.CategoryFacetsScreenBinding
import searchscreen.SearchAssistantBinding
import searchscreen.SearchBinding
import searchscreen.SearchHistoryItemBinding
import app.search.presentation.SearchTapsChipClickedAction
import app.navigation5.ActionBase
import app.navigation5.ActionDefault
import app.navigation5.ActionFirst
import skeleton.MarkerBinding
import spay.sdk.view.SPayButton

// Several small functions merged into one class; caseIndex selects which one runs
class BindingFactory (@JvmField val caseIndex: Int) : Function1<Any, Any?> {
  /**
   * Casts p1 to the type the branch expects, so a wrong argument type fails with
   * ClassCastException, not a null result. Branches that only cause an effect (0, 9, 10) return
   * Unit, and the rest return a new action, effect, state or binding.
   */
  public override operator fun invoke(p1: Any): Any? {
    // Every index that isn't listed here goes to bindViewHolder, whose own when also falls through
    // to its else branch. So an index such as 29 or -1 treats its argument as a view holder and
    // builds a ConnectionStubBinding. Index 21 is the only gap below 29 that is handled inline and
    // not by a helper.
    when (caseIndex) {
      0 -> {
        // The error is passed on to Logger and not rethrown, so a stream that uses this as its
        // error handler keeps its subscription and gets Unit back.
        val error = p1 as Throwable
        Logger.error(error)
        return Unit
      }
      // Indices 1 and 2 share mapAction2, which switches on caseIndex again: 1 gives
      // SearchTapsChipClicked and 2 gives SearchSuggestionsChipClicked, both wrapping the same
      // chipUiModel.
      1 -> return mapAction2(p1 as ChipClickedAction)
      2 -> return mapAction2(p1 as ChipClickedAction)
      // Indices 3, 6, 7, 8, 12 and 26 go to bindFragment, and its when then chooses which layout
      // binding to build.
      3 -> return bindFragment(p1 as Fragment)
      4 -> return bindViewHolder(p1 as RecyclerView.ViewHolder)
      5 -> {
        // Only the chip's ui model is kept. The rest of the ChipClickedAction is dropped before it
        // is wrapped in a SearchTapsChipClickedAction.
        val chipUiModel = (p1 as ChipClickedAction).chipUiModel
        return SearchTapsChipClickedAction(chipUiModel)
      }
      6 -> return bindFragment(p1 as Fragment)
      7 -> return bindFragment(p1 as Fragment)
      8 -> return bindFragment(p1 as Fragment)
      9 -> {
        // The TypeConfig that is passed in is the only input that varies, and every other argument
        // is a constant, so each call configures the edges in the same way.
        TypeConfig.applyEdges(p1 as TypeConfig, false, true, false, false, false, 119)
        return Unit
      }
      10 -> {
        // The shared index-9 instance is passed as the nested configurator, so a call here always
        // runs case 9 on the TypeConfig it receives. The two companion instances therefore work as
        // one chain.
        InsetsBuilder.type(p1 as InsetsBuilder, false, true, false, insetsTypeConfigurator, 253)
        return Unit
      }
      11 -> {
        val action = p1 as ActionBase
        // Only the two objects ActionDefault and ActionFirst are matched, by equality, and both
        // map to NoOpEffect. Any other ActionBase throws NoWhenBranchMatchedException, so a new
        // action type fails here until it is handled.
        if (action == ActionDefault || action == ActionFirst) {
            return NoOpEffect
        }
        throw NoWhenBranchMatchedException()
      }
      12 -> return bindFragment(p1 as Fragment)
      13 -> return bindViewHolder(p1 as RecyclerView.ViewHolder)
      14 -> return bindViewHolder(p1 as RecyclerView.ViewHolder)
      15 -> return bindViewHolder(p1 as RecyclerView.ViewHolder)
      16 -> return bindViewHolder(p1 as RecyclerView.ViewHolder)
      17 -> return bindViewHolder(p1 as RecyclerView.ViewHolder)
      18 -> return bindViewHolder(p1 as RecyclerView.ViewHolder)
      19 -> return bindViewHolder(p1 as RecyclerView.ViewHolder)
      20 -> return bindViewHolder(p1 as RecyclerView.ViewHolder)
      21 -> {
        val event = p1 as PaymentEvent
        // Each payment event maps to one state effect. For example, PaymentMethodChange carrying a
        // method m gives PaymentMethodCheckChanged(m), PaymentEventEmpty gives EffectNone, and
        // OnAlertClicked always gives AlertActionClicked with SAVED_PAYMENTS_INFO, whatever the
        // alert holds. Any other subtype throws.
        return when (event) {
            is PaymentMethodChange -> {
                val method = event.method
                PaymentMethodCheckChanged(method)
            }
            is PaymentEventEmpty -> EffectNone
            is OnAlertClicked -> AlertActionClicked(ActionType.SAVED_PAYMENTS_INFO)
            else -> throw NoWhenBranchMatchedException()
        }
      }
      22 -> return bindViewHolder(p1 as RecyclerView.ViewHolder)
      23 -> return bindViewHolder(p1 as RecyclerView.ViewHolder)
      24 -> return bindViewHolder(p1 as RecyclerView.ViewHolder)
      25 -> return bindViewHolder(p1 as RecyclerView.ViewHolder)
      26 -> return bindFragment(p1 as Fragment)
      // Indices 27 and 28 both use reduceState: 27 sets the idle screen state and 28 sets the
      // connection error state.
      27 -> return reduceState(p1 as ConnectionsFragmentState)
      28 -> return reduceState(p1 as ConnectionsFragmentState)
      else -> return bindViewHolder(p1 as RecyclerView.ViewHolder)
    }
  }

  /**
   * The result depends on caseIndex, not on the action. Through invoke only indices 1 and 2 arrive
   * here, but the method is public, so a direct call on any other instance takes the else branch
   * and gives SearchSuggestionsChipClicked.
   */
  fun mapAction2(action: ChipClickedAction): OrderActionResult {
    when (caseIndex) {
      1 -> {
        val chipUiModel = action.chipUiModel
        return SearchTapsChipClicked(chipUiModel)
      }
      2 -> {
        val chipUiModel = action.chipUiModel
        return SearchSuggestionsChipClicked(chipUiModel)
      }
      else -> {
        val chipUiModel = action.chipUiModel
        return SearchSuggestionsChipClicked(chipUiModel)
      }
    }
  }

  /**
   * Builds the new screen state and hands it, together with the incoming state, to
   * ConnectionsFragmentState.withConnectionsState, so the result is whatever that function builds.
   * Index 27 gives ScreenStateIdle, and every other index, including 28, gives the error state
   * below.
   */
  fun reduceState(state: ConnectionsFragmentState): ConnectionsFragmentState {
    when (caseIndex) {
      27 -> {
        val screenState = ScreenStateIdle
        return ConnectionsFragmentState.withConnectionsState(state, screenState)
      }
      else -> {
        // The four resource ids go to ErrorState in this order: title, message, icon, action text.
        // Swapping them would compile, since all are Ints, but would show the wrong content.
        val stateTitleResId = ru.av.vkusomania.R.string.error_stub_view_title_connection_error
        val stateMessageResId = ru.av.vkusomania.R.string.error_stub_view_message_connection_error
        val stateIconResId = ru.av.vkusomania.R.drawable.ic_64_wi_fi_off
        val actionResId = ru.av.vkusomania.R.string.error_stub_view_action_text_default
        val errorState = ErrorState(stateTitleResId,
            stateMessageResId, stateIconResId, actionResId)
        return ConnectionsFragmentState.withConnectionsState(state, errorState)
      }
    }
  }

  /**
   * Fragment.requireView throws IllegalStateException when the fragment has no view, so this must
   * be called between view creation and view destruction. In each branch, a missing child fails
   * with NullPointerException, and a root of another type fails with ClassCastException on the
   * root cast.
   */
  fun bindFragment(fragment: Fragment): LayoutBinding {
    when (caseIndex) {
      3 -> {
        val rootView = fragment.requireView()
        // The views are looked up in the order of the binding's arguments. Each must exist, or the
        // first missing id is named in the exception.
        val appBarAssistant = requireView<AppBarLayout>(rootView, R.id.appBarAssistant)
        val buttonClear = requireView<MaterialButton>(rootView, R.id.buttonClear)
        val chipGroupSuggestions = requireView<ExpandableChipGroup>(rootView, R.id.chipGroupSuggestions)
        val chipGroupTaps = requireView<ExpandableChipGroup>(rootView, R.id.chipGroupTaps)
        val fragmentContainerViewProductList =
            requireView<FragmentContainerView>(rootView, R.id.fragmentContainerViewProductList)
        val layoutSearchHistoryHeader = requireView<FrameLayout>(rootView, R.id.layoutSearchHistoryHeader)
        val recyclerHistory = requireView<AvRecyclerView>(rootView, R.id.recyclerHistory)
        val textRecommendationsHeader =
            requireView<AppCompatTextView>(rootView, R.id.textRecommendationsHeader)
        val textViewHistoryTitle = requireView<AppCompatTextView>(rootView, R.id.textViewHistoryTitle)
        val textViewSuggestionsTitle = requireView<AppCompatTextView>(rootView, R.id.textViewSuggestionsTitle)
        val viewLine = requireView<View>(rootView, R.id.viewLine)
        val viewSearchAssistantSkeleton = requireView<View>(rootView, R.id.viewSearchAssistantSkeleton)
        // The skeleton layout is looked up inside the skeleton container, not the fragment root.
        // The container must be a LinearLayoutCompat for the MarkerBinding built from it.
        val layoutSkeleton = requireView<SkeletonLayout>(viewSearchAssistantSkeleton, R.id.layoutSkeleton)
        val skeletonBinding = MarkerBinding(viewSearchAssistantSkeleton as LinearLayoutCompat,
            layoutSkeleton, 1)
        return SearchAssistantBinding(rootView as CoordinatorLayout, appBarAssistant, buttonClear,
            chipGroupSuggestions, chipGroupTaps, fragmentContainerViewProductList,
            layoutSearchHistoryHeader, recyclerHistory, textRecommendationsHeader,
            textViewHistoryTitle, textViewSuggestionsTitle, viewLine, skeletonBinding)
      }
      6 -> {
        val rootView = fragment.requireView()
        val buttonCategoryFacets = requireView<LinearLayout>(rootView, R.id.buttonCategoryFacets)
        val buttonCategorySort = requireView<LinearLayout>(rootView, R.id.buttonCategorySort)
        val cardListConfiguration = requireView<NestedScrollView>(rootView, R.id.cardListConfiguration)
        val chipGroupSuggestions = requireView<ExpandableChipGroup>(rootView, R.id.chipGroupSuggestions)
        // A lookup whose result is thrown away still makes the view required: if the layout loses
        // fragmentContainerViewProductList, this fails even though CategoryFacetsScreenBinding
        // doesn't take it.
        requireView<FragmentContainerView>(rootView, R.id.fragmentContainerViewProductList)
        val frameLayoutOverscroll = requireView<FrameLayout>(rootView, R.id.frameLayoutOverscroll)
        val frameLayoutTabBarOverlay = requireView<FrameLayout>(rootView, R.id.frameLayoutTabBarOverlay)
        val imageAwareAppBar = requireView<AppBarLayout>(rootView, R.id.imageAwareAppBar)
        requireView<ImageView>(rootView, R.id.imageViewCategoryFacets)
        requireView<ImageView>(rootView, R.id.imageViewCategorySort)
        requireView<ConstraintLayout>(rootView, R.id.layoutListConfiguration)
        val layoutMenu = requireView<LinearLayout>(rootView, R.id.layoutMenu)
        val swipeLayout = requireView<ListenableSwipeLayout>(rootView, R.id.swipeLayout)
        requireView<TextView>(rootView, R.id.textViewCategoryFacets)
        val textViewCategoryFacetsTag = requireView<TagView>(rootView, R.id.textViewCategoryFacetsTag)
        val textViewCategorySort = requireView<TextView>(rootView, R.id.textViewCategorySort)
        requireView<VerticalDividerView>(rootView, R.id.viewDivider)
        return CategoryFacetsScreenBinding(rootView as CoordinatorLayout, buttonCategoryFacets,
            buttonCategorySort, cardListConfiguration, chipGroupSuggestions, frameLayoutOverscroll,
            frameLayoutTabBarOverlay, imageAwareAppBar, layoutMenu, swipeLayout,
            textViewCategoryFacetsTag, textViewCategorySort)
      }
      7 -> {
        val rootView = fragment.requireView()
        requireView<FragmentContainerView>(rootView, R.id.fragmentContainerViewSearchContent)
        val imageAwareAppBar = requireView<ImageAwareAppBarLayout>(rootView, R.id.imageAwareAppBar)
        // The root LinearLayout is passed twice, as the first and third arguments of
        // SearchBinding. The search view and content container are checked to exist but aren't
        // stored.
        val root = rootView as LinearLayout
        requireView<SearchView>(rootView, R.id.searchViewToolbar)
        val toolbar = requireView<AVToolbar>(rootView, R.id.toolbar)
        // The toolbar is found by its own id in the same root as the app bar, not inside the app
        // bar.
        return SearchBinding(root, imageAwareAppBar, root, toolbar)
      }
      8 -> {
        val rootView = fragment.requireView()
        val buttonToCart = requireView<ProgressButton>(rootView, R.id.buttonToCart)
        requireView<MaterialTextView>(rootView, R.id.textViewDescription)
        val textViewTitle = requireView<MaterialTextView>(rootView, R.id.textViewTitle)
        return ToCartBinding(rootView as LinearLayoutCompat, buttonToCart, textViewTitle)
      }
      12 -> {
        val rootView = fragment.requireView()
        // The cast comes before any lookup, so a root that isn't a ConstraintLayout fails before
        // the child ids are checked. The root is passed twice to CheckoutScreenBinding.
        val root = rootView as ConstraintLayout
        val frameLayoutProgressOverlay = requireView<FrameLayout>(rootView, R.id.frameLayoutProgressOverlay)
        val imageClose = requireView<AppCompatImageView>(rootView, R.id.imageClose)
        val linearLayoutProgress = requireView<LinearLayoutCompat>(rootView, R.id.linearLayoutProgress)
        val navigationBarCheckout = requireView<NavigationBarView>(rootView, R.id.navigationBarCheckout)
        val recyclerViewCheckout = requireView<AvRecyclerView>(rootView, R.id.recyclerViewCheckout)
        return CheckoutScreenBinding(root, root, frameLayoutProgressOverlay, imageClose,
            linearLayoutProgress, navigationBarCheckout, recyclerViewCheckout)
      }
      else -> {
        // Through invoke, only index 26 reaches this branch, which builds OrderStatusBinding from
        // a FrameLayout root. The barrier and unknown-status text views must exist but aren't
        // kept.
        val rootView = fragment.requireView()
        val buttonProceed = requireView<ProgressButton>(rootView, R.id.buttonProceed)
        val buttonSberPay = requireView<SPayButton>(rootView, R.id.buttonSberPay)
        val buttonUnknownStatusMoveToHistory =
            requireView<MaterialButton>(rootView, R.id.buttonUnknownStatusMoveToHistory)
        val groupUnknownStatus = requireView<Group>(rootView, R.id.groupUnknownStatus)
        val imageClose = requireView<AppCompatImageView>(rootView, R.id.imageClose)
        val imageViewOrderStatusBackground = requireView<View>(rootView, R.id.imageViewOrderStatusBackground)
        val imageViewUnknownStatusDeliveryType =
            requireView<AppCompatImageView>(rootView, R.id.imageViewUnknownStatusDeliveryType)
        val root = rootView as FrameLayout
        val layoutProgress = requireView<LinearLayoutCompat>(rootView, R.id.layoutProgress)
        val orderStatusFeedbackView = requireView<FeedbackView>(rootView, R.id.orderStatusFeedbackView)
        val paymentMethodsView = requireView<PaymentMethodsView>(rootView, R.id.paymentMethodsView)
        requireView<Barrier>(rootView, R.id.proceedButtonBarrier)
        val receiptView = requireView<ReceiptView>(rootView, R.id.receiptView)
        val textLoadingHeader = requireView<AppCompatTextView>(rootView, R.id.textLoadingHeader)
        val textViewGratitude = requireView<MaterialTextView>(rootView, R.id.textViewGratitude)
        val textViewSupport = requireView<MaterialTextView>(rootView, R.id.textViewSupport)
        requireView<MaterialTextView>(rootView, R.id.textViewUnknownStatusDescription)
        requireView<MaterialTextView>(rootView, R.id.textViewUnknownStatusSupport)
        requireView<MaterialTextView>(rootView, R.id.textViewUnknownStatusTitle)
        val warningViewErrorMessage = requireView<WarningView>(rootView, R.id.warningViewErrorMessage)
        return OrderStatusBinding(root, buttonProceed, buttonSberPay, buttonUnknownStatusMoveToHistory,
            groupUnknownStatus, imageClose, imageViewOrderStatusBackground,
            imageViewUnknownStatusDeliveryType, layoutProgress, orderStatusFeedbackView,
            paymentMethodsView, receiptView, textLoadingHeader, textViewGratitude, textViewSupport,
            warningViewErrorMessage)
      }
    }
  }

  /**
   * Reads the holder's itemView, which the holder already has from construction, so unlike
   * bindFragment there is no lifecycle step to wait for. Each branch checks its item layout's
   * required ids and casts the root to that layout's root type.
   */
  fun bindViewHolder(viewHolder: RecyclerView.ViewHolder): LayoutBinding {
    when (caseIndex) {
      4 -> {
        val root = viewHolder.itemView
        val imageClear = requireView<AppCompatImageView>(root, R.id.imageClear)
        requireView<AppCompatImageView>(root, R.id.imageSearch)
        val textViewTitle = requireView<AppCompatTextView>(root, R.id.textViewTitle)
        return SearchHistoryItemBinding(root as ConstraintLayout, imageClear, textViewTitle)
      }
      13 -> {
        val rootView = viewHolder.itemView
        // The item root must be a LinearLayoutCompat that holds a SberPayButton with id
        // buttonSberPay.
        val buttonSberPay = requireView<SberPayButton>(rootView, R.id.buttonSberPay)
        val root = rootView as LinearLayoutCompat
        return SberPayItemBinding(root, buttonSberPay)
      }
      14 -> {
        val rootView = viewHolder.itemView
        requireView<HorizontalDividerView>(rootView, R.id.divider)
        // The divider and title are checked to exist but aren't stored. Only the tag and hint
        // reach BonusesForOrderBinding.
        val tagViewBonusesForOrder = requireView<TagView>(rootView, R.id.tagViewBonusesForOrder)
        val textViewBonusesForOrderHint =
            requireView<AppCompatTextView>(rootView, R.id.textViewBonusesForOrderHint)
        requireView<AppCompatTextView>(rootView, R.id.textViewBonusesForOrderTitle)
        return BonusesForOrderBinding(rootView as ConstraintLayout, tagViewBonusesForOrder,
            textViewBonusesForOrderHint)
      }
      15 -> {
        val rootView = viewHolder.itemView
        if (rootView == null) {
          throw NullPointerException("rootView")
        }
        // The item view is itself the AlertView, with no child lookups, so it fills both the root
        // and the view argument of AlertItemBinding.
        val root = rootView as AlertView
        return AlertItemBinding(root, root)
      }
      16 -> {
        val rootView = viewHolder.itemView
        // Email and phone inputs and the email switch are all required. The root must be a
        // LinearLayout.
        val inputViewEmail = requireView<InputView>(rootView, R.id.inputViewEmail)
        val inputViewPhoneNumber = requireView<InputView>(rootView, R.id.inputViewPhoneNumber)
        val switchUseEmail = requireView<SwitchMaterial>(rootView, R.id.switchUseEmail)
        return ContactsInputBinding(rootView as LinearLayout, inputViewEmail, inputViewPhoneNumber,
            switchUseEmail)
      }
      17 -> {
        val rootView = viewHolder.itemView
        // The address item needs nine ids. The group and the private-house switch are stored along
        // with the input fields, so the binding can reach all of them.
        val groupAddressInputs = requireView<Group>(rootView, R.id.groupAddressInputs)
        val imageViewDeliveryIcon = requireView<AppCompatImageView>(rootView, R.id.imageViewDeliveryIcon)
        val inputViewApartment = requireView<InputView>(rootView, R.id.inputViewApartment)
        val inputViewEntrance = requireView<InputView>(rootView, R.id.inputViewEntrance)
        val inputViewFloor = requireView<InputView>(rootView, R.id.inputViewFloor)
        val inputViewIntercom = requireView<InputView>(rootView, R.id.inputViewIntercom)
        val switchPrivateHouse = requireView<SwitchMaterial>(rootView, R.id.switchPrivateHouse)
        val textViewAddressLine = requireView<AppCompatTextView>(rootView, R.id.textViewAddressLine)
        val textViewDateLine = requireView<AppCompatTextView>(rootView, R.id.textViewDateLine)
        return AddressInputBinding(rootView as ConstraintLayout, groupAddressInputs,
            imageViewDeliveryIcon, inputViewApartment, inputViewEntrance, inputViewFloor,
            inputViewIntercom, switchPrivateHouse, textViewAddressLine, textViewDateLine)
      }
      18 -> {
        val rootView = viewHolder.itemView
        if (rootView == null) {
          throw NullPointerException("rootView")
        }
        // As with the alert item, the item view is the AppCompatTextView itself and is passed
        // twice to TextItemBinding.
        val root = rootView as AppCompatTextView
        return TextItemBinding(root, root)
      }
      19 -> {
        val rootView = viewHolder.itemView
        // The arrow image is checked to exist but not stored. The chip group, counter tag and
        // title become OrderFeaturesBinding.
        val chipGroupGarreVik = requireView<ChipGroup>(rootView, R.id.chipGroupGarreVik)
        requireView<AppCompatImageView>(rootView, R.id.imageViewArrowRight)
        val tagViewOrderFeatureCounter = requireView<TagView>(rootView, R.id.tagViewOrderFeatureCounter)
        val textViewGarreVikTitle =
            requireView<AppCompatTextView>(rootView, R.id.textViewGarreVikTitle)
        return OrderFeaturesBinding(rootView as ConstraintLayout, chipGroupGarreVik,
            tagViewOrderFeatureCounter, textViewGarreVikTitle)
      }
      20 -> {
        val rootView = viewHolder.itemView
        // The root is cast after the button lookup, so a missing buttonPayment is reported before
        // a wrong root type would be.
        val buttonPayment = requireView<ProgressButton>(rootView, R.id.buttonPayment)
        val root = rootView as LinearLayoutCompat
        val textWarning = requireView<AppCompatTextView>(rootView, R.id.textWarning)
        return PaymentButtonBinding(root, buttonPayment, textWarning)
      }
      22 -> {
        val rootView = viewHolder.itemView
        if (rootView == null) {
          throw NullPointerException("rootView")
        }
        // The item view is the PaymentMethodsView itself and is passed twice, with no child ids to
        // check.
        val root = rootView as PaymentMethodsView
        return PaymentMethodsBinding(root, root)
      }
      23 -> {
        val rootView = viewHolder.itemView
        // The two barriers, accepted icon, bag notification and promo title are required but
        // dropped. PromoCodeBinding keeps only the groups, inputs, progress views and accepted
        // text.
        requireView<Barrier>(rootView, R.id.barrierAppliedCodeRightEdge)
        requireView<Barrier>(rootView, R.id.barrierPromoCodeBottom)
        val groupPromoCodeAccepted = requireView<Group>(rootView, R.id.groupPromoCodeAccepted)
        val groupPromoCodeInputs = requireView<Group>(rootView, R.id.groupPromoCodeInputs)
        requireView<AppCompatImageView>(rootView, R.id.imageViewAcceptedIcon)
        val imageViewDeletePromoCode = requireView<AppCompatImageView>(rootView, R.id.imageViewDeletePromoCode)
        val inputViewPromoCode = requireView<InputView>(rootView, R.id.inputViewPromoCode)
        val progressBarDeletePromoCode =
            requireView<CircularProgressIndicator>(rootView, R.id.progressBarDeletePromoCode)
        val progressButtonPromoCode = requireView<ProgressButton>(rootView, R.id.progressButtonPromoCode)
        requireView<TextView>(rootView, R.id.textViewBagNotification)
        val textViewPromoCodeAccepted = requireView<AppCompatTextView>(rootView, R.id.textViewPromoCodeAccepted)
        requireView<AppCompatTextView>(rootView, R.id.textViewPromoTitle)
        return PromoCodeBinding(rootView as ConstraintLayout, groupPromoCodeAccepted,
            groupPromoCodeInputs, imageViewDeletePromoCode, inputViewPromoCode,
            progressBarDeletePromoCode, progressButtonPromoCode, textViewPromoCodeAccepted)
      }
      24 -> {
        val rootView = viewHolder.itemView
        // The summary item requires every label and value view. Only the value PriceViews, the
        // three groups, the expand icon and the bonuses label are passed to OrderSummaryBinding,
        // so a label id can't be removed from the layout without failing here.
        val groupBonuses = requireView<Group>(rootView, R.id.groupBonuses)
        val groupExpandedValues = requireView<Group>(rootView, R.id.groupExpandedValues)
        val groupStamps = requireView<Group>(rootView, R.id.groupStamps)
        val imageViewExpandCollapseIcon =
            requireView<AppCompatImageView>(rootView, R.id.imageViewExpandCollapseIcon)
        val textViewSummaryBonusesLabel =
            requireView<AppCompatTextView>(rootView, R.id.textViewSummaryBonusesLabel)
        val textViewSummaryBonusesValue = requireView<PriceView>(rootView, R.id.textViewSummaryBonusesValue)
        requireView<AppCompatTextView>(rootView, R.id.textViewSummaryDeliveryLabel)
        val textViewSummaryDeliveryValue = requireView<PriceView>(rootView, R.id.textViewSummaryDeliveryValue)
        requireView<AppCompatTextView>(rootView, R.id.textViewSummaryLabel)
        requireView<AppCompatTextView>(rootView, R.id.textViewSummarySaleLabel)
        val textViewSummarySaleValue = requireView<PriceView>(rootView, R.id.textViewSummarySaleValue)
        requireView<AppCompatTextView>(rootView, R.id.textViewSummaryStampsDiscountLabel)
        val textViewSummaryStampsDiscountValue =
            requireView<PriceView>(rootView, R.id.textViewSummaryStampsDiscountValue)
        requireView<AppCompatTextView>(rootView, R.id.textViewSummaryTotalLabel)
        val textViewSummaryTotalValue = requireView<PriceView>(rootView, R.id.textViewSummaryTotalValue)
        val textViewSummaryValue = requireView<PriceView>(rootView, R.id.textViewSummaryValue)
        return OrderSummaryBinding(rootView as ConstraintLayout, groupBonuses, groupExpandedValues,
            groupStamps, imageViewExpandCollapseIcon, textViewSummaryBonusesLabel,
            textViewSummaryBonusesValue, textViewSummaryDeliveryValue, textViewSummarySaleValue,
            textViewSummaryStampsDiscountValue, textViewSummaryTotalValue, textViewSummaryValue)
      }
      25 -> {
        val rootView = viewHolder.itemView
        // The alert image and inner layout must exist. Only the title and description text views
        // are bound.
        requireView<AppCompatImageView>(rootView, R.id.imageViewAlert)
        requireView<LinearLayout>(rootView, R.id.layoutWeightNotification)
        val textViewWeightNotificationDescription =
            requireView<TextView>(rootView, R.id.textViewWeightNotificationDescription)
        val textViewWeightNotificationTitle =
            requireView<TextView>(rootView, R.id.textViewWeightNotificationTitle)
        return WeightNotificationBinding(rootView as ConstraintLayout,
            textViewWeightNotificationDescription, textViewWeightNotificationTitle)
      }
      else -> {
        // Reached by index 26 never, but by any index that invoke sends here and that matches no
        // branch above, such as 29. The ConstraintLayout root is passed twice to
        // ConnectionStubBinding.
        val root = viewHolder.itemView
        val layout = root as ConstraintLayout
        val imageViewConnection = requireView<AppCompatImageView>(root, R.id.imageViewConnection)
        val textViewAboveTitle = requireView<AppCompatTextView>(root, R.id.textViewAboveTitle)
        val textViewDescription = requireView<AppCompatTextView>(root, R.id.textViewDescription)
        val textViewDetails = requireView<AppCompatTextView>(root, R.id.textViewDetails)
        val textViewTitle = requireView<AppCompatTextView>(root, R.id.textViewTitle)
        return ConnectionStubBinding(layout, layout, imageViewConnection, textViewAboveTitle,
            textViewDescription, textViewDetails, textViewTitle)
      }
    }
  }

  // Finds a child view by id; a missing view fails with the id's resource name
  private inline fun <reified T : View> requireView(rootView: View, id: Int): T {
    // The reified T makes the cast at the end a checked cast, so a view of the wrong class fails
    // with ClassCastException.
    val view: View? = com.bumptech.glide.c_2.m(id, rootView)
    if (view == null) {
      // getResourceName turns the id into a name such as "package:id/buttonClear" for the message,
      // and it throws Resources.NotFoundException if the id isn't a known resource.
      val resourceName = rootView.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    return view as T
  }

  /**
   * Shared instances for the non-binding indices, each fixed to one caseIndex. Binding indices
   * have no instance here and need a BindingFactory built with that number.
   */
  public companion object {
    @JvmField
    public val errorLogger: BindingFactory = BindingFactory(caseIndex = 0)

    @JvmField
    public val actionMapperFirst: BindingFactory = BindingFactory(caseIndex = 1)

    @JvmField
    public val actionMapperSecond: BindingFactory = BindingFactory(caseIndex = 2)

    /**
     * Despite the name, this instance runs case 5 and turns a chip click into
     * SearchTapsChipClickedAction.
     */
    @JvmField
    public val actionToCartMapper: BindingFactory = BindingFactory(caseIndex = 5)

    @JvmField
    public val insetsTypeConfigurator: BindingFactory = BindingFactory(caseIndex = 9)

    /**
     * Runs case 10, which always delegates to insetsTypeConfigurator, so that field must be set
     * before this one is used.
     */
    @JvmField
    public val insetterConfigurator: BindingFactory = BindingFactory(caseIndex = 10)

    /**
     * Maps only ActionDefault and ActionFirst to NoOpEffect and throws for any other action.
     */
    @JvmField
    public val sheetActionMapper: BindingFactory = BindingFactory(caseIndex = 11)

    /**
     * Maps payment events to checkout effects through case 21.
     */
    @JvmField
    public val paymentMethodMapper: BindingFactory = BindingFactory(caseIndex = 21)

    /**
     * Always sets ScreenStateIdle as the connections screen state.
     */
    @JvmField
    public val defaultStateReducer: BindingFactory = BindingFactory(caseIndex = 27)

    /**
     * Always sets the connection-error ErrorState with the wi-fi-off icon and the default action
     * text.
     */
    @JvmField
    public val connectionErrorStateReducer: BindingFactory = BindingFactory(caseIndex = 28)
  }
}
