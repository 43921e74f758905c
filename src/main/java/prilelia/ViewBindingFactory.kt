/*
 * Dispatches one callable class on an integer kind to do three jobs: build view bindings for
 * fragments and RecyclerView rows, run two families of configuration calls on vf types, and map
 * screen states, events and actions to new states or actions. invoke casts its single argument to
 * the type that kind expects and forwards it to bindFragment, bindViewHolder, updateDetailsState
 * or the applyType/applyInsets extensions. Each of these switches on the same kind again to pick
 * its branch. Binding branches look up child views by id under the root and throw a
 * NullPointerException naming the missing resource, so each layout must contain every id its
 * branch asks for. The companion holds shared instances for the non-binding kinds, and the insets
 * kinds pass type-applier instances from it into their calls.
 */
package prilelia

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.c_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView

import redeem.RedeemEntryBinding
import redeem.RedeemHeaderBinding
import redeem.RedeemLimitSelectorBinding

import settings.AvatarBinding
import settings.EmailInputBinding
import app.ui.binding2.LinearTextBinding
import settings.ProgressSwitchBinding
import settings.SettingsBinding
import settings.TextItemBinding

import sorttypes.SortTypesBinding

import splash.SplashBinding

import screenbinding.CarouselBinding
import screenbinding.StampProgramBinding
import screenbinding.StampProgramBinding
import screenbinding.StampProgramHeaderBinding

import app.errorstate.AnimatedLoyaltyCardState
import errorstate.EmptyStubState
import app.errorstate.BraveLinViewButtonClick
import app.errorstate.ErrorState

import loyaltycard.LoyaltyCardStatus

import app.bravelin.ScreenEvent

import app.stamp.EmptyState
import app.stamp.LoadingState
import app.stamp.ShowStampProductDetails
import stamp.StampDetailsAction
import app.stamp.StampProgramFragmentState

import app.navigation5.ActionBase
import app.navigation5.ActionDefault
import app.navigation5.ActionFirst

import app.product7.OnProductCardClicked

import app.settings7.MessageActionWrapper

import updates.MessageFragmentAction

import searchmode.SearchMode
import searchmode.SearchModeEvent

import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.feature.norsanix.screens.norsanix.view.StampBalanceView
import ru.av.vkusomania.R
import ru.av.widgets.appbar.ImageAwareAppBarLayout
import ru.av.widgets.buttons.addtocart.AddToCartButton
import ru.av.widgets.carousel.stamps.StampProductsCarouselView
import ru.av.widgets.counter.CounterView
import ru.av.widgets.dividerview.HorizontalDividerView
import ru.av.widgets.emptystubview.BraveLinView
import ru.av.widgets.inputview.InputView
import ru.av.widgets.loyaltycard.card.LoyaltyCardView
import ru.av.widgets.priceview.PriceView
import ru.av.widgets.productlabels.ProductLabelsView
import ru.av.widgets.progressbar.AVProgressbar
import ru.av.widgets.tag.TagView
import ru.av.widgets.view.NavigationBarView

/**
 * Single function object whose behaviour is selected by [kind]: view binding factories,
 * insetter configurations and state/action mappers.
 */
class ViewBindingFactory(@JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * Returns whatever the selected branch yields: a binding, Unit for kinds 3, 4, 15, 16, 21 and
     * 22, a Boolean for kind 13, or a new state or action object. Every branch casts the receiver
     * first, so a null or wrongly typed argument throws before any work is done. Kinds outside 0
     * to 28 fall to bindViewHolder, whose own else branch then builds the carousel binding.
     */
    override fun invoke(receiver: Any?): Any? =
        when (kind) {
            // Kinds 0, 1 and 2 build the redeem header, limit selector and redeem entry row
            // bindings; bindViewHolder chooses among them by switching on the same kind.
            0 -> bindViewHolder(receiver as RecyclerView.ViewHolder)
            1 -> bindViewHolder(receiver as RecyclerView.ViewHolder)
            2 -> bindViewHolder(receiver as RecyclerView.ViewHolder)
            // applyType picks its arguments from kind, so kinds 3, 15 and 21 reach the same call
            // site but differ wherever applyType's when separates them.
            3 -> (receiver as vf.c_2).applyType()
            // Kinds 4, 16 and 22 go through applyInsets, which hands a companion type-applier
            // instance along with its flags.
            4 -> (receiver as vf.d_2).applyInsets()
            // Wraps the MessageFragmentAction in a new MessageActionWrapper on every call; no
            // state is kept between calls.
            5 -> MessageActionWrapper(receiver as MessageFragmentAction)
            // Kinds 6, 12, 18 and 25 bind a whole fragment's view; bindFragment has explicit cases
            // for 6, 12 and 18, and its else branch serves kind 25.
            6 -> bindFragment(receiver as Fragment)
            7 -> bindViewHolder(receiver as RecyclerView.ViewHolder)
            8 -> bindViewHolder(receiver as RecyclerView.ViewHolder)
            9 -> bindViewHolder(receiver as RecyclerView.ViewHolder)
            10 -> bindViewHolder(receiver as RecyclerView.ViewHolder)
            11 -> bindViewHolder(receiver as RecyclerView.ViewHolder)
            12 -> bindFragment(receiver as Fragment)
            // True only when the event's mode is SearchMode.HARD; any other mode gives false,
            // returned boxed because invoke returns Any?.
            13 -> (receiver as SearchModeEvent).mode == SearchMode.HARD
            // Builds the connection-error stub. Only an AnimatedLoyaltyCardState with a non-null
            // loyaltyCardUiModel contributes a card, taken through withLoadingStatus(); any other
            // ErrorState, or a null model, yields a stub whose loyaltyCardUiModel is null.
            14 -> {
                val state = receiver as ErrorState
                val loyaltyCardState = state as? AnimatedLoyaltyCardState
                val card = loyaltyCardState?.loyaltyCardUiModel?.let { model ->
                    val loadingStatus = LoyaltyCardStatus.LOADING
                    model.withLoadingStatus()
                }
                // The title, message and image resources are always the connection-error set,
                // whichever ErrorState came in.
                EmptyStubState(
                    loyaltyCardUiModel = card,
                    titleResId = R.string.error_stub_view_title_connection_error,
                    messageResId = R.string.error_stub_view_message_connection_error,
                    imageResId = R.drawable.ic_64_wi_fi_off,
                )
            }
            // Same applyType call as kind 3, but applyType's when sends kind 15 to the other
            // argument set.
            15 -> (receiver as vf.c_2).applyType()
            // Kind 16's applyInsets branch passes typeApplierWide, the kind-15 instance.
            16 -> (receiver as vf.d_2).applyInsets()
            17 -> {
                val state = receiver as ScreenEvent
                when (state) {
                    is ScreenEvent -> Unit
                }
                BraveLinViewButtonClick(state.newState)
            }
            18 -> bindFragment(receiver as Fragment)
            // Kind 19 resets detailsState to EmptyState and kind 20 resets it to LoadingState; see
            // updateDetailsState.
            19 -> updateDetailsState(receiver as StampProgramFragmentState)
            20 -> updateDetailsState(receiver as StampProgramFragmentState)
            // Kind 21 lands in applyType's else branch, which uses the same arguments as kind 15.
            21 -> (receiver as vf.c_2).applyType()
            // Kind 22 lands in applyInsets' else branch, which passes typeApplierDefault.
            22 -> (receiver as vf.d_2).applyInsets()
            // Both ActionFirst and ActionDefault map to StampDetailsAction.CLOSE. The when is the
            // branch's value, so it must be exhaustive; a further ActionBase subtype would stop
            // this from compiling until it is handled here.
            23 -> {
                when (receiver as ActionBase) {
                    ActionFirst,
                    ActionDefault -> StampDetailsAction.CLOSE
                }
            }
            // Every ScreenEvent, whatever its content, becomes StampDetailsAction.RETRY; the event
            // is only type-checked.
            24 -> {
                val state = receiver as ScreenEvent
                when (state) {
                    is ScreenEvent -> Unit
                }
                StampDetailsAction.RETRY
            }
            // Kind 25 has no case of its own in bindFragment and is served by its else branch, the
            // stamp program screen.
            25 -> bindFragment(receiver as Fragment)
            26 -> bindViewHolder(receiver as RecyclerView.ViewHolder)
            27 -> bindViewHolder(receiver as RecyclerView.ViewHolder)
            // Opens product details for the clicked card; the resulting action carries only the
            // product's id, not the product itself.
            28 -> {
                val action = receiver as OnProductCardClicked
                when (action) {
                    is OnProductCardClicked -> Unit
                }
                ShowStampProductDetails(action.product.id)
            }
            else -> bindViewHolder(receiver as RecyclerView.ViewHolder)
        }

    /**
     * Builds the binding for a fragment whose view already exists. requireView throws
     * IllegalStateException when the fragment has no view, so this only works while that view is
     * alive. Each branch casts the root to the layout type its binding expects, which throws
     * ClassCastException if the layout's root type changes.
     */
    fun bindFragment(fragment: Fragment): i4.a_2 =
        when (kind) {
            6 -> {
                val view = fragment.requireView()
                val root = view as ConstraintLayout
                // Each lookup casts to a nullable type and turns a null result into
                // resourceNotFound, so a missing id fails with its resource name rather than a
                // bare cast error.
                val appBar = c_2.m(R.id.imageAwareAppBar, view) as ImageAwareAppBarLayout? ?: throw resourceNotFound(view, R.id.imageAwareAppBar)
                val navigation = c_2.m(R.id.navigationBarView, view) as NavigationBarView? ?: throw resourceNotFound(view, R.id.navigationBarView)
                val recycler = c_2.m(R.id.recyclerSettings, view) as AvRecyclerView? ?: throw resourceNotFound(view, R.id.recyclerSettings)
                // The same ConstraintLayout is passed as both the first and the second constructor
                // argument.
                SettingsBinding(root, root, appBar, navigation, recycler)
            }
            // Sort types screen: both the recycler id and the header id must be present, and the
            // root must be a LinearLayout.
            12 -> {
                val view = fragment.requireView()
                val recyclerView = c_2.m(R.id.sortTypesRecyclerView, view) as AvRecyclerView? ?: throw resourceNotFound(view, R.id.sortTypesRecyclerView)
                val titleView = c_2.m(R.id.textViewHeader, view) as AppCompatTextView? ?: throw resourceNotFound(view, R.id.textViewHeader)
                SortTypesBinding(view as LinearLayout, recyclerView)
            }
            // Splash screen: five child views plus a ConstraintLayout root are required, each
            // lookup failing on its own id.
            18 -> {
                val view = fragment.requireView()
                val logoView = c_2.m(R.id.imageViewAVLogo, view) as AppCompatImageView? ?: throw resourceNotFound(
                        view,
                        R.id.imageViewAVLogo,
                    )
                val imageView = c_2.m(R.id.imageViewFullscreenImage, view) as AppCompatImageView? ?: throw resourceNotFound(
                        view,
                        R.id.imageViewFullscreenImage,
                    )
                val lottieAnimationView = c_2.m(R.id.lottieAnimationView, view) as LottieAnimationView? ?: throw resourceNotFound(
                        view,
                        R.id.lottieAnimationView,
                    )
                val loyaltyCardView = c_2.m(R.id.loyaltyCardView, view) as LoyaltyCardView? ?: throw resourceNotFound(
                        view,
                        R.id.loyaltyCardView,
                    )
                val root = view as ConstraintLayout
                val splashBraveLinView = c_2.m(R.id.splashBraveLinView, view) as BraveLinView? ?: throw resourceNotFound(
                        view,
                        R.id.splashBraveLinView,
                    )
                SplashBinding(root, logoView, imageView, lottieAnimationView, loyaltyCardView, splashBraveLinView)
            }
            else -> {
                val view = fragment.requireView()
                val appBar = c_2.m(R.id.appBar, view) as AppBarLayout? ?: throw resourceNotFound(view, R.id.appBar)
                val appBarImage = c_2.m(R.id.appBarImage, view) as ImageView? ?: throw resourceNotFound(view, R.id.appBarImage)
                val collapsingToolbar = c_2.m(R.id.collapsingToolbar, view) as CollapsingToolbarLayout? ?: throw resourceNotFound(
                        view,
                        R.id.collapsingToolbar,
                    )
                // Throws ClassCastException if the layout root is not a CoordinatorLayout, even
                // when every lookup before it succeeded.
                val coordinator = view as CoordinatorLayout
                val navigationBarViewNorsaNix = c_2.m(R.id.navigationBarViewNorsaNix, view) as NavigationBarView? ?: throw resourceNotFound(
                        view,
                        R.id.navigationBarViewNorsaNix,
                    )
                val stampBalanceView = c_2.m(R.id.stampBalanceView, view) as StampBalanceView? ?: throw resourceNotFound(view, R.id.stampBalanceView)
                val norsaNixBraveLinView = c_2.m(R.id.norsaNixBraveLinView, view) as BraveLinView? ?: throw resourceNotFound(
                        view,
                        R.id.norsaNixBraveLinView,
                    )
                val norsaNixProgressBar = c_2.m(R.id.norsaNixProgressBar, view) as CircularProgressIndicator? ?: throw resourceNotFound(
                        view,
                        R.id.norsaNixProgressBar,
                    )
                val stampProgramContent = c_2.m(R.id.stampProgramContent, view) as AvRecyclerView? ?: throw resourceNotFound(
                        view,
                        R.id.stampProgramContent,
                    )
                // Uses the nine-argument StampProgramBinding constructor; bindViewHolder's kind 26
                // builds the same class with four arguments.
                StampProgramBinding(
                    coordinator,
                    appBar,
                    appBarImage,
                    collapsingToolbar,
                    navigationBarViewNorsaNix,
                    stampBalanceView,
                    norsaNixBraveLinView,
                    norsaNixProgressBar,
                    stampProgramContent,
                )
            }
        }

    /**
     * Builds the binding for a recycler row. Every id is looked up under the holder's itemView,
     * and each branch casts itemView to the root type its binding takes. Kinds without their own
     * case here build the carousel binding.
     */
    fun bindViewHolder(viewHolder: RecyclerView.ViewHolder): i4.a_2 {
        val itemView = viewHolder.itemView
        return when (kind) {
            // Redeem header row: icon, description and title, passed to the constructor in that
            // order after the root.
            0 -> {
                val iconView = c_2.m(R.id.imageViewIcon, itemView) as AppCompatImageView? ?: throw resourceNotFound(
                        itemView,
                        R.id.imageViewIcon,
                    )
                val descriptionView = c_2.m(R.id.textViewHeaderDescription, itemView) as MaterialTextView? ?: throw resourceNotFound(
                        itemView,
                        R.id.textViewHeaderDescription,
                    )
                val titleView = c_2.m(R.id.textViewHeaderTitle, itemView) as MaterialTextView? ?: throw resourceNotFound(
                        itemView,
                        R.id.textViewHeaderTitle,
                    )
                RedeemHeaderBinding(
                    itemView as ConstraintLayout,
                    iconView,
                    descriptionView,
                    titleView,
                )
            }
            // Limit selector row: the decrement and increment buttons, the seek bar and the
            // applied sum text must all exist.
            1 -> {
                val decrementButton = c_2.m(R.id.buttonLimitDecrement, itemView) as MaterialButton? ?: throw resourceNotFound(
                        itemView,
                        R.id.buttonLimitDecrement,
                    )
                val incrementButton = c_2.m(R.id.buttonLimitIncrement, itemView) as MaterialButton? ?: throw resourceNotFound(
                        itemView,
                        R.id.buttonLimitIncrement,
                    )
                val limitSelector = c_2.m(R.id.seekBarLimitSelector, itemView) as AppCompatSeekBar? ?: throw resourceNotFound(
                        itemView,
                        R.id.seekBarLimitSelector,
                    )
                val sumValueView = c_2.m(R.id.textViewAppliedLimitSumValue, itemView) as MaterialTextView? ?: throw resourceNotFound(
                        itemView,
                        R.id.textViewAppliedLimitSumValue,
                    )
                RedeemLimitSelectorBinding(
                    itemView as ConstraintLayout,
                    decrementButton,
                    incrementButton,
                    limitSelector,
                    sumValueView,
                )
            }
            // Redeem entry row: sixteen ids are looked up in order, and the first one missing
            // aborts the binding with its resource name.
            2 -> {
                val pricesBarrierView = c_2.m(R.id.barrierPricesTop, itemView) as Barrier? ?: throw resourceNotFound(
                        itemView,
                        R.id.barrierPricesTop,
                    )
                val entryCounterView = c_2.m(R.id.counterViewRedeemEntry, itemView) as CounterView? ?: throw resourceNotFound(
                        itemView,
                        R.id.counterViewRedeemEntry,
                    )
                val addToCartButton = c_2.m(R.id.cscButtonAddToCart, itemView) as AddToCartButton? ?: throw resourceNotFound(
                        itemView,
                        R.id.cscButtonAddToCart,
                    )
                val entryBottomGuideline = c_2.m(R.id.guidelineRedeemEntryBottom, itemView) as Guideline? ?: throw resourceNotFound(
                        itemView,
                        R.id.guidelineRedeemEntryBottom,
                    )
                val entryEndGuideline = c_2.m(R.id.guidelineRedeemEntryEnd, itemView) as Guideline? ?: throw resourceNotFound(
                        itemView,
                        R.id.guidelineRedeemEntryEnd,
                    )
                val entryStartGuideline = c_2.m(R.id.guidelineRedeemEntryStart, itemView) as Guideline? ?: throw resourceNotFound(
                        itemView,
                        R.id.guidelineRedeemEntryStart,
                    )
                val entryTopGuideline = c_2.m(R.id.guidelineRedeemEntryTop, itemView) as Guideline? ?: throw resourceNotFound(
                        itemView,
                        R.id.guidelineRedeemEntryTop,
                    )
                val entryPosterView = c_2.m(R.id.imageViewRedeemEntryPoster, itemView) as AppCompatImageView? ?: throw resourceNotFound(
                        itemView,
                        R.id.imageViewRedeemEntryPoster,
                    )
                val addToCardButtonsLayout = c_2.m(R.id.layoutAddToCardButtons, itemView) as FrameLayout? ?: throw resourceNotFound(
                        itemView,
                        R.id.layoutAddToCardButtons,
                    )
                val costBonusesLayout = c_2.m(R.id.linearRedeemCostBonuses, itemView) as LinearLayout? ?: throw resourceNotFound(
                        itemView,
                        R.id.linearRedeemCostBonuses,
                    )
                val redeemCostRublesView = c_2.m(R.id.priceViewRedeemCostRubles, itemView) as PriceView? ?: throw resourceNotFound(
                        itemView,
                        R.id.priceViewRedeemCostRubles,
                    )
                val productLabelsView = c_2.m(R.id.productLabelsViewRedeemEntry, itemView) as ProductLabelsView? ?: throw resourceNotFound(
                        itemView,
                        R.id.productLabelsViewRedeemEntry,
                    )
                val minRetailPriceValueView = c_2.m(R.id.textViewMinRetailPriceValue, itemView) as MaterialTextView? ?: throw resourceNotFound(
                        itemView,
                        R.id.textViewMinRetailPriceValue,
                    )
                val redeemCostBonusesView = c_2.m(R.id.textViewRedeemCostBonuses, itemView) as MaterialTextView? ?: throw resourceNotFound(
                        itemView,
                        R.id.textViewRedeemCostBonuses,
                    )
                val entryDescriptionView = c_2.m(R.id.textViewRedeemEntryDescription, itemView) as MaterialTextView? ?: throw resourceNotFound(
                        itemView,
                        R.id.textViewRedeemEntryDescription,
                    )
                val entryTitleView = c_2.m(R.id.textViewRedeemEntryTitle, itemView) as MaterialTextView? ?: throw resourceNotFound(
                        itemView,
                        R.id.textViewRedeemEntryTitle,
                    )
                // The constructor takes the root and ten of the looked-up views positionally;
                // several share a type such as MaterialTextView, so swapping two of them here
                // would still compile.
                RedeemEntryBinding(
                    itemView as ConstraintLayout,
                    entryCounterView,
                    addToCartButton,
                    entryPosterView,
                    addToCardButtonsLayout,
                    redeemCostRublesView,
                    productLabelsView,
                    minRetailPriceValueView,
                    redeemCostBonusesView,
                    entryDescriptionView,
                    entryTitleView,
                )
            }
            // Avatar row: the root must be a RelativeLayout, and the avatar image, title and
            // divider ids must all exist.
            7 -> {
                val avatarView = c_2.m(R.id.imageAvatar, itemView) as AppCompatImageView? ?: throw resourceNotFound(
                        itemView,
                        R.id.imageAvatar,
                    )
                val titleView = c_2.m(R.id.textTitle, itemView) as AppCompatTextView? ?: throw resourceNotFound(
                        itemView,
                        R.id.textTitle,
                    )
                val dividerView = c_2.m(R.id.viewDivider, itemView) as HorizontalDividerView? ?: throw resourceNotFound(
                        itemView,
                        R.id.viewDivider,
                    )
                AvatarBinding(
                    itemView as RelativeLayout,
                    avatarView,
                    titleView,
                )
            }
            // Plain text row with a divider; the root must be a LinearLayout.
            8 -> {
                val titleView = c_2.m(R.id.textTitle, itemView) as AppCompatTextView? ?: throw resourceNotFound(
                        itemView,
                        R.id.textTitle,
                    )
                val dividerView = c_2.m(R.id.viewDivider, itemView) as HorizontalDividerView? ?: throw resourceNotFound(
                        itemView,
                        R.id.viewDivider,
                    )
                LinearTextBinding(
                    itemView as LinearLayout,
                    titleView,
                )
            }
            // Email input row with a switch, under a ConstraintLayout root.
            9 -> {
                val inputView = c_2.m(R.id.inputViewEmail, itemView) as InputView? ?: throw resourceNotFound(
                        itemView,
                        R.id.inputViewEmail,
                    )
                // layoutSwitcherClicker is taken as a plain View with no cast, so any view type
                // carrying that id is accepted.
                val clickerView = c_2.m(R.id.layoutSwitcherClicker, itemView) ?: throw resourceNotFound(
                        itemView,
                        R.id.layoutSwitcherClicker,
                    )
                val progressView = c_2.m(R.id.progress, itemView) as AVProgressbar? ?: throw resourceNotFound(
                        itemView,
                        R.id.progress,
                    )
                val switcherView = c_2.m(R.id.switcher, itemView) as SwitchCompat? ?: throw resourceNotFound(
                        itemView,
                        R.id.switcher,
                    )
                val alertView = c_2.m(R.id.textAlert, itemView) as AppCompatTextView? ?: throw resourceNotFound(
                        itemView,
                        R.id.textAlert,
                    )
                val emailView = c_2.m(R.id.textEmail, itemView) as AppCompatTextView? ?: throw resourceNotFound(
                        itemView,
                        R.id.textEmail,
                    )
                EmailInputBinding(
                    itemView as ConstraintLayout,
                    inputView,
                    clickerView,
                    progressView,
                    switcherView,
                    alertView,
                    emailView,
                )
            }
            // Progress-and-switch row under a FrameLayout root; the progress, switch and divider
            // ids must all exist.
            10 -> {
                val progressView = c_2.m(R.id.progress, itemView) as AVProgressbar? ?: throw resourceNotFound(
                        itemView,
                        R.id.progress,
                    )
                val switcherView = c_2.m(R.id.switcher, itemView) as SwitchCompat? ?: throw resourceNotFound(
                        itemView,
                        R.id.switcher,
                    )
                val dividerView = c_2.m(R.id.viewDivider, itemView) as HorizontalDividerView? ?: throw resourceNotFound(
                        itemView,
                        R.id.viewDivider,
                    )
                ProgressSwitchBinding(
                    itemView as FrameLayout,
                    progressView,
                    switcherView,
                )
            }
            11 -> {
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                // The row has no children to look up: the item view itself must be an
                // AppCompatTextView and is passed as both root and text view.
                val textView = itemView as AppCompatTextView
                TextItemBinding(textView, textView)
            }
            // Stamp program description row: the more button, dates and description text under a
            // LinearLayout root.
            26 -> {
                val moreButton = c_2.m(R.id.buttonMore, itemView) as MaterialButton? ?: throw resourceNotFound(
                        itemView,
                        R.id.buttonMore,
                    )
                val datesView = c_2.m(R.id.stampProgramDates, itemView) as TextView? ?: throw resourceNotFound(
                        itemView,
                        R.id.stampProgramDates,
                    )
                val descriptionTextView = c_2.m(R.id.stampProgramDescriptionText, itemView) as TextView? ?: throw resourceNotFound(
                        itemView,
                        R.id.stampProgramDescriptionText,
                    )
                // Four-argument StampProgramBinding constructor, distinct from the screen-level
                // one built in bindFragment.
                StampProgramBinding(
                    itemView as LinearLayout,
                    moreButton,
                    datesView,
                    descriptionTextView,
                )
            }
            // Stamp program header row with a tag and a title under a LinearLayout root.
            27 -> {
                val tagView = c_2.m(R.id.norsaNixHeaderTagView, itemView) as TagView? ?: throw resourceNotFound(
                        itemView,
                        R.id.norsaNixHeaderTagView,
                    )
                val titleView = c_2.m(R.id.norsaNixHeaderTitle, itemView) as TextView? ?: throw resourceNotFound(
                        itemView,
                        R.id.norsaNixHeaderTitle,
                    )
                StampProgramHeaderBinding(
                    itemView as LinearLayout,
                    tagView,
                    titleView,
                )
            }
            else -> {
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                // The item view itself must be a StampProductsCarouselView and is passed as both
                // root and carousel.
                val carouselView = itemView as StampProductsCarouselView
                CarouselBinding(carouselView, carouselView)
            }
        }
    }

    /**
     * Returns a copy of the state with detailsState replaced. Kind 19 gives EmptyState, and every
     * other kind gives LoadingState; from invoke, that is kind 20.
     */
    fun updateDetailsState(state: StampProgramFragmentState): StampProgramFragmentState =
        when (kind) {
            19 -> state.copy(detailsState = EmptyState)
            else -> state.copy(detailsState = LoadingState)
        }

    /**
     * Calls vf.c_2.a with this as the first argument, two flags and an integer chosen by kind:
     * kind 3 uses false, true, 119, while kinds 15 and 21 both use true, false, 125.
     */
    fun vf.c_2.applyType() {
        when (kind) {
            3 -> vf.c_2.a(this, false, true, 119)
            15 -> vf.c_2.a(this, true, false, 125)
            else -> vf.c_2.a(this, true, false, 125)
        }
    }

    /**
     * Calls vf.d_2.a with three flags, a companion ViewBindingFactory and an integer. Kind 4
     * passes typeApplier (kind 3) with 254, kind 16 passes typeApplierWide (kind 15) with 251, and
     * the rest, kind 22 from invoke, pass typeApplierDefault (kind 21) with 251. The companion
     * fields are read at call time, so their declaration order does not matter here.
     */
    fun vf.d_2.applyInsets() {
        when (kind) {
            4 -> vf.d_2.a(this, true, false, false, typeApplier, 254)
            16 -> vf.d_2.a(this, false, false, true, typeApplierWide, 251)
            else -> vf.d_2.a(this, false, false, true, typeApplierDefault, 251)
        }
    }

    /**
     * Builds, but does not throw, the exception for a missing child; callers throw it.
     * getResourceName gives the package:type/entry form, so R.id.appBar appears as a name ending
     * in :id/appBar. If the id is unknown to the view's resources, getResourceName itself throws
     * Resources.NotFoundException.
     */
    private fun resourceNotFound(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

    /**
     * Shared instances for the kinds used as plain functions; each holds only its immutable kind,
     * so sharing one across callers carries no extra state.
     */
    companion object {
        // Kind 3; insetsApplierTop passes this instance into vf.d_2.a.
        @JvmField
        val typeApplier = ViewBindingFactory(3)

        // Kind 5: wraps a MessageFragmentAction in a MessageActionWrapper.
        @JvmField
        val messageFragmentMapper = ViewBindingFactory(5)

        // Kind 13: returns true only for a SearchModeEvent whose mode is HARD.
        @JvmField
        val hardActionFilter = ViewBindingFactory(13)

        // Kind 14: maps any ErrorState to the connection-error EmptyStubState.
        @JvmField
        val connectionErrorStateReducer = ViewBindingFactory(14)

        // Kind 15; insetsApplierWide passes this instance into vf.d_2.a.
        @JvmField
        val typeApplierWide = ViewBindingFactory(15)

        // Kind 16: runs applyInsets with typeApplierWide and 251.
        @JvmField
        val insetsApplierWide = ViewBindingFactory(16)

        // Kind 17 maps a ScreenEvent to an BraveLinViewButtonClick carrying its newState.
        @JvmField
        val loadedStateMapper = ViewBindingFactory(17)

        // Kind 19: sets detailsState to EmptyState.
        @JvmField
        val emptyStateUpdater = ViewBindingFactory(19)

        // Kind 20: sets detailsState to LoadingState.
        @JvmField
        val loadingStateUpdater = ViewBindingFactory(20)

        // Kind 21; it gets the same applyType arguments as typeApplierWide, and
        // insetsApplierDefault passes it into vf.d_2.a.
        @JvmField
        val typeApplierDefault = ViewBindingFactory(21)

        // Kind 23: maps ActionFirst or ActionDefault to StampDetailsAction.CLOSE.
        @JvmField
        val actionToStateMapper = ViewBindingFactory(23)

        // Kind 24: maps every ScreenEvent to StampDetailsAction.RETRY.
        @JvmField
        val resultToStateMapper = ViewBindingFactory(24)

        // Kind 28: turns an OnProductCardClicked into ShowStampProductDetails for the product's
        // id.
        @JvmField
        val wrapperStateMapper = ViewBindingFactory(28)

        // Kind 4: runs applyInsets with typeApplier and 254.
        @JvmField
        val insetsApplierTop = ViewBindingFactory(4)

        // Kind 22: runs applyInsets with typeApplierDefault and 251.
        @JvmField
        val insetsApplierDefault = ViewBindingFactory(22)
    }
}
