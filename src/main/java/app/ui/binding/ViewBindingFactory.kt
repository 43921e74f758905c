/*
 * Packs several small mappers into one function object whose integer variant chooses what invoke
 * does: it builds view bindings from a view holder's item view or a fragment's root view, maps
 * loyalty card and toggle actions, rewrites list state, resets benefits state, or forwards a
 * marker to navigation. invoke casts its argument to the type the variant expects and routes to
 * bindViewHolder, bindFragmentView, reduceListState or resetScreenState. Each of those switches on
 * the same variant again, so a variant must reach the helper that lists it. A variant none of them
 * lists lands in that helper's else branch.
 */
package app.ui.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.c_2
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView
import state.ListState
import app.model.Comment
import app.model.ParcelableItem
import app.model.Phone
import app.bonuses.LoadingStatus
import app.benefits.settings.BenefitsCategoryState
import app.cards.action.LoyaltyCardViewActionWrapper
import app.settings3.Marker
import navigation.NavigationHelper
import loyaltycard.LoyaltyCardViewAction
import toggle.OnItemSelectedAction
import ru.av.widget.togglebutton.simple.SimpleToggleItemUiModel
import togglebutton.ui.FirstTextItem
import togglebutton.ui.SecondTextItem
import family4.SwitchToggle
import family4.ToggleSection
import databinding.AlertItemBinding
import databinding.BonusesToMilesBinding
import databinding.ClickableCardBinding
import databinding.ExchangeInputBinding
import databinding.ExchangeInputPinBinding
import databinding.ExchangeRatesBinding
import databinding.ExchangeScreenBinding
import databinding.FeedActionBinding
import databinding.FeedBinding
import databinding.HeaderBinding
import databinding.InputBinding
import databinding.ListItemBinding
import databinding.LoyaltyCardItemBinding
import databinding.LoyaltyCardSummaryBinding
import databinding.MaterialTextBinding
import databinding.MemberRadioBinding
import databinding.MemberSwitchBinding
import databinding.PartnerCardPlaceholderBinding
import databinding.RadioItemBinding
import databinding.RecyclerBinding
import databinding.RoundedImageInfoBinding
import databinding.SecondaryInputBinding
import databinding.TabPagerBinding
import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.feature.loyalty.screens.cards.view.SettingsMainActionButton
import ru.av.feature.loyalty.screens.exchange.view.ExchangeInputView
import ru.av.vkusomania.R
import ru.av.widgets.cartalert.AlertView
import ru.av.widgets.errorview.ErrorView
import ru.av.widgets.inputview.InputView
import ru.av.widgets.loyaltycard.card.LoyaltyCardView
import ru.av.widgets.navigation.tabbar.TabBar
import ru.av.widgets.partnercard.placeholder.PartnerCardPlaceholderView
import ru.av.widgets.pinview.PinCodeInputView
import ru.av.widgets.roundedimageview.RoundedImageView

/**
 * Looks up a child view the layout must contain; a missing view fails with
 * its resource name, as generated view bindings do.
 */
private inline fun <reified T : View> View.findRequiredView(id: Int): T {
    // Only a null result is handled here; the as T? cast on the next line still throws
    // ClassCastException if the view found has another type.
    val child: View? = c_2.m(id, this)
    return child as T? ?: throw NullPointerException(
        "Missing required view with ID: " + resources.getResourceName(id),
    )
}

/** Shared function object; [variant] selects which behaviour [invoke] runs. */
class ViewBindingFactory(@JvmField val variant: Int) : (Any?) -> Any? {

    /**
     * Shared instances for the variants that do not build bindings; they hold no state, so one
     * instance per variant serves every caller.
     */
    companion object {
        @JvmField val loyaltyCardActionMapper = ViewBindingFactory(1)
        @JvmField val screenStateReset = ViewBindingFactory(11)
        @JvmField val screenStateClear = ViewBindingFactory(12)
        @JvmField val activateListState = ViewBindingFactory(22)
        @JvmField val loadingListState = ViewBindingFactory(23)
        @JvmField val sheetExpander = ViewBindingFactory(28)
        @JvmField val toggleSectionMapper = ViewBindingFactory(29)
    }

    /**
     * The cast in each branch fixes the argument type a variant accepts; a mismatched argument
     * throws ClassCastException. Variants 29 and above, and any negative number, fall to else and
     * are read as a toggle selection.
     */
    override fun invoke(value: Any?): Any? = when (variant) {
        0 -> bindViewHolder(value as RecyclerView.ViewHolder)
        // Wraps the action unchanged in LoyaltyCardViewActionWrapper.
        1 -> LoyaltyCardViewActionWrapper(value as LoyaltyCardViewAction)
        2 -> bindViewHolder(value as RecyclerView.ViewHolder)
        3 -> bindViewHolder(value as RecyclerView.ViewHolder)
        4 -> bindFragmentView(value as Fragment)
        5 -> bindViewHolder(value as RecyclerView.ViewHolder)
        6 -> bindViewHolder(value as RecyclerView.ViewHolder)
        7 -> bindViewHolder(value as RecyclerView.ViewHolder)
        8 -> bindViewHolder(value as RecyclerView.ViewHolder)
        9 -> bindViewHolder(value as RecyclerView.ViewHolder)
        10 -> bindFragmentView(value as Fragment)
        11 -> resetScreenState(value as BenefitsCategoryState)
        12 -> resetScreenState(value as BenefitsCategoryState)
        13 -> bindFragmentView(value as Fragment)
        14 -> bindViewHolder(value as RecyclerView.ViewHolder)
        15 -> bindViewHolder(value as RecyclerView.ViewHolder)
        16 -> bindViewHolder(value as RecyclerView.ViewHolder)
        17 -> bindViewHolder(value as RecyclerView.ViewHolder)
        18 -> bindFragmentView(value as Fragment)
        19 -> bindFragmentView(value as Fragment)
        20 -> bindViewHolder(value as RecyclerView.ViewHolder)
        21 -> bindViewHolder(value as RecyclerView.ViewHolder)
        // Variants 22 and 23 share a method but not a result: reduceListState switches on the
        // variant again to choose enabled/ACTIVE or disabled/LOADING.
        22 -> reduceListState(value as ListState<ParcelableItem>)
        23 -> reduceListState(value as ListState<ParcelableItem>)
        24 -> bindFragmentView(value as Fragment)
        25 -> bindViewHolder(value as RecyclerView.ViewHolder)
        26 -> bindViewHolder(value as RecyclerView.ViewHolder)
        27 -> bindViewHolder(value as RecyclerView.ViewHolder)
        // Returns Unit, not the marker, so callers get no value back from this variant; the marker
        // is only passed to NavigationHelper.handleMarker.
        28 -> value.let { it as Marker }
            .also { NavigationHelper.handleMarker(it) }
            .let { Unit }
        else -> value.let { it as OnItemSelectedAction }
            .let { it.item as SimpleToggleItemUiModel }
            .let(SimpleToggleItemUiModel::toggle)
            .let {
                // This when has no else and is used as a value, so Kotlin accepts it only if
                // FirstTextItem and SecondTextItem are the only possible kinds; the first maps to
                // INVITATIONS and the second to BENEFITS before being wrapped in SwitchToggle.
                when (it) {
                    is FirstTextItem -> ToggleSection.INVITATIONS
                    is SecondTextItem -> ToggleSection.BENEFITS
                }
            }
            .let(::SwitchToggle)
    }

    /**
     * When the item view is itself the only widget of the layout, it is cast and passed twice, as
     * root and as that widget. Compound layouts look up each child by id first. Variant 27, and
     * any other number not listed, falls to the InputView/SecondaryInputBinding branch.
     */
    fun bindViewHolder(viewHolder: RecyclerView.ViewHolder): ViewBinding = when (variant) {
        0 -> viewHolder.itemView
            .let { it as LoyaltyCardView }
            .run { LoyaltyCardItemBinding(this, this) }
        2 -> viewHolder.itemView
            .let { it as LoyaltyCardView }
            .run { LoyaltyCardSummaryBinding(this, this) }
        3 -> viewHolder.itemView
            .let { it as PartnerCardPlaceholderView }
            .run { PartnerCardPlaceholderBinding(this, this) }
        5 -> viewHolder.itemView
            .let { it as AlertView }
            .run { AlertItemBinding(this, this) }
        6 -> viewHolder.itemView
            .let { it as AppCompatTextView }
            .run { HeaderBinding(this, this) }
        7 -> viewHolder.itemView
            .let { it as ExchangeInputView }
            .run { ExchangeInputBinding(this, this) }
        8 -> viewHolder.itemView
            .let { it as PinCodeInputView }
            .run { ExchangeInputPinBinding(this, this) }
        9 -> viewHolder.itemView
            .let {
                // Children are looked up before the root cast, so a missing child fails with its
                // resource name even when the root type is also wrong.
                val textViewRate = it.findRequiredView<AppCompatTextView>(R.id.textViewRate)
                val rateConditionText = it.findRequiredView<AppCompatTextView>(R.id.textViewRateCondition)
                ExchangeRatesBinding(it as LinearLayout, textViewRate, rateConditionText)
            }
        14 -> viewHolder.itemView
            .let { it as MaterialTextView }
            .run { MaterialTextBinding(this, this) }
        15 -> viewHolder.itemView
            .let {
                val radioButton = it.findRequiredView<AppCompatRadioButton>(R.id.radioButton)
                val name = it.findRequiredView<MaterialTextView>(R.id.textViewMemberName)
                val phoneNumber = it.findRequiredView<MaterialTextView>(R.id.textViewMemberPhone)
                // MemberRadioBinding and MemberSwitchBinding (below) read the same two text ids,
                // so both layouts must declare textViewMemberName and textViewMemberPhone.
                MemberRadioBinding(it as ConstraintLayout, radioButton, name, phoneNumber)
            }
        16 -> viewHolder.itemView
            .let {
                val switchButton = it.findRequiredView<SwitchMaterial>(R.id.switchButton)
                val name = it.findRequiredView<MaterialTextView>(R.id.textViewMemberName)
                val phoneNumber = it.findRequiredView<MaterialTextView>(R.id.textViewMemberPhone)
                MemberSwitchBinding(it as ConstraintLayout, switchButton, name, phoneNumber)
            }
        17 -> viewHolder.itemView
            .let {
                val radioButton = it.findRequiredView<AppCompatRadioButton>(R.id.radioButton)
                RadioItemBinding(it as LinearLayout, radioButton)
            }
        // Defers to the binding's own bind, which does its own child lookups instead of the ones
        // written out here.
        20 -> viewHolder.itemView.run(ListItemBinding::bind)
        21 -> viewHolder.itemView
            .let {
                // Of these lookups, only the clickable zone and the two text views go into the
                // binding. The guideline and image lookups keep no result, but a missing view
                // still throws, so the layout must contain all seven.
                val viewClickableZone = it.findRequiredView<View>(R.id.clickableZone)
                it.findRequiredView<Guideline>(R.id.guidelineBottom)
                it.findRequiredView<Guideline>(R.id.guidelineEnd)
                it.findRequiredView<Guideline>(R.id.guidelineStart)
                it.findRequiredView<Guideline>(R.id.guidelineTop)
                it.findRequiredView<AppCompatImageView>(R.id.imageViewForward)
                val textName = it.findRequiredView<MaterialTextView>(R.id.textViewMemberName)
                val textPhoneNumber = it.findRequiredView<MaterialTextView>(R.id.textViewMemberPhone)
                ClickableCardBinding(it as ConstraintLayout, viewClickableZone, textName, textPhoneNumber)
            }
        25 -> viewHolder.itemView
            .let {
                val imageView = it.findRequiredView<RoundedImageView>(R.id.roundedImageView)
                val textView = it.findRequiredView<MaterialTextView>(R.id.textViewInfo)
                RoundedImageInfoBinding(it as LinearLayout, imageView, textView)
            }
        // Variants 26 and 27 both expect an InputView root and differ only in the binding class
        // they return.
        26 -> viewHolder.itemView
            .let { it as InputView }
            .run { InputBinding(this, this) }
        else -> viewHolder.itemView
            .let { it as InputView }
            .run { SecondaryInputBinding(this, this) }
    }

    /**
     * requireView throws IllegalStateException when the fragment has no view, so a caller may use
     * this only while the fragment's view exists. Variant 24, and any unlisted number, falls to
     * the FeedBinding branch.
     */
    fun bindFragmentView(fragment: Fragment): ViewBinding = when (variant) {
        4 -> fragment
            .requireView()
            .let {
                val fab = it.findRequiredView<SettingsMainActionButton>(R.id.buttonMainAction)
                val errorView = it.findRequiredView<ErrorView>(R.id.exchangeErrorView)
                val recyclerView = it.findRequiredView<AvRecyclerView>(R.id.exchangeRecyclerView)
                val frameMainAction = it.findRequiredView<FrameLayout>(R.id.frameMainAction)
                // The header text view is checked for presence only and is not passed to the
                // binding.
                it.findRequiredView<MaterialTextView>(R.id.textViewExchangeHeader)
                ExchangeScreenBinding(it as ConstraintLayout, fab, errorView, recyclerView, frameMainAction)
            }
        10 -> fragment
            .requireView()
            .let {
                // The root is cast before any lookup here, so a wrong root type fails before a
                // missing child would.
                val root = it as ConstraintLayout
                val progressBar = it.findRequiredView<CircularProgressIndicator>(R.id.progressBar)
                val textBonusesToMilesConditions =
                    it.findRequiredView<AppCompatTextView>(R.id.textBonusesToMilesConditions)
                val textBonusesToMilesLabel = it.findRequiredView<AppCompatTextView>(R.id.textBonusesToMilesLabel)
                val textInfo = it.findRequiredView<AppCompatTextView>(R.id.textInfo)
                val textMilesToBonusesConditions =
                    it.findRequiredView<AppCompatTextView>(R.id.textMilesToBonusesConditions)
                val textMilesToBonusesLabel = it.findRequiredView<AppCompatTextView>(R.id.textMilesToBonusesLabel)
                // The title is checked for presence only; the binding takes the root, the progress
                // bar and the five text views.
                it.findRequiredView<MaterialTextView>(R.id.textTitle)
                BonusesToMilesBinding(
                    root,
                    progressBar,
                    textBonusesToMilesConditions,
                    textBonusesToMilesLabel,
                    textInfo,
                    textMilesToBonusesConditions,
                    textMilesToBonusesLabel,
                )
            }
        // The fragment's root view is itself the recycler, so it serves as both the binding's root
        // and its list.
        13 -> fragment.requireView()
            .let { it as AvRecyclerView }
            .let { RecyclerBinding(it, it) }
        18 -> fragment
            .requireView()
            .let {
                val tabBar = it.findRequiredView<TabBar>(R.id.tabBar)
                val viewPager = it.findRequiredView<ViewPager2>(R.id.viewPager)
                TabPagerBinding(it as ConstraintLayout, tabBar, viewPager)
            }
        19 -> fragment
            .requireView()
            .let {
                val recyclerView = it.findRequiredView<AvRecyclerView>(R.id.bonusesRecyclerViewFeedContent)
                val fab = it.findRequiredView<SettingsMainActionButton>(R.id.buttonMainAction)
                // frameMainAction must exist but is not kept; only the recycler, the action button
                // and the snackbar container reach FeedActionBinding.
                it.findRequiredView<FrameLayout>(R.id.frameMainAction)
                val snackbarContainer = it.findRequiredView<FrameLayout>(R.id.snakbarContainer)
                FeedActionBinding(it as ConstraintLayout, recyclerView, fab, snackbarContainer)
            }
        else -> fragment
            .requireView()
            .let {
                // Same lookups as variant 19 without the snackbar container, so a layout built for
                // FeedBinding may omit it.
                val recyclerView = it.findRequiredView<AvRecyclerView>(R.id.bonusesRecyclerViewFeedContent)
                val fab = it.findRequiredView<SettingsMainActionButton>(R.id.buttonMainAction)
                it.findRequiredView<FrameLayout>(R.id.frameMainAction)
                FeedBinding(it as ConstraintLayout, recyclerView, fab)
            }
    }

    /**
     * map keeps order and length, so the new state has the same items in the same positions. Only
     * Phone and Comment are copied with a new enabled flag. Other items pass through as the same
     * instances. An empty list gives an empty state with the new status.
     */
    fun reduceListState(state: ListState<ParcelableItem>) = when (variant) {
        22 -> state.items
            .map {
                // For variant 22, a Phone with enabled = false comes out as a copy with enabled =
                // true, and the state becomes ACTIVE.
                when (it) {
                    is Phone -> it.copy(enabled = true)
                    is Comment -> it.copy(enabled = true)
                    else -> it
                }
            }
            .let { ListState.create(it, LoadingStatus.ACTIVE) }
        else -> state.items
            .map {
                // Every variant other than 22 ends here: Phone and Comment items are disabled and
                // the state becomes LOADING.
                when (it) {
                    is Phone -> it.copy(enabled = false)
                    is Comment -> it.copy(enabled = false)
                    else -> it
                }
            }
            .let { ListState.create(it, LoadingStatus.LOADING) }
    }

    /**
     * Both branches call unchecked, so variants 11 and 12 give the same result; the returned type
     * is whatever unchecked returns.
     */
    fun resetScreenState(state: BenefitsCategoryState) = when (variant) {
        11 -> state.unchecked()
        else -> state.unchecked()
    }
}
