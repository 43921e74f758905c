/*
 * Turns one numeric id into a single-argument operation: converting widget, banner, choice, offer,
 * refresh and product events into feed actions, testing for placeholder items, or building typed
 * view bindings from a fragment's view or a RecyclerView holder's item view. invoke is the entry
 * point and dispatches on id. It sends ids 22, 25 and 27 to bindFragment and every id it does not
 * list to bindViewHolder, whose else branch catches ids without their own case. Binding branches
 * look up children through requireViewId, which throws a NullPointerException naming the resource
 * when a view is absent, and cast layout roots, which throws ClassCastException on a different
 * root type. The only state is the immutable id, so the companion instances hold nothing that
 * changes between calls.
 */
package app.feed.holders

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.c_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

import kotlin.jvm.internal.Lambda

import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.feature.feed.screens.feed.view.CategoriesWidgetView
import ru.av.feature.filters.screens.filters.view.FilterSkeletonView
import ru.av.feature.loyalty.screens.cards.view.SettingsMainActionButton
import ru.av.mainfeed.MainFeedRouletteWidgetView
import ru.av.vkusomania.R
import ru.av.widget.searchcard.SearchCardView
import ru.av.widget.searchview.SearchView
import ru.av.widgets.cards.stories.StoriesCarouselView
import ru.av.widgets.carousel.offers.OffersCarouselView
import ru.av.widgets.carousel.product.ProductsCarouselView
import ru.av.widgets.cartalert.AlertView
import ru.av.widgets.ecomloyalty.views.subscribed.EcomLoyaltyWidgetSubscribedView
import ru.av.widgets.expandablechipgroup.ExpandableChipGroup
import ru.av.widgets.help.HelpWidgetView
import ru.av.widgets.invitation.InvitationView
import ru.av.widgets.loyalty.views.BravoVanWidgetUnsubscribedView
import ru.av.widgets.priceview.PriceView
import ru.av.widgets.progressbar.SegmentedProgressBar
import ru.av.widgets.progressbutton.ProgressButton
import ru.av.widgets.quest.feedwidget.view.QuestSubscribedWidgetView
import ru.av.widgets.quest.feedwidget.view.QuestUnsubscribedWidgetView
import ru.av.widgets.stamps.mainfeed.MainFeedStampsWidgetView
import ru.av.widgets.tag.TagView

import bannerclick.BannerClick
import binding.LayoutBinding
import cards.AlertWidgetState
import cards.MainActionBinding
import choice.ChoiceAccepted
import choice.ChoiceDeclined
import choice.ChoiceDismissed
import choice.ChoiceEvent
import feedaction.AcceptChoice
import feedaction.DeclineChoice
import feedaction.DismissChoice
import feedaction.HandleProductEvent
import feedaction.OpenBanner
import feedaction.OpenOffer
import feedaction.OpenWidgetItem
import feedaction.OpenWidgetMore
import feedaction.RefreshFeed
import feedwidgets.CategoriesWidgetState
import feedwidgets.EcomLoyaltyCompletedBinding
import feedwidgets.EcomLoyaltyWidgetState
import feedwidgets.HelpWidgetState
import feedwidgets.InvitationWidgetState
import feedwidgets.LastOrderBinding
import feedwidgets.LoyaltyFeedWidgetState
import feedwidgets.MainFeedRouletteWidgetState
import feedwidgets.MainFeedStampsWidgetState
import feedwidgets.OffersCarouselState
import feedwidgets.ProductsCarouselState
import feedwidgets.QuestSubscribedWidgetState
import feedwidgets.QuestUnsubscribedWidgetState
import feedwidgets.SearchCardState
import feedwidgets.StoriesCarouselState
import filters.FilterCategoryBinding
import filters.FilterItemBinding
import filters.FiltersBinding
import filters.FiltersSearchBinding
import offerclick.OfferClick
import placeholder.PlaceholderItem
import productevent.ProductEvent
import refresh.RefreshClicked
import refresh.RefreshEvent
import screenaction.ScreenAction
import screeneffect.CloseScreen
import widgetclick.WidgetClick
import widgetclick.WidgetItemClick
import widgetclick.WidgetMoreClick

/**
 * Создание биндингов из ViewHolder или фрагмента и преобразование событий виджетов в действия ленты;
 * конкретная операция выбирается по [id].
 */
class ViewBindingFactory(@JvmField val id: Int) : Lambda<Any>(1), Function1<Any?, Any> {

    /**
     * Reads views from fragment.requireView(), so it must run after the fragment's view exists and
     * before it is destroyed, or requireView throws IllegalStateException. Id 22 yields
     * FiltersBinding and 25 yields FiltersSearchBinding. Every other id, including 27 as sent by
     * invoke, yields MainActionBinding.
     */
    fun bindFragment(fragment: Fragment): LayoutBinding = when (id) {
        22 -> with(fragment.requireView()) {
            val buttonFiltersClear = requireViewId<MaterialButton>(this, R.id.buttonFiltersClear)
            val filtersButtonApplyFilters = requireViewId<ProgressButton>(this, R.id.filtersButtonApplyFilters)
            val filtersLayoutApplyFilters = requireViewId<FrameLayout>(this, R.id.filtersLayoutApplyFilters)
            val filtersRecyclerView = requireViewId<AvRecyclerView>(this, R.id.filtersRecyclerView)
            val filtersSkeletonView = requireViewId<FilterSkeletonView>(this, R.id.filtersSkeletonView)
            // The title is looked up only to assert that it exists: its value is dropped and
            // FiltersBinding takes no title, but a missing view still throws here.
            requireViewId<AppCompatTextView>(
                this,
                R.id.filtersTextViewBottomSheetTitle,
            )
            val filtersTextViewSelectedCounter = requireViewId<TagView>(
                this,
                R.id.filtersTextViewSelectedCounter,
            )
            // Same presence check for the title background; the binding receives only the root and
            // the six views kept above.
            requireViewId<View>(this, R.id.titleBackgroundView)
            // The root cast runs after all lookups, so a missing child is reported before a root
            // that is not a ConstraintLayout.
            FiltersBinding(
                this as ConstraintLayout,
                buttonFiltersClear,
                filtersButtonApplyFilters,
                filtersLayoutApplyFilters,
                filtersRecyclerView,
                filtersSkeletonView,
                filtersTextViewSelectedCounter,
            )
        }
        25 -> with(fragment.requireView()) {
            val buttonApplySelectedFilters = requireViewId<MaterialButton>(this, R.id.buttonApplySelectedFilters)
            val buttonBack = requireViewId<MaterialButton>(this, R.id.buttonBack)
            // Presence check only; the search field below is kept, its background view is not.
            requireViewId<View>(this, R.id.editTextBackgroundView)
            val editTextFiltersSearch = requireViewId<SearchView>(this, R.id.editTextFiltersSearch)
            val frameLayoutButtonApplySelectedFilters = requireViewId<FrameLayout>(
                this,
                R.id.frameLayoutButtonApplySelectedFilters,
            )
            val recyclerViewFiltersSearch = requireViewId<AvRecyclerView>(this, R.id.recyclerViewFiltersSearch)
            val textViewButtonClear = requireViewId<AppCompatTextView>(this, R.id.textViewButtonClear)
            val textViewEmptySearchResult = requireViewId<TextView>(this, R.id.textViewEmptySearchResult)
            val textViewFilterCategory = requireViewId<AppCompatTextView>(this, R.id.textViewFilterCategory)
            requireViewId<View>(this, R.id.titleBackgroundView)
            // Two lookups above are checks only; the binding takes the root plus eight views, in
            // the order they were looked up.
            FiltersSearchBinding(
                this as ConstraintLayout,
                buttonApplySelectedFilters,
                buttonBack,
                editTextFiltersSearch,
                frameLayoutButtonApplySelectedFilters,
                recyclerViewFiltersSearch,
                textViewButtonClear,
                textViewEmptySearchResult,
                textViewFilterCategory,
            )
        }
        else -> with(fragment.requireView()) {
            // Fallback reached by id 27 through invoke, and on a direct call by any id other than
            // 22 or 25.
            val bonusesRecyclerViewFeedContent = requireViewId<AvRecyclerView>(
                this,
                R.id.bonusesRecyclerViewFeedContent,
            )
            val buttonMainAction = requireViewId<SettingsMainActionButton>(this, R.id.buttonMainAction)
            // Here the root is cast between lookups, so a wrong root type surfaces only after the
            // recycler and button lookups have succeeded.
            val root = this as ConstraintLayout
            // The frame around the action button must exist but is not stored; MainActionBinding
            // holds the root, the list, the button and the snackbar container.
            requireViewId<FrameLayout>(this, R.id.frameMainAction)
            val snakbarContainer = requireViewId<FrameLayout>(this, R.id.snakbarContainer)
            MainActionBinding(
                root,
                bonusesRecyclerViewFeedContent,
                buttonMainAction,
                snakbarContainer,
            )
        }
    }

    /**
     * Builds the binding from viewHolder.itemView. Ids 0, 7, 24 and 26 look up children inside a
     * plain layout. The other listed ids require the item view itself to be a specific custom
     * widget and wrap it as a state object. Any id without a case falls to the AlertView branch;
     * for example, id 29 passed through invoke lands there, so a holder whose root is not an
     * AlertView throws ClassCastException.
     */
    fun bindViewHolder(viewHolder: RecyclerView.ViewHolder): LayoutBinding = when (id) {
        0 -> with(viewHolder.itemView) {
            // Four guidelines are required by these checks, but EcomLoyaltyCompletedBinding
            // receives none of them.
            requireViewId<Guideline>(this, R.id.guidelineBottom)
            requireViewId<Guideline>(this, R.id.guidelineEnd)
            requireViewId<Guideline>(this, R.id.guidelineStart)
            requireViewId<Guideline>(this, R.id.guidelineTop)
            val imageViewEcomLoyaltyGift = requireViewId<AppCompatImageView>(this, R.id.imageViewEcomLoyaltyGift)
            val segmentedProgressEcomLoyaltyCompleted = requireViewId<SegmentedProgressBar>(
                this,
                R.id.segmentedProgressEcomLoyaltyCompleted,
            )
            val tagViewEcomCompleted = requireViewId<TagView>(this, R.id.tagViewEcomCompleted)
            val textViewEcomLoyaltySubtitle = requireViewId<MaterialTextView>(this, R.id.textViewEcomLoyaltySubtitle)
            val textViewEcomLoyaltyTitle = requireViewId<MaterialTextView>(this, R.id.textViewEcomLoyaltyTitle)
            EcomLoyaltyCompletedBinding(
                this as ConstraintLayout,
                imageViewEcomLoyaltyGift,
                segmentedProgressEcomLoyaltyCompleted,
                tagViewEcomCompleted,
                textViewEcomLoyaltySubtitle,
                textViewEcomLoyaltyTitle,
            )
        }
        // The item view must itself be this widget type, and the same instance is passed twice to
        // the state constructor. The widget branches that follow use the same pattern, and the id
        // only decides which view type the root is cast to.
        2 -> with((viewHolder.itemView ?: throw NullPointerException("rootView")) as EcomLoyaltyWidgetSubscribedView) {
            EcomLoyaltyWidgetState(this, this)
        }
        4 -> with((viewHolder.itemView ?: throw NullPointerException("rootView")) as HelpWidgetView) {
            HelpWidgetState(this, this)
        }
        6 -> with((viewHolder.itemView ?: throw NullPointerException("rootView")) as InvitationView) {
            InvitationWidgetState(this, this)
        }
        7 -> with(viewHolder.itemView) {
            val buttonGetOrderInStore = requireViewId<MaterialButton>(this, R.id.buttonGetOrderInStore)
            val buttonPayLastOrder = requireViewId<MaterialButton>(this, R.id.buttonPayLastOrder)
            val groupDeliveryInformation = requireViewId<Group>(this, R.id.groupDeliveryInformation)
            // The guidelines and the buttons container are presence checks only; LastOrderBinding
            // takes eleven arguments: the root plus ten views.
            requireViewId<Guideline>(this, R.id.guidelineBottom)
            requireViewId<Guideline>(this, R.id.guidelineTop)
            val lastOrderImageViewStartDrawable = requireViewId<AppCompatImageView>(this, R.id.lastOrderImageViewStartDrawable)
            val lastOrderPriceView = requireViewId<PriceView>(this, R.id.lastOrderPriceView)
            val lastOrderTextViewDeliveryAddress = requireViewId<AppCompatTextView>(this, R.id.lastOrderTextViewDeliveryAddress)
            val lastOrderTextViewDeliveryTime = requireViewId<AppCompatTextView>(this, R.id.lastOrderTextViewDeliveryTime)
            val lastOrderTextViewHeader = requireViewId<AppCompatTextView>(this, R.id.lastOrderTextViewHeader)
            requireViewId<FrameLayout>(this, R.id.linearLayoutButtonsContainer)
            val textViewOrderDescription = requireViewId<AppCompatTextView>(this, R.id.textViewOrderDescription)
            val textViewWatchOnMapLabel = requireViewId<TextView>(this, R.id.textViewWatchOnMapLabel)
            LastOrderBinding(
                this as ConstraintLayout,
                buttonGetOrderInStore,
                buttonPayLastOrder,
                groupDeliveryInformation,
                lastOrderImageViewStartDrawable,
                lastOrderPriceView,
                lastOrderTextViewDeliveryAddress,
                lastOrderTextViewDeliveryTime,
                lastOrderTextViewHeader,
                textViewOrderDescription,
                textViewWatchOnMapLabel,
            )
        }
        8 -> with((viewHolder.itemView ?: throw NullPointerException("rootView")) as QuestSubscribedWidgetView) {
            QuestSubscribedWidgetState(this, this)
        }
        9 -> with((viewHolder.itemView ?: throw NullPointerException("rootView")) as QuestUnsubscribedWidgetView) {
            QuestUnsubscribedWidgetState(this, this)
        }
        11 -> with((viewHolder.itemView ?: throw NullPointerException("rootView")) as BravoVanWidgetUnsubscribedView) {
            LoyaltyFeedWidgetState(this, this)
        }
        12 -> with((viewHolder.itemView ?: throw NullPointerException("rootView")) as CategoriesWidgetView) {
            CategoriesWidgetState(this, this)
        }
        13 -> with((viewHolder.itemView ?: throw NullPointerException("rootView")) as ProductsCarouselView) {
            ProductsCarouselState(this, this)
        }
        14 -> with((viewHolder.itemView ?: throw NullPointerException("rootView")) as MainFeedRouletteWidgetView) {
            MainFeedRouletteWidgetState(this, this)
        }
        16 -> with((viewHolder.itemView ?: throw NullPointerException("rootView")) as SearchCardView) {
            SearchCardState(this, this)
        }
        17 -> with((viewHolder.itemView ?: throw NullPointerException("rootView")) as OffersCarouselView) {
            OffersCarouselState(this, this)
        }
        18 -> with((viewHolder.itemView ?: throw NullPointerException("rootView")) as MainFeedStampsWidgetView) {
            MainFeedStampsWidgetState(this, this)
        }
        19 -> with((viewHolder.itemView ?: throw NullPointerException("rootView")) as StoriesCarouselView) {
            StoriesCarouselState(this, this)
        }
        24 -> with(viewHolder.itemView) {
            val filtersExpandableChipGroup = requireViewId<ExpandableChipGroup>(this, R.id.filtersExpandableChipGroup)
            val filtersTextViewFilterCategoryTitle = requireViewId<AppCompatTextView>(
                this,
                R.id.filtersTextViewFilterCategoryTitle,
            )
            // Unlike the other lookup branches, this one requires the row root to be a
            // RelativeLayout, not a ConstraintLayout.
            FilterCategoryBinding(
                this as RelativeLayout,
                filtersExpandableChipGroup,
                filtersTextViewFilterCategoryTitle,
            )
        }
        26 -> with(viewHolder.itemView) {
            val imageViewSelectedItem = requireViewId<AppCompatImageView>(this, R.id.imageViewSelectedItem)
            val textViewFilterItem = requireViewId<AppCompatTextView>(this, R.id.textViewFilterItem)
            // The root must be a ConstraintLayout; only the selection icon and the label are
            // bound.
            FilterItemBinding(
                this as ConstraintLayout,
                imageViewSelectedItem,
                textViewFilterItem,
            )
        }
        else -> with((viewHolder.itemView ?: throw NullPointerException("rootView")) as AlertView) {
            AlertWidgetState(this, this)
        }
    }

    /**
     * Returns one of three kinds of result: a feed action built from an event, a Boolean
     * placeholder test, or a LayoutBinding. Each casting branch fails with an exception on null or
     * a wrong type instead of returning. For example, ViewBindingFactory(3) given a BannerClick
     * returns OpenBanner with that click's value. ViewBindingFactory(13) given a holder goes to
     * bindViewHolder and returns ProductsCarouselState.
     */
    override fun invoke(p1: Any?): Any = when (id) {
        // The when has no else, so WidgetItemClick and WidgetMoreClick together cover every
        // WidgetClick, and a new subtype would stop this from compiling. Only item clicks carry
        // their value forward.
        1 -> when (val action = p1 as WidgetClick) {
            is WidgetItemClick -> OpenWidgetItem(action.value)
            is WidgetMoreClick -> OpenWidgetMore
        }
        3 -> OpenBanner((p1 as BannerClick).value)
        // Accept and decline pass the event value on; dismissal maps to the DismissChoice object
        // with no data.
        5 -> when (val event = p1 as ChoiceEvent) {
            is ChoiceAccepted -> AcceptChoice(event.value)
            is ChoiceDeclined -> DeclineChoice(event.value)
            is ChoiceDismissed -> DismissChoice
        }
        10 -> OpenOffer((p1 as OfferClick).value)
        // RefreshClicked is the only case this exhaustive when needs, so every RefreshEvent
        // becomes RefreshFeed.
        15 -> when (p1 as RefreshEvent) {
            RefreshClicked -> RefreshFeed
        }
        // The product event is wrapped as it is, without unpacking its contents.
        20 -> HandleProductEvent(p1 as ProductEvent)
        // Ids 21 and 23 return a Boolean instead of an action. The is check yields false for null
        // or any other type, so these two branches never throw.
        21 -> p1 is PlaceholderItem
        // Ids 22, 25 and 27 all take a Fragment. The result depends on id, with 27 reaching
        // bindFragment's else branch and MainActionBinding.
        22 -> bindFragment(p1 as Fragment)
        23 -> p1 is PlaceholderItem
        25 -> bindFragment(p1 as Fragment)
        27 -> bindFragment(p1 as Fragment)
        // The cast only verifies that p1 is a ScreenAction; whichever action it is, the result is
        // the CloseScreen object.
        28 -> {
            p1 as ScreenAction
            CloseScreen
        }
        else -> bindViewHolder(p1 as RecyclerView.ViewHolder)
    }

    /**
     * Shared instances exist only for ids whose invoke branch maps an event or tests for a
     * placeholder; none of them covers a binding id.
     */
    companion object {
        @JvmField
        val WIDGET_CLICK = ViewBindingFactory(1)

        @JvmField
        val BANNER_CLICK = ViewBindingFactory(3)

        @JvmField
        val CHOICE = ViewBindingFactory(5)

        @JvmField
        val OFFER_CLICK = ViewBindingFactory(10)

        @JvmField
        val REFRESH = ViewBindingFactory(15)

        @JvmField
        val PRODUCT_EVENT = ViewBindingFactory(20)

        /**
         * Ids 21 and 23 run identical branch logic, so IS_PLACEHOLDER and IS_PLACEHOLDER_ITEM
         * return the same result for any input.
         */
        @JvmField
        val IS_PLACEHOLDER = ViewBindingFactory(21)

        @JvmField
        val IS_PLACEHOLDER_ITEM = ViewBindingFactory(23)

        @JvmField
        val CLOSE_SCREEN = ViewBindingFactory(28)
    }
}

/**
 * Ищет обязательную дочернюю вью; если её нет, бросает NPE с именем ресурса.
 */
private inline fun <reified T : View> requireViewId(root: View, id: Int): T =
    c_2.m(id, root) as T?
        ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
