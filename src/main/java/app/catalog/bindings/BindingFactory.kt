/*
 * Builds view-binding objects for fragments and list items, maps UI actions and events to screen
 * intents or effects, configures window insets, reduces catalog screen state, logs throwables and
 * navigates back, all chosen by the integer kind. invoke is the entry point: it casts its argument
 * to the type that kind expects, then either returns a mapped value directly or routes to
 * bindFragmentView, bindItemView, applyType, applyInsets or reduceState. Each of those helpers
 * switches on the same kind again to pick its branch. The companion object holds shared instances
 * for the mapper, insetter and reducer kinds, and applyInsets reads the matching type instances
 * from it. Instances hold no state besides kind.
 */
package app.catalog.bindings

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton

import com.bumptech.glide.c_2
import catalogbinding.CategoryHolder
import catalogbinding.CategoryErrorBinding
import catalogbinding.CatalogSnackbarBinding
import catalogbinding.CategoryFacetsBinding
import catalogbinding.CategoryButtonBinding
import i4.a_2
import app.bindings.home.ProductsOutOfStockBinding
import app.bindings.home.BannerBinding
import app.bindings.home.CartEntryCardPairBinding
import app.bindings.home.CartAlertBinding
import app.bindings.home.RelativeButtonBinding
import app.bindings.home.ProductsCarouselPairBinding
import productcard.Action2
import app.navigation5.NavigationBarUiModel
import app.navigation5.ActionFirst
import app.navigation5.ActionDefault
import app.navigation5.ActionBase
import chipactions.ChipClickedAction
import chipevents.ChipClickedEvent
import cart.ui.state.FindReplacement
import cartevents.RemoveFromCart
import cartevents.MoreActionsClick
import cart.ui.state.NoneEvent
import tilewidget.ReloadEvent
import app.bravelin.ScreenEvent
import app.favorites.CloseEffect
import app.settings3.Marker
import navigationhelpers.NavigationHelper
import app.error3.Logger2
import app.category2.ErrorState
import app.category2.HiddenState
import app.category2.BackClicked
import app.category2.BraveLinViewAction
import app.category2.SearchStubClicked
import app.category2.TileItemClicked
import app.category2.CategoryListFragmentState

import app.cart6.CartIntent
import cartactions.MoreActionsClick as CartMoreActionsClick
import app.cart6.ReferenceProductCardAction
import cartactions.RemoveFromCart as CartRemoveFromCart
import app.cart6.RemoveFromCartSwipe
import app.cart6.CartAction2

import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.core.widgets.expandable.ExpandableTextView
import ru.av.feature.productdetails.widgets.ExpandableLabel
import ru.av.vkusomania.R
import ru.av.widgets.appbar.ImageAwareAppBarLayout
import ru.av.widgets.banners.BannerView
import ru.av.widgets.carousel.product.ProductsCarouselView
import ru.av.widgets.cartentrycard.CartEntryCardView
import ru.av.widgets.dividerview.HorizontalDividerView
import ru.av.widgets.dividerview.VerticalDividerView
import ru.av.widgets.emptystubview.BraveLinView
import ru.av.widgets.expandablechipgroup.ExpandableChipGroup
import ru.av.widgets.listenableswipelayout.ListenableSwipeLayout
import ru.av.widgets.navigation.toolbar.ExpandableToolbar
import ru.av.widgets.tag.TagView
import ru.av.widgets.tile.TileWidgetView
import ru.av.widgets.view.NavigationBarView

/** Binding, mapping and insetter functions; [kind] selects which one this instance performs. */
class BindingFactory(@JvmField val kind: Int) : Function1<Any?, Any?> {
    /** Binds the views of the given fragment's layout. */
    fun bindFragmentView(fragment: Fragment): a_2 {
        // Kinds 7, 14, 21 and 25 have their own branches; every other kind falls to the else
        // branch and binds that layout, including kind 28 from invoke. Every branch starts from
        // fragment.requireView(), so this must run only after the fragment's view exists, or
        // requireView throws IllegalStateException before any lookup.
        when (this.kind) {
            // Out-of-stock layout. The lookups are nested so each runs only after the previous one
            // succeeded. The id variable is set just before each lookup, so the throw after the
            // nest names the first view for which c_2.m returned null.
            7 -> {
                val rootView: View = fragment.requireView()
                // Starts at buttonBack so that a null result from this first lookup is reported
                // under that ID.
                var id: Int = R.id.buttonBack
                val buttonBack: AppCompatImageView? = c_2.m(R.id.buttonBack, rootView)
                if (buttonBack != null) {
                    // The cast runs only once buttonBack is present. In that case a root that is
                    // not a ConstraintLayout throws ClassCastException instead of the missing-view
                    // message.
                    val constraintLayout: ConstraintLayout = rootView as ConstraintLayout
                    id = R.id.divider
                    // The divider is only checked for presence; its value is not kept.
                    if (c_2.m<HorizontalDividerView>(R.id.divider, rootView) != null) {
                        id = R.id.recyclerViewOutOfStockProducts
                        val recyclerViewOutOfStockProducts: RecyclerView? = c_2.m(
                                R.id.recyclerViewOutOfStockProducts, rootView)
                        if (recyclerViewOutOfStockProducts != null) {
                            // textViewTitle must be present for the binding to be built, although
                            // only the root, buttonBack and the recycler are passed to
                            // ProductsOutOfStockBinding.
                            id = R.id.textViewTitle
                            val textViewTitle: AppCompatTextView? = c_2.m(R.id.textViewTitle,
                                    rootView)
                            if (textViewTitle != null) {
                                return ProductsOutOfStockBinding(constraintLayout,
                                        buttonBack, recyclerViewOutOfStockProducts)
                            }
                        }
                    }
                }
                // Example: buttonBack and divider are found but recyclerViewOutOfStockProducts is
                // null. id still holds R.id.recyclerViewOutOfStockProducts, so the message ends
                // with that resource's full name in the package:type/entry form that
                // getResourceName gives.
                val missingId: String = rootView.getResources().getResourceName(id)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
            // Category list layout. appbar and the facets and sort buttons are checked first, and
            // each throws at once naming its own ID. The remaining sixteen views use the nested
            // pattern, with the id variable tracking the lookup in progress.
            14 -> {
                val rootView: View = fragment.requireView()
                // These first three checks throw immediately with their own ID, so they do not
                // touch the id variable.
                val appbar: AppBarLayout? = c_2.m(R.id.appbar, rootView)
                if (appbar == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.appbar)))
                }
                val buttonCategoryFacets: LinearLayout? = c_2.m(R.id.buttonCategoryFacets,
                        rootView)
                if (buttonCategoryFacets == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.buttonCategoryFacets)))
                }
                val buttonCategorySort: LinearLayout? = c_2.m(R.id.buttonCategorySort,
                        rootView)
                if (buttonCategorySort == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.buttonCategorySort)))
                }
                // From here a null result falls through to the shared throw after the nest, which
                // reads id.
                var id: Int = R.id.cardViewBraveLinView
                val cardViewBraveLinView: CardView? = c_2.m(R.id.cardViewBraveLinView,
                        rootView)
                if (cardViewBraveLinView != null) {
                    id = R.id.chipGroupSubcategories
                    val chipGroupSubcategories: ExpandableChipGroup? = c_2.m(
                            R.id.chipGroupSubcategories, rootView)
                    if (chipGroupSubcategories != null) {
                        // The cast runs only after cardViewBraveLinView and
                        // chipGroupSubcategories are found. If the root is not a
                        // CoordinatorLayout, it throws ClassCastException rather than the
                        // missing-view message.
                        val coordinator: CoordinatorLayout = rootView as CoordinatorLayout
                        // braveLinView is looked up only after the root cast succeeds. A wrong
                        // root type therefore hides which of the later views are absent.
                        id = R.id.braveLinView
                        val braveLinView: BraveLinView? = c_2.m(R.id.braveLinView,
                                rootView)
                        if (braveLinView != null) {
                            id = R.id.expandableToolbar
                            val expandableToolbar: ExpandableToolbar? = c_2.m(
                                    R.id.expandableToolbar, rootView)
                            if (expandableToolbar != null) {
                                // fragmentContainerViewProductList, imageViewCategoryFacets,
                                // imageViewCategorySort and textViewCategoryFacets must be found
                                // for the nest to go on, though CategoryHolder is not given them.
                                id = R.id.fragmentContainerViewProductList
                                val fragmentContainerViewProductList: FragmentContainerView? = c_2.m(
                                        R.id.fragmentContainerViewProductList, rootView)
                                if (fragmentContainerViewProductList != null) {
                                    id = R.id.frameLayoutOverscroll
                                    val frameLayoutOverscroll: FrameLayout? = c_2.m(
                                            R.id.frameLayoutOverscroll, rootView)
                                    if (frameLayoutOverscroll != null) {
                                        id = R.id.frameLayoutTabBarOverlay
                                        val frameLayoutTabBarOverlay: FrameLayout? = c_2.m(
                                                R.id.frameLayoutTabBarOverlay, rootView)
                                        if (frameLayoutTabBarOverlay != null) {
                                            id = R.id.imageViewCategoryFacets
                                            val imageViewCategoryFacets: ImageView? = c_2.m(
                                                    R.id.imageViewCategoryFacets, rootView)
                                            if (imageViewCategoryFacets != null) {
                                                id = R.id.imageViewCategorySort
                                                val imageViewCategorySort: ImageView? = c_2.m(
                                                        R.id.imageViewCategorySort, rootView)
                                                if (imageViewCategorySort != null) {
                                                    id = R.id.layoutListConfiguration
                                                    val layoutListConfiguration: ConstraintLayout? = c_2.m(
                                                            R.id.layoutListConfiguration, rootView)
                                                    if (layoutListConfiguration != null) {
                                                        id = R.id.layoutMenu
                                                        val layoutMenu: LinearLayout? =
                                                            c_2.m(R.id.layoutMenu, rootView)
                                                        if (layoutMenu != null) {
                                                            id = R.id.swipeLayout
                                                            val swipeLayout: ListenableSwipeLayout? = c_2.m(
                                                                    R.id.swipeLayout, rootView)
                                                            if (swipeLayout != null) {
                                                                id = R.id.textViewCategoryFacets
                                                                val textViewCategoryFacets: TextView? = c_2.m(
                                                                        R.id.textViewCategoryFacets, rootView)
                                                                if (textViewCategoryFacets != null) {
                                                                    id = R.id.textViewCategoryFacetsTag
                                                                    val textViewCategoryFacetsTag: TagView? = c_2.m(
                                                                            R.id.textViewCategoryFacetsTag, rootView)
                                                                    if (textViewCategoryFacetsTag != null) {
                                                                        id = R.id.textViewCategorySort
                                                                        val textViewCategorySort: TextView? = c_2.m(
                                                                                R.id.textViewCategorySort, rootView)
                                                                        if (textViewCategorySort != null) {
                                                                            id = R.id.viewDivider
                                                                            val viewDivider: VerticalDividerView? = c_2.m(
                                                                                R.id.viewDivider, rootView)
                                                                            if (viewDivider != null) {
                                                                                // Reached only when all sixteen nested lookups
                                                                                // succeed and the root is a CoordinatorLayout.
                                                                                return CategoryHolder(coordinator,
                                                                                        appbar,
                                                                                        buttonCategoryFacets,
                                                                                        buttonCategorySort,
                                                                                        cardViewBraveLinView,
                                                                                        chipGroupSubcategories,
                                                                                        coordinator,
                                                                                        braveLinView,
                                                                                        expandableToolbar,
                                                                                        frameLayoutOverscroll,
                                                                                        frameLayoutTabBarOverlay,
                                                                                        layoutListConfiguration,
                                                                                        layoutMenu,
                                                                                        swipeLayout,
                                                                                        textViewCategoryFacetsTag,
                                                                                        textViewCategorySort)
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
                        }
                    }
                }
                // Example: if swipeLayout comes back null, id was set to R.id.swipeLayout just
                // before that lookup, and the text views and viewDivider after it are never tried.
                val missingId: String = rootView.getResources().getResourceName(id)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
            // Catalog error layout. appbar is checked first and throws at once; then six nested
            // lookups share the id variable.
            21 -> {
                val rootView: View = fragment.requireView()
                val appbar: AppBarLayout? = c_2.m(R.id.appbar, rootView)
                if (appbar == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.appbar)))
                }
                var id: Int = R.id.coordinatorLayoutContainerCatalog
                val coordinatorLayoutContainerCatalog: CoordinatorLayout? = c_2.m(
                        R.id.coordinatorLayoutContainerCatalog, rootView)
                // coordinatorLayoutContainerCatalog and fragmentContainerViewCatalog must be
                // present for the nest to go on. The binding itself is built from appbar,
                // braveLinViewError, navigationBarView, recyclerCategories and tileWidgetVew.
                if (coordinatorLayoutContainerCatalog != null) {
                    id = R.id.braveLinViewError
                    val braveLinViewError: BraveLinView? = c_2.m(R.id.braveLinViewError,
                            rootView)
                    if (braveLinViewError != null) {
                        id = R.id.fragmentContainerViewCatalog
                        val fragmentContainerViewCatalog: FragmentContainerView? = c_2.m(
                                R.id.fragmentContainerViewCatalog, rootView)
                        if (fragmentContainerViewCatalog != null) {
                            id = R.id.navigationBarView
                            val navigationBarView: NavigationBarView? = c_2.m(
                                    R.id.navigationBarView, rootView)
                            if (navigationBarView != null) {
                                id = R.id.recyclerCategories
                                val recyclerCategories: AvRecyclerView? = c_2.m(
                                        R.id.recyclerCategories, rootView)
                                if (recyclerCategories != null) {
                                    id = R.id.tileWidgetVew
                                    val tileWidgetVew: TileWidgetView? = c_2.m(
                                            R.id.tileWidgetVew, rootView)
                                    if (tileWidgetVew != null) {
                                        // The FrameLayout cast is the last step here, so any
                                        // absent view is reported before a wrong root type would
                                        // be.
                                        return CategoryErrorBinding(rootView as FrameLayout, appbar,
                                                braveLinViewError, navigationBarView,
                                                recyclerCategories, tileWidgetVew)
                                    }
                                }
                            }
                        }
                    }
                }
                // Names whichever nested lookup returned null first. Example: with
                // navigationBarView absent, id is R.id.navigationBarView.
                val missingId: String = rootView.getResources().getResourceName(id)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
            // Catalog screen with a snackbar coordinator. Every view gets its own immediate throw,
            // so the message always names the view that was checked.
            25 -> {
                val rootView: View = fragment.requireView()
                val coordinatorForSnackbars: CoordinatorLayout? = c_2.m(
                        R.id.coordinatorForSnackbars, rootView)
                if (coordinatorForSnackbars == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.coordinatorForSnackbars)))
                }
                // Cast after the snackbar coordinator check. With that view present, a root that
                // is not a ConstraintLayout throws ClassCastException before the remaining four
                // views are checked.
                val constraintLayout: ConstraintLayout = rootView as ConstraintLayout
                // Must be present, but CatalogSnackbarBinding does not take it.
                val fragmentContainerViewProductList: FragmentContainerView? = c_2.m(
                        R.id.fragmentContainerViewProductList, rootView)
                if (fragmentContainerViewProductList == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.fragmentContainerViewProductList)))
                }
                val imageAwareAppBar: ImageAwareAppBarLayout? = c_2.m(R.id.imageAwareAppBar,
                        rootView)
                if (imageAwareAppBar == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.imageAwareAppBar)))
                }
                val navigationBarView: NavigationBarView? = c_2.m(R.id.navigationBarView,
                        rootView)
                if (navigationBarView == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.navigationBarView)))
                }
                val textClear: MaterialButton? = c_2.m(R.id.textClear, rootView)
                if (textClear == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.textClear)))
                }
                // Reached only when all five lookups succeed and the root cast has passed.
                return CatalogSnackbarBinding(constraintLayout, coordinatorForSnackbars,
                        imageAwareAppBar, navigationBarView, textClear)
            }
            else -> {
                // Default branch, reached from invoke for kind 28 and by any kind without its own
                // branch when this method is called directly. Nineteen views are checked with
                // immediate throws, and viewGradient last through the id variable.
                val rootView: View = fragment.requireView()
                // appbar is checked only for presence; its value is not kept.
                if (c_2.m<AppBarLayout>(R.id.appbar, rootView) == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.appbar)))
                }
                val buttonCategoryFacets: LinearLayout? = c_2.m(R.id.buttonCategoryFacets,
                        rootView)
                if (buttonCategoryFacets == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.buttonCategoryFacets)))
                }
                val buttonCategorySort: LinearLayout? = c_2.m(R.id.buttonCategorySort,
                        rootView)
                if (buttonCategorySort == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.buttonCategorySort)))
                }
                val configurationListCardView: CardView? = c_2.m(
                        R.id.configurationListCardView, rootView)
                if (configurationListCardView == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.configurationListCardView)))
                }
                val constraintLayoutDescriptionContent: ConstraintLayout? =
                    c_2.m(R.id.constraintLayoutDescriptionContent, rootView)
                if (constraintLayoutDescriptionContent == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.constraintLayoutDescriptionContent)))
                }
                // The LinearLayout cast sits between the description-content and expandableLabel
                // checks. A wrong root type therefore fails only after the first five views are
                // confirmed.
                val linearLayout: LinearLayout = rootView as LinearLayout
                val expandableLabel: ExpandableLabel? = c_2.m(R.id.expandableLabel,
                        rootView)
                if (expandableLabel == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.expandableLabel)))
                }
                val expandableTextViewDescription: ExpandableTextView? = c_2.m(
                        R.id.expandableTextViewDescription, rootView)
                if (expandableTextViewDescription == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.expandableTextViewDescription)))
                }
                val expandableToolbar: ExpandableToolbar? = c_2.m(R.id.expandableToolbar,
                        rootView)
                if (expandableToolbar == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.expandableToolbar)))
                }
                val fragmentContainerViewProductList: FragmentContainerView? = c_2.m(
                        R.id.fragmentContainerViewProductList, rootView)
                if (fragmentContainerViewProductList == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.fragmentContainerViewProductList)))
                }
                val imageView: AppCompatImageView? = c_2.m(R.id.imageView, rootView)
                if (imageView == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.imageView)))
                }
                val imageViewCategoryFacets: ImageView? = c_2.m(R.id.imageViewCategoryFacets,
                        rootView)
                if (imageViewCategoryFacets == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.imageViewCategoryFacets)))
                }
                val imageViewCategorySort: ImageView? = c_2.m(R.id.imageViewCategorySort,
                        rootView)
                if (imageViewCategorySort == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.imageViewCategorySort)))
                }
                val layoutListConfiguration: ConstraintLayout? = c_2.m(
                        R.id.layoutListConfiguration, rootView)
                if (layoutListConfiguration == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.layoutListConfiguration)))
                }
                val swipeLayout: ListenableSwipeLayout? = c_2.m(R.id.swipeLayout,
                        rootView)
                if (swipeLayout == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.swipeLayout)))
                }
                val textViewCategoryFacets: TextView? = c_2.m(R.id.textViewCategoryFacets,
                        rootView)
                if (textViewCategoryFacets == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.textViewCategoryFacets)))
                }
                val textViewCategoryFacetsTag: TagView? = c_2.m(
                        R.id.textViewCategoryFacetsTag, rootView)
                if (textViewCategoryFacetsTag == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.textViewCategoryFacetsTag)))
                }
                val textViewCategorySort: TextView? = c_2.m(R.id.textViewCategorySort,
                        rootView)
                if (textViewCategorySort == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.textViewCategorySort)))
                }
                val textViewTitle: AppCompatTextView? = c_2.m(R.id.textViewTitle,
                        rootView)
                if (textViewTitle == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.textViewTitle)))
                }
                // viewDivider is looked up as a plain View and only checked for presence.
                if (c_2.m<View>(R.id.viewDivider, rootView) == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.viewDivider)))
                }
                // Only this last lookup uses the id variable, so it always holds R.id.viewGradient
                // when the throw below runs.
                var id: Int = R.id.viewGradient
                val viewGradient: View? = c_2.m(R.id.viewGradient, rootView)
                if (viewGradient != null) {
                    // CategoryFacetsBinding gets thirteen values; the other confirmed views act
                    // only as presence checks.
                    return CategoryFacetsBinding(linearLayout, buttonCategoryFacets,
                            buttonCategorySort, configurationListCardView,
                            constraintLayoutDescriptionContent, expandableLabel,
                            expandableTextViewDescription, expandableToolbar,
                            imageView, textViewCategoryFacetsTag, textViewCategorySort,
                            textViewTitle, viewGradient)
                }
                val missingId: String = rootView.getResources().getResourceName(id)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
        }
    }

    /** Binds the item view of the given view holder. */
    fun bindItemView(viewHolder: RecyclerView.ViewHolder): a_2 {
        // Kinds 0, 1, 2, 3 and 5 have their own branches. Every other kind wraps the item view as
        // a MaterialButton, including kind 23 from invoke. Each branch works on the view the
        // holder was created with, so the holder must come from the matching layout, or a cast or
        // lookup fails.
        when (this.kind) {
            // The banner item is the root view itself. A null item view throws
            // NullPointerException with the message rootView, and a root that is not a BannerView
            // throws ClassCastException.
            0 -> {
                val rootView: View? = viewHolder.itemView
                if (rootView == null) {
                    throw NullPointerException("rootView")
                }
                return BannerBinding(rootView as BannerView)
            }
            1 -> {
                val rootView: View? = viewHolder.itemView
                if (rootView == null) {
                    throw NullPointerException("rootView")
                }
                // One cast result fills both constructor arguments, so the card view serves as
                // both the root and the bound view.
                val cartEntryCardView: CartEntryCardView = rootView as CartEntryCardView
                return CartEntryCardPairBinding(cartEntryCardView, cartEntryCardView)
            }
            // Cart alert item. Seven lookups each throw at once with their own ID. The three
            // guidelines must be present even though only the two images and two text views go
            // into CartAlertBinding.
            2 -> {
                val rootView = viewHolder.itemView
                val guidelineBottom: Guideline? = c_2.m(R.id.guidelineBottom, rootView)
                if (guidelineBottom == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.guidelineBottom)))
                }
                val guidelineEnd: Guideline? = c_2.m(R.id.guidelineEnd, rootView)
                if (guidelineEnd == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.guidelineEnd)))
                }
                val guidelineTop: Guideline? = c_2.m(R.id.guidelineTop, rootView)
                if (guidelineTop == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.guidelineTop)))
                }
                val imageViewCartAlert: AppCompatImageView? = c_2.m(R.id.imageViewCartAlert,
                        rootView)
                if (imageViewCartAlert == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.imageViewCartAlert)))
                }
                val imageViewIcon: AppCompatImageView? =
                    c_2.m(R.id.imageViewIcon, rootView)
                if (imageViewIcon == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.imageViewIcon)))
                }
                val textViewActionLabel: AppCompatTextView? = c_2.m(R.id.textViewActionLabel,
                        rootView)
                if (textViewActionLabel == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.textViewActionLabel)))
                }
                val textViewCartAlertMessage: AppCompatTextView? = c_2.m(
                        R.id.textViewCartAlertMessage, rootView)
                if (textViewCartAlertMessage == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.textViewCartAlertMessage)))
                }
                // The ConstraintLayout cast comes after every lookup, so missing views are
                // reported before a wrong root type.
                return CartAlertBinding(rootView as ConstraintLayout, imageViewCartAlert,
                        imageViewIcon, textViewActionLabel, textViewCartAlertMessage)
            }
            // If buttonClearProducts is present, the RelativeLayout cast runs next. A wrong root
            // type then fails before textViewTitleProducts is checked, and that title must be
            // present although the binding does not take it.
            3 -> {
                val rootView = viewHolder.itemView
                val buttonClearProducts: MaterialButton? = c_2.m(R.id.buttonClearProducts,
                        rootView)
                if (buttonClearProducts == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.buttonClearProducts)))
                }
                val relativeLayout: RelativeLayout = rootView as RelativeLayout
                val textViewTitleProducts: AppCompatTextView? = c_2.m(
                        R.id.textViewTitleProducts, rootView)
                if (textViewTitleProducts == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.textViewTitleProducts)))
                }
                return RelativeButtonBinding(relativeLayout, buttonClearProducts)
            }
            5 -> {
                val rootView: View? = viewHolder.itemView
                if (rootView == null) {
                    throw NullPointerException("rootView")
                }
                // Same pattern as kind 1: the carousel view is passed as both root and content.
                val productsCarouselView: ProductsCarouselView = rootView as ProductsCarouselView
                return ProductsCarouselPairBinding(productsCarouselView, productsCarouselView)
            }
            else -> {
                // Default branch for kind 23 and for any other kind without its own branch. The
                // item view must be a MaterialButton, which is passed twice to
                // CategoryButtonBinding.
                val rootView: View? = viewHolder.itemView
                if (rootView == null) {
                    throw NullPointerException("rootView")
                }
                val button: MaterialButton = rootView as MaterialButton
                return CategoryButtonBinding(button, button)
            }
        }
    }

    /**
     * Runs when the instance is called as a function. Each branch casts p1 to the type its kind
     * expects, so a null or mismatched argument fails with a cast exception before any work is
     * done. The result is a mapped object, a binding, or Unit for side-effect kinds. Any kind not
     * listed, such as 29 for navigateBackAction, goes to the navigate-back branch.
     */
    override fun invoke(p1: Any?): Any {
        when (this.kind) {
            // The product card action is wrapped as it is in a ReferenceProductCardAction.
            4 -> return ReferenceProductCardAction(p1 as Action2)
            8 -> {
                // invoke must return a non-null Any, so this and the other side-effect branches
                // return Unit after their work.
                Logger2.error(p1 as Throwable)
                return Unit
            }
            22 -> {
                // Only the event's item is passed on into TileItemClicked.
                val event: ReloadEvent = p1 as ReloadEvent
                return TileItemClicked(event.item)
            }
            24 -> {
                val action: ActionBase = p1 as ActionBase
                // Both known actions lead to the same CloseEffect. Any other ActionBase throws
                // NoWhenBranchMatchedException, so a new action type fails here until it is
                // handled.
                if (action != ActionFirst && action != ActionDefault) {
                    throw NoWhenBranchMatchedException()
                }
                return CloseEffect
            }
            // Insetter type kinds. applyType picks its arguments from kind again; 26 takes a
            // different call from 10, 12 and 18.
            26, 18, 12, 10 -> {
                applyType(p1 as vf.c_2)
                return Unit
            }
            // Insetter builder kinds. applyInsets pairs each one with its type instance from the
            // companion.
            11, 27, 13, 19 -> {
                applyInsets(p1 as vf.d_2)
                return Unit
            }
            // Kind 15 shows the connection error stub and 16 hides it. Both return a copy rather
            // than changing screenState.
            15, 16 -> return reduceState(p1 as CategoryListFragmentState)
            17 -> {
                val action: ActionBase = p1 as ActionBase
                // ActionFirst is checked before ActionDefault, and anything else throws
                // NoWhenBranchMatchedException. Example: ActionDefault fails the first check and
                // yields BackClicked.
                if (action == ActionFirst) {
                    return SearchStubClicked
                }
                if (action == ActionDefault) {
                    return BackClicked
                }
                throw NoWhenBranchMatchedException()
            }
            6 -> {
                // The checks run in order: CartIntent, RemoveFromCartSwipe, the cartactions
                // RemoveFromCart, then the cartactions MoreActionsClick. The first match wins, and
                // any other CartAction2 maps to NoneEvent.
                val cartAction: CartAction2 = p1 as CartAction2
                if (cartAction is CartIntent) {
                    val intent: CartIntent = cartAction
                    return FindReplacement(intent.cartEntry)
                } else {
                    // Swipe removal and the explicit remove action both become the same cartevents
                    // RemoveFromCart, carrying the cart entry.
                    if (cartAction is RemoveFromCartSwipe) {
                        val removeFromCartSwipe: RemoveFromCartSwipe = cartAction
                        return RemoveFromCart(removeFromCartSwipe.cartEntry)
                    }
                    if (cartAction is CartRemoveFromCart) {
                        val cartRemoveFromCart: CartRemoveFromCart = cartAction
                        return RemoveFromCart(cartRemoveFromCart.cartEntry)
                    }
                    // This branch passes the entry's UI model, not the entry itself.
                    if (cartAction is CartMoreActionsClick) {
                        val cartMoreActionsClick: CartMoreActionsClick = cartAction
                        return MoreActionsClick(cartMoreActionsClick.cartEntryUiModel)
                    }
                }
                // Reached for every CartAction2 that matches none of the four types above.
                return NoneEvent
            }
            // The cast only enforces the argument type. Every ScreenEvent yields the same
            // BraveLinViewAction.
            20 -> {
                p1 as ScreenEvent
                return BraveLinViewAction
            }
            9 -> {
                // Only the chip UI model is passed into the event.
                val action: ChipClickedAction = p1 as ChipClickedAction
                return ChipClickedEvent(action.chipUiModel)
            }
            // Fragment binding kinds. 28 has no branch of its own in bindFragmentView, so it gets
            // that method's default layout.
            25, 21, 14, 7, 28 -> return bindFragmentView(p1 as Fragment)
            // View holder binding kinds. 23 has no branch of its own in bindItemView, so it gets
            // the button binding.
            23, 0, 1, 2, 3, 5 -> return bindItemView(p1 as RecyclerView.ViewHolder)
            else -> {
                // Default branch, reached by kind 29 and by any kind not matched above. It
                // navigates back with the marker and fixed flag arguments, then returns Unit.
                val marker: Marker = p1 as Marker
                NavigationHelper.navigateBack(marker, false, false, 3)
                return Unit
            }
        }
    }

    /** Configures the inset type of an insetter. */
    fun applyType(typeConfig: vf.c_2) {
        // Kinds 10, 12 and 18 call vf.c_2.b with the same arguments. Kind 26, and any other kind
        // when this is called directly, calls vf.c_2.a.
        when (this.kind) {
            10 -> vf.c_2.b(typeConfig, true, false, false, false, false, 125)
            12 -> vf.c_2.b(typeConfig, true, false, false, false, false, 125)
            18 -> vf.c_2.b(typeConfig, true, false, false, false, false, 125)
            else -> vf.c_2.a(typeConfig, true, false, 125)
        }
    }

    /** Configures an insetter with the matching inset type. */
    fun applyInsets(insetsBuilder: vf.d_2) {
        // Each builder kind passes the type instance for its own area: 11 top, 13 bottom and 19
        // product. Kind 27, and any other kind when this is called directly, uses footer. The type
        // instances are read from the companion at call time.
        when (this.kind) {
            11 -> vf.d_2.a(insetsBuilder, false, false, true, insetterTopType, 251)
            13 -> vf.d_2.a(insetsBuilder, false, false, true, insetterBottomType, 251)
            19 -> vf.d_2.a(insetsBuilder, false, false, true, insetterProductType, 251)
            else -> vf.d_2.a(insetsBuilder, false, false, true, insetterFooterType, 251)
        }
    }

    /** Shows the connection error stub on the screen, or hides it. */
    fun reduceState(screenState: CategoryListFragmentState): CategoryListFragmentState {
        // Kind 15 builds the connection error. Every other kind hides the error, including 16 from
        // invoke.
        when (this.kind) {
            15 -> {
                // Navigation bar for the error stub, built from the category title string and the
                // back-arrow drawable.
                val navigationBarUiModel = NavigationBarUiModel(R.string.catalog_category_title,
                        R.drawable.ic_24_arrow_back, null, 2030)
                // The error stub gets its title, message, icon and action text resources. copy is
                // given only errorState, so the other state fields are not passed new values.
                return screenState.copy(errorState = ErrorState(
                        R.string.error_stub_view_title_connection_error,
                        R.string.error_stub_view_message_connection_error, null,
                        R.drawable.ic_64_wi_fi_off, R.string.error_stub_view_action_text_default,
                        navigationBarUiModel))
            }
            else -> return screenState.copy(errorState = HiddenState)
        }
    }

    /**
     * Shared instances, one per kind. The binding kinds reached through bindFragmentView and
     * bindItemView have no instance here.
     */
    companion object {
        /**
         * Kind 4: wraps a product card action in ReferenceProductCardAction.
         */
        @JvmField
        val productCardActionFactory: BindingFactory = BindingFactory(4)

        /**
         * Kind 6: maps cart actions to cart events, with NoneEvent for unmatched ones.
         */
        @JvmField
        val cartActionMapper: BindingFactory = BindingFactory(6)

        /**
         * Kind 8: logs the Throwable passed in and returns Unit.
         */
        @JvmField
        val errorLogger: BindingFactory = BindingFactory(8)

        /**
         * Kind 9: turns a chip click action into ChipClickedEvent.
         */
        @JvmField
        val chipClickMapper: BindingFactory = BindingFactory(9)

        /**
         * Read by applyInsets for kind 11.
         */
        @JvmField
        val insetterTopType: BindingFactory = BindingFactory(10)

        /**
         * Kind 11: configures an insets builder with insetterTopType.
         */
        @JvmField
        val insetterTopFactory: BindingFactory = BindingFactory(11)

        /**
         * Read by applyInsets for kind 13.
         */
        @JvmField
        val insetterBottomType: BindingFactory = BindingFactory(12)

        /**
         * Kind 13: configures an insets builder with insetterBottomType.
         */
        @JvmField
        val insetterBottomFactory: BindingFactory = BindingFactory(13)

        /**
         * Kind 15: reduceState sets the connection error stub.
         */
        @JvmField
        val connectionErrorReducer: BindingFactory = BindingFactory(15)

        /**
         * Kind 16: falls to reduceState's default and sets HiddenState.
         */
        @JvmField
        val stateMapper: BindingFactory = BindingFactory(16)

        /**
         * Kind 17: ActionFirst becomes SearchStubClicked and ActionDefault becomes BackClicked;
         * anything else throws.
         */
        @JvmField
        val navigationBarActionMapper: BindingFactory = BindingFactory(17)

        /**
         * Read by applyInsets for kind 19.
         */
        @JvmField
        val insetterProductType: BindingFactory = BindingFactory(18)

        /**
         * Kind 19: configures an insets builder with insetterProductType.
         */
        @JvmField
        val insetterProductFactory: BindingFactory = BindingFactory(19)

        /**
         * Kind 20: every ScreenEvent becomes BraveLinViewAction.
         */
        @JvmField
        val braveLinActionMapper: BindingFactory = BindingFactory(20)

        /**
         * Kind 22: turns a ReloadEvent into TileItemClicked with the event's item.
         */
        @JvmField
        val tileClickMapper: BindingFactory = BindingFactory(22)

        /**
         * Kind 24: both known navigation actions become CloseEffect.
         */
        @JvmField
        val closeEffectMapper: BindingFactory = BindingFactory(24)

        /**
         * Read by applyInsets for kind 27, the footer default.
         */
        @JvmField
        val insetterFooterType: BindingFactory = BindingFactory(26)

        /**
         * Kind 27: falls to applyInsets's default and uses insetterFooterType.
         */
        @JvmField
        val insetterFooterFactory: BindingFactory = BindingFactory(27)

        /**
         * Kind 29 has no branch of its own in invoke and reaches the navigate-back default with a
         * Marker argument.
         */
        @JvmField
        val navigateBackAction: BindingFactory = BindingFactory(29)
    }
}
