/*
 * Maps one-argument calls from several screens to results through a single function object, where
 * the integer variant chooses the branch in invoke. Some variants turn an event or action into
 * another value. Some return a copy of a state object with one field replaced, and some send
 * analytics. Several build a binding object by fetching required child views under a fragment's or
 * view holder's root, and a missing ID aborts with a NullPointerException that names it. The
 * helper methods switch on the same variant again, so the variant both picks the helper in invoke
 * and picks the branch inside that helper. A variant with no branch of its own in a helper takes
 * that helper's default branch.
 */
package app.auth.legal

import accountbindings.FamilyCardBinding
import accountbindings.PhoneConfirmBinding
import analytics.Analytics
import analytics.AnalyticsDispatcher
import analyticsevents.ScreenSourceEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.promo.banner.BannerClicked
import bindings.ScreenBinding
import bonusbindings.BalanceStatisticsBinding
import bonusbindings.BonusStatisticsHostBinding
import bonusbindings.BonusTransactionBinding
import bonusbindings.BonusTransactionHeaderBinding
import bonusbindings.MarkerBinding
import bonusbindings.StampStateBinding
import bonusbindings.StampStatisticsBinding
import telretec.BonusStatisticsAction
import telretec.BonusStatisticsScreenState
import telretec.InitialBonusStatisticsState
import telretec.NoOpAction
import app.bonus.statistics.TimePeriodSelected
import cartbindings.CartProductListBinding
import app.bindings.home.CartViewBinding
import cartevents.CartEntriesEvent
import cartitems.CartItemsLoaded
import cartitems.CartItemsLoading
import cartitems.CartItemsStateChanged
import app.cart6.BannerClick
import app.cart6.CartAction
import cartscreen.CartCheckoutAction
import app.cart6.CartFragmentState
import app.cart6.CartItemsError
import cartscreen.CartNoError
import app.cart6.UnpaidOrderViewAction
import checkout.CheckoutEvent
import com.bumptech.glide.c_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView
import app.bindings.ZeroStateBinding
import dispatch.DispatchResult
import bravelin.BraveLinClicks
import bravelin.BraveLinEvent
import errorstub.ErrorStubEvent
import eventsources.EventSource
import insets.InsetsBuilder
import insets.TypeConfig
import kotlin.jvm.internal.Lambda
import app.navigation5.ActionBase
import app.navigation5.ActionDefault
import app.navigation5.ActionFirst
import app.cart3.UnpaidOrder
import app.events.DefaultViewEvent
import app.events.SelectedPeriodAction
import app.events.ViewEvent
import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.feature.telretec.screens.TelreTecSkeleton
import ru.av.feature.cart.screens.cart.view.ButtonsOptionSkeletonView
import ru.av.feature.cart.screens.cart.view.bonusesfororder.BonusesForOrderButton
import ru.av.feature.cart.screens.cartproductlist.view.CartProductListSkeleton
import ru.av.feature.cart.screens.cartproductlist.view.unpaidorder.UnpaidOrderView
import ru.av.vkusomania.R
import ru.av.widgets.appbar.ImageAwareAppBarLayout
import ru.av.widgets.balancestatistics.BalanceStatisticsView
import ru.av.widgets.checkout.CheckoutView
import ru.av.widgets.deliverymethod.HeaderDeliveryMethodView
import ru.av.widgets.dividerview.HorizontalDividerView
import ru.av.widgets.emptystubview.BraveLinCartView
import ru.av.widgets.inputview.InputView
import ru.av.widgets.navigation.tabbar.TabBar
import ru.av.widgets.progressbutton.ProgressButton
import ru.av.widgets.roundedimageview.RoundedImageView
import ru.av.widgets.view.NavigationBarView
import app.rx.operators.ValueBox
import skeleton.Skeleton
import store.StateChange
import app.unpaidorder.ButtonClicked
import updates.CancelEvent
import updates.CheckedResult
import updates.ClearEvent
import updates.MessageFragmentAction

// One function class shared by several screens; [variant] selects which mapping or view binding runs.
class ViewBindingLambda(@JvmField val variant: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Tests whether item is a Skeleton. Variant 6, variant 22 and every other variant run the same
     * test, so invoke's branches 6, 22 and 28 give the same answer for the same item. A null item
     * yields false, because an is check never matches null.
     */
    fun isSkeleton(item: Any?): Boolean {
        return when (variant) {
            6 -> item is Skeleton
            22 -> item is Skeleton
            else -> item is Skeleton
        }
    }

    /**
     * Each branch first casts p1 to the type it expects, so an argument of the wrong type throws
     * ClassCastException before any work or side effect happens. Branches that exist only for
     * their side effects return Unit, and variant 18 may return null. Any variant without a case
     * of its own, such as 29 or any number above 28, reaches the final else and is treated as a
     * banner click.
     */
    override fun invoke(p1: Any?): Any? {
        return when (variant) {
            // Configures the received TypeConfig with the flags false and true and the constant
            // 119. The call's own result is discarded and Unit is returned.
            0 -> {
                TypeConfig.configure(p1 as TypeConfig, false, true, 119)
                Unit
            }
            // Passes insetsTypeConfig, the shared variant-0 instance from the companion, as the
            // configuration function. The field is read when this branch runs, so companion
            // initialisation has already finished by then.
            1 -> {
                InsetsBuilder.type(p1 as InsetsBuilder, true, false, false, insetsTypeConfig, 254)
                Unit
            }
            // Variants 2, 5, 9, 12, 14, 24 and 27 all go through bindFragmentView. That method
            // switches on variant again to pick the layout, and 27 reaches its default branch.
            2 -> bindFragmentView(p1 as Fragment)
            // A checked result maps to DispatchResult.Checked, and clear and cancel events both
            // map to DispatchResult.Default. Any other MessageFragmentAction subtype throws
            // NoWhenBranchMatchedException instead of returning a value.
            3 -> when (p1 as MessageFragmentAction) {
                is CheckedResult -> DispatchResult.Checked
                is ClearEvent, is CancelEvent -> DispatchResult.Default
                else -> throw NoWhenBranchMatchedException()
            }
            // Compares the action against the two singleton actions by equality: ActionFirst gives
            // First and ActionDefault gives Default. Any other ActionBase throws
            // NoWhenBranchMatchedException.
            4 -> when (p1 as ActionBase) {
                ActionFirst -> DispatchResult.First
                ActionDefault -> DispatchResult.Default
                else -> throw NoWhenBranchMatchedException()
            }
            5 -> bindFragmentView(p1 as Fragment)
            6 -> isSkeleton(p1)
            7 -> {
                val state = p1 as BonusStatisticsScreenState
                // Builds a fresh state that keeps the default period and the period button text
                // from the old state. InitialBonusStatisticsState goes in the third position, so
                // only that part is reset. The input object is left as it was.
                BonusStatisticsScreenState(state.periodByDefault, state.textDatePeriodButton, InitialBonusStatisticsState)
            }
            // Variants 8 and 13 both go through toBonusStatisticsAction and produce the same
            // action for the same event.
            8 -> toBonusStatisticsAction(p1 as ViewEvent)
            9 -> bindFragmentView(p1 as Fragment)
            // Variant 10 binds a transaction header row and variant 11 a transaction row.
            // bindViewHolder tells the two apart by variant.
            10 -> bindViewHolder(p1 as RecyclerView.ViewHolder)
            11 -> bindViewHolder(p1 as RecyclerView.ViewHolder)
            12 -> bindFragmentView(p1 as Fragment)
            13 -> toBonusStatisticsAction(p1 as ViewEvent)
            14 -> bindFragmentView(p1 as Fragment)
            // Wraps the checkout event in a CartCheckoutAction without inspecting it.
            15 -> CartCheckoutAction(p1 as CheckoutEvent)
            // Variants 16, 17 and 20 each return a copy of the cart state with one field replaced.
            // Each one leaves a different field changed, as set out in updateCartState.
            16 -> updateCartState(p1 as CartFragmentState)
            17 -> updateCartState(p1 as CartFragmentState)
            // Unwraps the box and reads isActive from the unpaid order. A box holding null yields
            // null rather than false, so callers see three outcomes. A non-null value of another
            // type throws ClassCastException.
            18 -> ((p1 as ValueBox<*>).value as UnpaidOrder?)?.isActive
            19 -> {
                val event = p1 as StateChange
                // Tracks a navbar screen-source event only when the change is a cart items state
                // change whose new state is CartItemsLoaded. Other cart item states and every
                // other StateChange type send nothing. Unit is returned either way.
                if (event is CartItemsStateChanged) {
                    if (event.state is CartItemsLoaded) {
                        Analytics.track(ScreenSourceEvent(EventSource.NAVBAR))
                    }
                }
                Unit
            }
            20 -> updateCartState(p1 as CartFragmentState)
            21 -> {
                // Only the outer type is checked: the element type is not, and the list is passed
                // on unchanged.
                val eventCartEntries = p1 as List<*>
                // Hands the entries to the analytics dispatcher inside a CartEntriesEvent,
                // together with the constant 18.
                AnalyticsDispatcher.submit(CartEntriesEvent(eventCartEntries, 18))
                Unit
            }
            22 -> isSkeleton(p1)
            23 -> {
                // The cast only checks the type. The event's content is ignored, so every error
                // stub event maps to CartAction.NONE.
                p1 as ErrorStubEvent
                CartAction.NONE
            }
            24 -> bindFragmentView(p1 as Fragment)
            // Primary maps to RETRY and Secondary to CLOSE. Any other BraveLinEvent throws
            // NoWhenBranchMatchedException.
            25 -> when (p1 as BraveLinEvent) {
                BraveLinClicks.Primary -> CartAction.RETRY
                BraveLinClicks.Secondary -> CartAction.CLOSE
                else -> throw NoWhenBranchMatchedException()
            }
            // Keeps only the orderId from the click and wraps it in an UnpaidOrderViewAction.
            26 -> UnpaidOrderViewAction((p1 as ButtonClicked).orderId)
            27 -> bindFragmentView(p1 as Fragment)
            28 -> isSkeleton(p1)
            else -> BannerClick((p1 as BannerClicked).uiModel)
        }
    }

    /**
     * A selected period becomes TimePeriodSelected carrying the same period, and a default view
     * event becomes NoOpAction. Any other ViewEvent throws NoWhenBranchMatchedException. The
     * branch for variant 8 and the default branch are the same mapping, so variant 13 behaves
     * exactly like 8.
     */
    fun toBonusStatisticsAction(event: ViewEvent): BonusStatisticsAction {
        return when (variant) {
            8 -> when (event) {
                is SelectedPeriodAction -> TimePeriodSelected(event.period)
                is DefaultViewEvent -> NoOpAction
                else -> throw NoWhenBranchMatchedException()
            }
            else -> when (event) {
                is SelectedPeriodAction -> TimePeriodSelected(event.period)
                is DefaultViewEvent -> NoOpAction
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Builds the binding object for the fragment's root view. requireView throws
     * IllegalStateException when the fragment currently has no view, so this only works while the
     * fragment's view exists. In every branch, each required ID is fetched under the root, and a
     * null result throws a NullPointerException whose message holds the resource name, so the
     * first absent ID stops the binding. An ID whose result is not stored must still be present in
     * the layout.
     */
    fun bindFragmentView(fragment: Fragment): ScreenBinding {
        return when (variant) {
            // Phone confirmation layout. The root must be a ConstraintLayout, and it fills both
            // the first and the third constructor slots.
            2 -> {
                val view = fragment.requireView()
                val confirmPhoneButton = c_2.m(R.id.buttonConfirmPhone, view) as MaterialButton?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.buttonConfirmPhone)}")
                // The root is cast after the button lookup. A missing button is therefore reported
                // as a NullPointerException before a wrong root type would raise
                // ClassCastException.
                val rootView = view as ConstraintLayout
                val loadingContainerView = c_2.m(R.id.frameLayoutLoadingContainer, view) as FrameLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.frameLayoutLoadingContainer)}")
                // The three guidelines and the progress indicator are only checked for presence.
                // None of them is passed to PhoneConfirmBinding.
                c_2.m(R.id.guidelineEnd, view) as Guideline?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guidelineEnd)}")
                c_2.m(R.id.guidelineStart, view) as Guideline?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guidelineStart)}")
                c_2.m(R.id.guidelineTop, view) as Guideline?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guidelineTop)}")
                val phoneInput = c_2.m(R.id.inputViewPhone, view) as InputView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.inputViewPhone)}")
                c_2.m(R.id.progressBarLoading, view) as CircularProgressIndicator?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.progressBarLoading)}")
                val termsTextView = c_2.m(R.id.textViewTermsAndConditions, view) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.textViewTermsAndConditions)}")
                // The arguments are positional and must follow the PhoneConfirmBinding constructor
                // order: root, button, root again, loading container, phone input, terms text.
                PhoneConfirmBinding(rootView, confirmPhoneButton, rootView, loadingContainerView, phoneInput, termsTextView)
            }
            // Family card layout with a ConstraintLayout root. It makes twenty lookups and keeps
            // ten of the results, and every one of the twenty must succeed.
            5 -> {
                val view = fragment.requireView()
                val rootView = view as ConstraintLayout
                val groupView = c_2.m(R.id.groupFamilyCardAdditionalInfo, view) as Group?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.groupFamilyCardAdditionalInfo)}")
                // The app bar, the family card logo, the titles, labels and dividers fetched
                // without a variable are checked for presence only.
                c_2.m(R.id.imageAwareAppBar, view) as ImageAwareAppBarLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.imageAwareAppBar)}")
                c_2.m(R.id.imageViewFamilyCardLogo, view) as RoundedImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.imageViewFamilyCardLogo)}")
                val selfCardLogoView = c_2.m(R.id.imageViewSelfCardLogo, view) as RoundedImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.imageViewSelfCardLogo)}")
                val navigationBarView = c_2.m(R.id.navigationBarView, view) as NavigationBarView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.navigationBarView)}")
                val actionNextButton = c_2.m(R.id.progressButtonActionNext, view) as ProgressButton?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.progressButtonActionNext)}")
                val familyCardRadioButton = c_2.m(R.id.radioButtonFamilyCard, view) as AppCompatRadioButton?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.radioButtonFamilyCard)}")
                val selfCardRadioButton = c_2.m(R.id.radioButtonSelfCard, view) as AppCompatRadioButton?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.radioButtonSelfCard)}")
                val scrollView = c_2.m(R.id.scrollViewTelteTia, view) as ScrollView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.scrollViewTelteTia)}")
                val transferBonusesSwitch = c_2.m(R.id.switchTransferBonuses, view) as SwitchCompat?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.switchTransferBonuses)}")
                c_2.m(R.id.textViewFamilyCardInfoBlock, view) as MaterialTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.textViewFamilyCardInfoBlock)}")
                c_2.m(R.id.textViewFamilyCardLabel, view) as MaterialTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.textViewFamilyCardLabel)}")
                c_2.m(R.id.textViewFamilyCardSectionTitle, view) as MaterialTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.textViewFamilyCardSectionTitle)}")
                c_2.m(R.id.textViewMainDescription, view) as MaterialTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.textViewMainDescription)}")
                c_2.m(R.id.textViewMainTitle, view) as MaterialTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.textViewMainTitle)}")
                val selfCardInfoTextView = c_2.m(R.id.textViewSelfCardInfoBlock, view) as MaterialTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.textViewSelfCardInfoBlock)}")
                val selfCardTextView = c_2.m(R.id.textViewSelfCardLabel, view) as MaterialTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.textViewSelfCardLabel)}")
                c_2.m(R.id.textViewSelfCardSectionTitle, view) as MaterialTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.textViewSelfCardSectionTitle)}")
                c_2.m(R.id.viewFamilyCardSectionDivider, view) as HorizontalDividerView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.viewFamilyCardSectionDivider)}")
                c_2.m(R.id.viewSelfCardSectionDivider, view) as HorizontalDividerView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.viewSelfCardSectionDivider)}")
                // Eleven positional arguments: the root, then the ten kept views in the order they
                // were looked up.
                FamilyCardBinding(rootView, groupView, selfCardLogoView, navigationBarView, actionNextButton, familyCardRadioButton, selfCardRadioButton, scrollView, transferBonusesSwitch, selfCardInfoTextView, selfCardTextView)
            }
            // Balance statistics layout. Here the root is cast to CoordinatorLayout only when the
            // binding is built at the end, so a wrong root type surfaces only after every lookup
            // has succeeded.
            9 -> {
                val view = fragment.requireView()
                val balanceDetailsRecyclerView = c_2.m(R.id.avRecyclerViewBalanceDetails, view) as AvRecyclerView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.avRecyclerViewBalanceDetails)}")
                val sortPeriodButton = c_2.m(R.id.buttonSortPeriod, view) as MaterialButton?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.buttonSortPeriod)}")
                val containerLayout = c_2.m(R.id.containerConstraint, view) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.containerConstraint)}")
                // The nested scroll container must be present but is not kept.
                c_2.m(R.id.containerNestedScroll, view) as NestedScrollView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.containerNestedScroll)}")
                val statisticsSkeleton = c_2.m(R.id.skeletonTelreTec, view) as TelreTecSkeleton?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.skeletonTelreTec)}")
                val balanceStatisticsView = c_2.m(R.id.viewBalanceStatistics, view) as BalanceStatisticsView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.viewBalanceStatistics)}")
                // This result is null-checked before it is cast, because it is then used twice. It
                // is cast to LinearLayoutCompat and passed as both of the first two arguments of a
                // MarkerBinding, followed by 0.
                val bonusStateView = c_2.m(R.id.viewZeroBalanceBonusState, view)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.viewZeroBalanceBonusState)}")
                val bonusStateLayout = bonusStateView as LinearLayoutCompat
                val bonusStateBinding = MarkerBinding(bonusStateLayout, bonusStateLayout, 0)
                val zeroTransactionView = c_2.m(R.id.viewZeroTransactionState, view)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.viewZeroTransactionState)}")
                // The zero-transaction view is turned into its own binding through
                // ZeroStateBinding.bind. That nested binding becomes the last argument of the
                // result.
                val zeroStateBinding = ZeroStateBinding.bind(zeroTransactionView)
                BalanceStatisticsBinding(view as CoordinatorLayout, balanceDetailsRecyclerView, sortPeriodButton, containerLayout, statisticsSkeleton, balanceStatisticsView, bonusStateBinding, zeroStateBinding)
            }
            // Host layout with a ConstraintLayout root that fills the first two slots, followed by
            // the navigation bar, the tab bar and the ViewPager2.
            12 -> {
                val view = fragment.requireView()
                val rootView = view as ConstraintLayout
                val navigationBarView = c_2.m(R.id.navigationBarView, view) as NavigationBarView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.navigationBarView)}")
                val tabBar = c_2.m(R.id.tabBarTelreTecHost, view) as TabBar?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tabBarTelreTecHost)}")
                val viewPager = c_2.m(R.id.viewPagerTelreTecHost, view) as ViewPager2?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.viewPagerTelreTecHost)}")
                BonusStatisticsHostBinding(rootView, rootView, navigationBarView, tabBar, viewPager)
            }
            // Uses the same lookups as variant 9 except for a different skeleton ID and two stamp
            // state views in place of the single marker view. Both layouts must therefore contain
            // the shared IDs.
            14 -> {
                val view = fragment.requireView()
                val balanceDetailsRecyclerView = c_2.m(R.id.avRecyclerViewBalanceDetails, view) as AvRecyclerView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.avRecyclerViewBalanceDetails)}")
                val sortPeriodButton = c_2.m(R.id.buttonSortPeriod, view) as MaterialButton?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.buttonSortPeriod)}")
                val containerLayout = c_2.m(R.id.containerConstraint, view) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.containerConstraint)}")
                c_2.m(R.id.containerNestedScroll, view) as NestedScrollView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.containerNestedScroll)}")
                val statisticsSkeleton = c_2.m(R.id.skeletonStampStatistics, view) as TelreTecSkeleton?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.skeletonStampStatistics)}")
                val balanceStatisticsView = c_2.m(R.id.viewBalanceStatistics, view) as BalanceStatisticsView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.viewBalanceStatistics)}")
                val notAvailableView = c_2.m(R.id.viewStampNotAvailableState, view)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.viewStampNotAvailableState)}")
                // Both stamp state views are cast to LinearLayout and wrapped in StampStateBinding
                // with the view in the first two slots. They differ only in the trailing argument:
                // 0 for the not-available view and 1 for the zero-balance view.
                val notAvailableLayout = notAvailableView as LinearLayout
                val notAvailableBinding = StampStateBinding(notAvailableLayout, notAvailableLayout, 0)
                val zeroBalanceView = c_2.m(R.id.viewZeroBalanceStampState, view)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.viewZeroBalanceStampState)}")
                val zeroBalanceLayout = zeroBalanceView as LinearLayout
                val zeroBalanceBinding = StampStateBinding(zeroBalanceLayout, zeroBalanceLayout, 1)
                val zeroTransactionView = c_2.m(R.id.viewZeroTransactionState, view)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.viewZeroTransactionState)}")
                // Binds the zero-transaction view the same way as variant 9 does.
                val zeroStateBinding = ZeroStateBinding.bind(zeroTransactionView)
                // As in variant 9, the root is cast to CoordinatorLayout only here, after all
                // lookups.
                StampStatisticsBinding(view as CoordinatorLayout, balanceDetailsRecyclerView, sortPeriodButton, containerLayout, statisticsSkeleton, balanceStatisticsView, notAvailableBinding, zeroBalanceBinding, zeroStateBinding)
            }
            // Cart screen layout whose root must be a FrameLayout. The root cast waits until eight
            // lookups have succeeded.
            24 -> {
                val view = fragment.requireView()
                val appBarLayout = c_2.m(R.id.appBarLayout, view) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.appBarLayout)}")
                val additionalOptionsButton = c_2.m(R.id.buttonAdditionalOptions, view) as MaterialButton?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.buttonAdditionalOptions)}")
                val orderFeaturesSkeletonView = c_2.m(R.id.buttonGarreVikSkeletonView, view) as ButtonsOptionSkeletonView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.buttonGarreVikSkeletonView)}")
                val redeemBonusPointsButton = c_2.m(R.id.buttonRedeemBonusPoints, view) as BonusesForOrderButton?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.buttonRedeemBonusPoints)}")
                val deliveryMethodView = c_2.m(R.id.cartViewDeliveryMethod, view) as HeaderDeliveryMethodView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.cartViewDeliveryMethod)}")
                val checkoutView = c_2.m(R.id.checkoutView, view) as CheckoutView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.checkoutView)}")
                val constraintLayoutCartContainer = c_2.m(R.id.constraintLayoutCartContainer, view) as CoordinatorLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.constraintLayoutCartContainer)}")
                val fragmentContainerViewProducts = c_2.m(R.id.fragmentContainerViewProducts, view) as FragmentContainerView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.fragmentContainerViewProducts)}")
                val rootView = view as FrameLayout
                val orderFeaturesButtonsGroup = c_2.m(R.id.groupButtonsOrderFeature, view) as Group?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.groupButtonsOrderFeature)}")
                // guidelineStart and layoutCartFragmentContainer must exist but are not kept.
                c_2.m(R.id.guidelineStart, view) as Guideline?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.guidelineStart)}")
                val imageViewSearchIcon = c_2.m(R.id.imageViewSearchIcon, view) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.imageViewSearchIcon)}")
                c_2.m(R.id.layoutCartFragmentContainer, view) as FrameLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.layoutCartFragmentContainer)}")
                val layoutSnackBarContainer = c_2.m(R.id.layoutSnackBarContainer, view) as CoordinatorLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.layoutSnackBarContainer)}")
                // Twelve positional arguments: the root first, then the kept views in lookup
                // order. Swapping two arguments of the same type would still compile but bind the
                // wrong views.
                CartViewBinding(rootView, appBarLayout, additionalOptionsButton, orderFeaturesSkeletonView, redeemBonusPointsButton, deliveryMethodView, checkoutView, constraintLayoutCartContainer, fragmentContainerViewProducts, orderFeaturesButtonsGroup, imageViewSearchIcon, layoutSnackBarContainer)
            }
            else -> {
                // Default branch, reached by variant 27 and by any other variant not listed above.
                // It binds a product list layout with a ConstraintLayout root.
                val view = fragment.requireView()
                val rootView = view as ConstraintLayout
                val braveLinView = c_2.m(R.id.braveLinView, view) as BraveLinCartView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.braveLinView)}")
                val productsRecyclerView = c_2.m(R.id.recyclerViewProducts, view) as AvRecyclerView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.recyclerViewProducts)}")
                val skeletonItemFour = c_2.m(R.id.skeletonItemFour, view) as CartProductListSkeleton?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.skeletonItemFour)}")
                val skeletonItemOne = c_2.m(R.id.skeletonItemOne, view) as CartProductListSkeleton?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.skeletonItemOne)}")
                val skeletonItemThree = c_2.m(R.id.skeletonItemThree, view) as CartProductListSkeleton?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.skeletonItemThree)}")
                val skeletonItemTwo = c_2.m(R.id.skeletonItemTwo, view) as CartProductListSkeleton?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.skeletonItemTwo)}")
                val unpaidOrderView = c_2.m(R.id.unpaidOrderView, view) as UnpaidOrderView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.unpaidOrderView)}")
                // The four skeleton views share one type and are passed in lookup order: four,
                // one, three, two. Only the position tells them apart.
                CartProductListBinding(rootView, braveLinView, productsRecyclerView, skeletonItemFour, skeletonItemOne, skeletonItemThree, skeletonItemTwo, unpaidOrderView)
            }
        }
    }

    /**
     * Builds a row binding from the holder's itemView, using the same required-ID pattern as
     * bindFragmentView. A ViewHolder always has an itemView, so unlike a fragment there is no
     * lifecycle precondition.
     */
    fun bindViewHolder(viewHolder: RecyclerView.ViewHolder): ScreenBinding {
        return when (variant) {
            // Transaction header row: the item view must be a FrameLayout that holds one header
            // text view.
            10 -> {
                val itemView = viewHolder.itemView
                val headerTextView = c_2.m(R.id.textViewBonusTransactionHeader, itemView) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.textViewBonusTransactionHeader)}")
                BonusTransactionHeaderBinding(itemView as FrameLayout, headerTextView)
            }
            else -> {
                // Every other variant, reached by 11 in invoke, binds a transaction row. The
                // ConstraintLayout root fills the first two slots, and the five child views follow
                // in lookup order.
                val itemView = viewHolder.itemView
                val rootView = itemView as ConstraintLayout
                val bonusImageView = c_2.m(R.id.imageViewBonus, itemView) as RoundedImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.imageViewBonus)}")
                val clickableStateImageView = c_2.m(R.id.imageViewClickableState, itemView) as AppCompatImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.imageViewClickableState)}")
                val subtitleTextView = c_2.m(R.id.textViewBonusSubtitle, itemView) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.textViewBonusSubtitle)}")
                val titleTextView = c_2.m(R.id.textViewBonusTitle, itemView) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.textViewBonusTitle)}")
                val valueTextView = c_2.m(R.id.textViewBonusTransactionValue, itemView) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.textViewBonusTransactionValue)}")
                BonusTransactionBinding(rootView, rootView, bonusImageView, clickableStateImageView, subtitleTextView, titleTextView, valueTextView)
            }
        }
    }

    /**
     * Returns a copy of the state with one field replaced, and every other field is carried over
     * from state. Variant 16 sets loading and variant 17 sets a connection error. Every other
     * variant, reached by 20 in invoke, resets the error to CartNoError.
     */
    fun updateCartState(state: CartFragmentState): CartFragmentState {
        return when (variant) {
            // Marks cart items as loading and leaves the error state unchanged.
            16 -> state.copy(cartItemsState = CartItemsLoading)
            // Sets a connection error built from resources passed by position: title string,
            // message string, icon drawable, action text string.
            17 -> state.copy(
                errorState = CartItemsError(
                    R.string.error_stub_view_title_connection_error,
                    R.string.error_stub_view_message_connection_error,
                    R.drawable.ic_64_wi_fi_off,
                    R.string.error_stub_view_action_text_default
                )
            )
            else -> state.copy(errorState = CartNoError)
        }
    }

    /**
     * Prebuilt instances for the mapping and state variants. Each holds nothing but its variant,
     * so a single instance can serve every caller.
     */
    companion object {
        /**
         * Read by variant 1 at call time. Its instance is built here, in the companion.
         */
        @JvmField val insetsTypeConfig = ViewBindingLambda(0)
        @JvmField val applyInsetsConfig = ViewBindingLambda(1)
        @JvmField val fragmentResultMapper = ViewBindingLambda(3)
        @JvmField val actionToStateMapper = ViewBindingLambda(4)
        /**
         * Variants 6, 22 and 28 all call isSkeleton and give the same result for the same item.
         */
        @JvmField val fragmentTypeCheck = ViewBindingLambda(6)
        @JvmField val periodStateUpdater = ViewBindingLambda(7)
        @JvmField val viewEventMapper = ViewBindingLambda(8)
        @JvmField val viewEventMapper2 = ViewBindingLambda(13)
        @JvmField val checkoutActionMapper = ViewBindingLambda(15)
        @JvmField val cartItemsStateUpdater = ViewBindingLambda(16)
        @JvmField val cartErrorStateUpdater = ViewBindingLambda(17)
        @JvmField val unpaidOrderStateExtractor = ViewBindingLambda(18)
        @JvmField val cartErrorResetUpdater = ViewBindingLambda(20)
        @JvmField val cartEntriesAnalytics = ViewBindingLambda(21)
        @JvmField val fragmentTypeCheck2 = ViewBindingLambda(22)
        @JvmField val errorStubActionMapper = ViewBindingLambda(23)
        @JvmField val braveLinActionMapper = ViewBindingLambda(25)
        @JvmField val unpaidOrderActionMapper = ViewBindingLambda(26)
        @JvmField val fragmentTypeCheck3 = ViewBindingLambda(28)
        /**
         * Variant 29 has no case of its own in invoke, so it reaches the final else and maps a
         * BannerClicked to a BannerClick carrying its uiModel.
         */
        @JvmField val bannerClickMapper = ViewBindingLambda(29)
    }
}
