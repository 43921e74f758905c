/*
 * Maps an integer kind to one of several unrelated conversions, and every call goes through
 * invoke. invoke casts the untyped input to the type that kind expects, then either handles it
 * inline or forwards it to bindFragment, bindViewHolder, applyType or applyInsetter. The binding
 * kinds read a fixed set of resource ids from a fragment's root view or a view holder's item view
 * and build a binding object, throwing NullPointerException on the first id that yields null. The
 * only state is the immutable kind, so one instance can be reused; the companion object holds
 * ready-made instances for the non-binding kinds, and the insetter kinds pass three of those
 * instances on as arguments. Every result goes back through an unchecked cast to Out, so a kind
 * paired with the wrong type arguments fails only where the caller uses the value.
 */
package app.deeplink

import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator

import app.ui.card.PrizeCardViewHolder
import app.ui.card.RouletteBuyBinding
import app.ui.card.RouletteGameBinding
import app.ui.card.RouletteGameHostBinding
import app.ui.card.RouletteHostBinding
import app.ui.card.RouteInfoFooterBindingPlaceholder
import app.ui.card.ItemRouletteInfoDescriptionBinding
import app.ui.card.ItemRouletteInfoHeaderBinding
import app.ui.card.ItemRouletteInfoOfferBinding
import app.ui.card.ItemRouletteInfoPartnersBinding
import app.ui.card.ItemRouletteInfoPrizesBinding
import app.spin.SpinAnimationFinished
import app.spin.EventEmpty
import app.spin.EventBase
import app.game.state.RouletteWheelAnimationFinished
import app.game.state.IdleState
import app.game.state.BaseState
import app.navigation5.ActionFirst
import app.navigation5.ActionDefault
import app.navigation5.ActionBase
import app.subscription.presentation.UiActionDefault
import app.error3.AnalyticsBuilder
import app.bravelin.ScreenEvent
import app.crashlytics.CrashlyticsWrapper
import partner.PartnerClickedEvent
import roulette.PartnerClicked
import payment.PaymentCardBinding
import missions.MissionsLockedBinding
import missions.MissionsPresentBinding
import checkout.DeliveryTimeBinding
import checkout.CardManagementBinding
import dialog.FragmentMessageBinding
import dialog.SettingsContentBinding

import ru.av.vkusomania.R
import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.partners.view.PartnersView
import ru.av.roulette.screens.info.view.prizes.RoulettePrizesLayoutView
import ru.av.roulettewheel.view.RouletteWheelView
import ru.av.widget.quest.view.missions.MissionsTierView
import ru.av.widgets.blurview.BlurView
import ru.av.widgets.emptystubview.BraveLinView
import ru.av.widgets.navigation.tabbar.TabBar
import ru.av.widgets.progressbutton.ProgressButton
import ru.av.widgets.tag.TagView
import ru.av.widgets.view.NavigationBarView
import ru.av.widgets.warning.WarningView

/**
 * Single function type whose behaviour is selected by [kind]: view binding factories,
 * event and action mappers, insetter configuration and logger setup.
 */
class BindingFactory<T, Out>(
    val kind: Int,
) : Function1<T, Out> {

    /**
     * Builds a binding from the fragment's current root view. requireView throws
     * IllegalStateException when the fragment has no view, so this may only run after the view is
     * created and before it is destroyed. Kinds 1, 3, 4, 11, 14 and 28 pick their own layout. Any
     * other kind falls to the settings layout in the last branch, and that includes the negative
     * or above-28 kinds that invoke forwards from its own else.
     */
    fun bindFragment(fragment: Fragment): i4.a_2 = when (kind) {
        // Kind 1 keeps root as a plain View until the constructor call. A missing id therefore
        // throws NullPointerException before a root that is not a ConstraintLayout can throw
        // ClassCastException. All nine ids below must resolve.
        1 -> {
            val root = fragment.requireView()
            // Each lookup follows one pattern. The returned value is cast with as T?, so a null
            // result stays null and the elvis throws NullPointerException whose message carries
            // the full resource name from getResourceName. A non-null view of some other class
            // throws ClassCastException instead.
            val buttonBuy = com.bumptech.glide.c_2.m(R.id.buttonBuy, root) as ProgressButton?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.buttonBuy)}")
            val buttonCancel = com.bumptech.glide.c_2.m(R.id.buttonCancel, root) as AppCompatButton?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.buttonCancel)}")
            val buttonContainer = com.bumptech.glide.c_2.m(R.id.buttonContainer, root) as LinearLayoutCompat?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.buttonContainer)}")
            val imageViewBonusBalance = com.bumptech.glide.c_2.m(R.id.imageViewBonusBalance, root) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.imageViewBonusBalance)}")
            val imageViewRoulette = com.bumptech.glide.c_2.m(R.id.imageViewRoulette, root) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.imageViewRoulette)}")
            val textViewBonusBalance = com.bumptech.glide.c_2.m(R.id.textViewBonusBalance, root) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.textViewBonusBalance)}")
            val textViewDescription = com.bumptech.glide.c_2.m(R.id.textViewDescription, root) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.textViewDescription)}")
            val textViewTitle = com.bumptech.glide.c_2.m(R.id.textViewTitle, root) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.textViewTitle)}")
            val viewWarningView = com.bumptech.glide.c_2.m(R.id.viewWarningView, root) as WarningView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.viewWarningView)}")
            // Arguments are positional, so their order must track the constructor's parameter
            // order. Swapping two of the same type, such as the two description and balance
            // TextViews, would still compile but bind the wrong views.
            RouletteBuyBinding(
                root as ConstraintLayout,
                buttonBuy,
                buttonCancel,
                imageViewRoulette,
                textViewBonusBalance,
                textViewDescription,
                viewWarningView,
            )
        }
        // Kind 3 casts the root before any lookup, so a root of the wrong type fails with
        // ClassCastException before any id is checked.
        3 -> {
            val root = fragment.requireView() as ConstraintLayout
            // The wheel view must be exactly a RouletteWheelView or a subclass; a plain View under
            // this id passes the null check but fails the cast.
            val rouletteWheelView = com.bumptech.glide.c_2.m(R.id.rouletteWheelView, root) as RouletteWheelView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.rouletteWheelView)}")
            val textViewAttemptsCount = com.bumptech.glide.c_2.m(R.id.textViewAttemptsCount, root) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.textViewAttemptsCount)}")
            val textViewAttemptsCountLabel = com.bumptech.glide.c_2.m(R.id.textViewAttemptsCountLabel, root) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.textViewAttemptsCountLabel)}")
            // The same ConstraintLayout is passed as both the first and the second argument, so
            // two fields of the binding refer to one object.
            RouletteGameBinding(
                root,
                root,
                rouletteWheelView,
                textViewAttemptsCount,
                textViewAttemptsCountLabel,
            )
        }
        // Kind 4 needs exactly two ids besides the root and, like kind 3, casts the root before
        // looking anything up.
        4 -> {
            val root = fragment.requireView() as ConstraintLayout
            val tabBarRouletteGameHost = com.bumptech.glide.c_2.m(R.id.tabBarRouletteGameHost, root) as TabBar?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tabBarRouletteGameHost)}")
            val viewPagerRouletteGameHost = com.bumptech.glide.c_2.m(R.id.viewPagerRouletteGameHost, root) as ViewPager2?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.viewPagerRouletteGameHost)}")
            // The TabBar and the ViewPager2 are handed over together; attaching them to each other
            // happens outside this method.
            RouletteGameHostBinding(
                root,
                tabBarRouletteGameHost,
                viewPagerRouletteGameHost,
            )
        }
        // Kind 11 needs ten ids. The root cast sits after the fourth lookup, so a wrong root type
        // is reported only if the first four ids resolve.
        11 -> {
            val root = fragment.requireView()
            val appBarDalveBex = com.bumptech.glide.c_2.m(R.id.appBarDalveBex, root) as AppBarLayout?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.appBarDalveBex)}")
            val buttonDalveBexFooterAction = com.bumptech.glide.c_2.m(R.id.buttonDalveBexFooterAction, root) as ProgressButton?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.buttonDalveBexFooterAction)}")
            val collapsingToolbarDalveBex = com.bumptech.glide.c_2.m(R.id.collapsingToolbarDalveBex, root) as CollapsingToolbarLayout?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.collapsingToolbarDalveBex)}")
            val constraintLayoutDalveBexFooterContainer = com.bumptech.glide.c_2.m(R.id.constraintLayoutDalveBexFooterContainer, root) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.constraintLayoutDalveBexFooterContainer)}")
            // rootLayout is the same object as root, typed as ConstraintLayout for the
            // constructor; the remaining lookups still search from root.
            val rootLayout = root as ConstraintLayout
            val coordinatorLayoutDalveBexContent = com.bumptech.glide.c_2.m(R.id.coordinatorLayoutDalveBexContent, root) as CoordinatorLayout?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.coordinatorLayoutDalveBexContent)}")
            val braveLinViewDalveBex = com.bumptech.glide.c_2.m(R.id.braveLinViewDalveBex, root) as BraveLinView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.braveLinViewDalveBex)}")
            val fragmentContainerViewDalveBex = com.bumptech.glide.c_2.m(R.id.fragmentContainerViewDalveBex, root) as FragmentContainerView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.fragmentContainerViewDalveBex)}")
            val imageViewAppBarImageDalveBex = com.bumptech.glide.c_2.m(R.id.imageViewAppBarImageDalveBex, root) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.imageViewAppBarImageDalveBex)}")
            val navigationBarViewDalveBex = com.bumptech.glide.c_2.m(R.id.navigationBarViewDalveBex, root) as NavigationBarView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.navigationBarViewDalveBex)}")
            val progressBarDalveBex = com.bumptech.glide.c_2.m(R.id.progressBarDalveBex, root) as CircularProgressIndicator?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.progressBarDalveBex)}")
            val textViewDalveBexFooterPolicy = com.bumptech.glide.c_2.m(R.id.textViewDalveBexFooterPolicy, root) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.textViewDalveBexFooterPolicy)}")
            // Twelve positional arguments, root first, in the order the constructor declares them;
            // the lookup order above differs only in where rootLayout is taken.
            RouletteHostBinding(
                rootLayout,
                appBarDalveBex,
                buttonDalveBexFooterAction,
                collapsingToolbarDalveBex,
                constraintLayoutDalveBexFooterContainer,
                coordinatorLayoutDalveBexContent,
                braveLinViewDalveBex,
                fragmentContainerViewDalveBex,
                imageViewAppBarImageDalveBex,
                navigationBarViewDalveBex,
                progressBarDalveBex,
                textViewDalveBexFooterPolicy,
            )
        }
        // Kind 14 needs three ids. Its binding is built from the root, the footer button, the
        // footer container and the content list, with the root cast placed between the second and
        // third lookups.
        14 -> {
            val root = fragment.requireView()
            val buttonRouletteInfoFooterAction = com.bumptech.glide.c_2.m(R.id.buttonRouletteInfoFooterAction, root) as MaterialButton?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.buttonRouletteInfoFooterAction)}")
            val constraintLayoutRouletteInfoFooterContainer = com.bumptech.glide.c_2.m(R.id.constraintLayoutRouletteInfoFooterContainer, root) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.constraintLayoutRouletteInfoFooterContainer)}")
            val rootLayout = root as ConstraintLayout
            // The list must be an AvRecyclerView; a plain RecyclerView under this id throws
            // ClassCastException.
            val recyclerViewRouletteInfoContent = com.bumptech.glide.c_2.m(R.id.recyclerViewRouletteInfoContent, root) as AvRecyclerView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.recyclerViewRouletteInfoContent)}")
            RouteInfoFooterBindingPlaceholder(
                rootLayout,
                buttonRouletteInfoFooterAction,
                constraintLayoutRouletteInfoFooterContainer,
                recyclerViewRouletteInfoContent,
            )
        }
        // Kind 28 resolves eight ids. buttonPositive must be a ProgressButton while buttonNegative
        // is a MaterialButton, so a layout that swaps the two classes throws ClassCastException
        // here.
        28 -> {
            val root = fragment.requireView()
            val buttonNegative = com.bumptech.glide.c_2.m(R.id.buttonNegative, root) as MaterialButton?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.buttonNegative)}")
            val buttonPositive = com.bumptech.glide.c_2.m(R.id.buttonPositive, root) as ProgressButton?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.buttonPositive)}")
            val imageView = com.bumptech.glide.c_2.m(R.id.imageView, root) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.imageView)}")
            val layoutInformation = com.bumptech.glide.c_2.m(R.id.layoutInformation, root) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.layoutInformation)}")
            val scrollView = com.bumptech.glide.c_2.m(R.id.scrollView, root) as NestedScrollView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.scrollView)}")
            // switcher is cast to the framework Switch class, so a Material or AppCompat switch
            // that does not extend it would fail the cast.
            val switcher = com.bumptech.glide.c_2.m(R.id.switcher, root) as Switch?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.switcher)}")
            val textDescription = com.bumptech.glide.c_2.m(R.id.textDescription, root) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.textDescription)}")
            val textTitle = com.bumptech.glide.c_2.m(R.id.textTitle, root) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.textTitle)}")
            FragmentMessageBinding(
                root as ConstraintLayout,
                buttonNegative,
                buttonPositive,
                imageView,
                layoutInformation,
                scrollView,
                switcher,
                textDescription,
                textTitle,
            )
        }
        else -> {
            // Reached for every kind without its own branch. It needs seven ids and shares the
            // names layoutInformation and scrollView with kind 28, so both layouts must keep those
            // ids with the same view classes.
            val root = fragment.requireView()
            val imageViewIcon = com.bumptech.glide.c_2.m(R.id.imageViewIcon, root) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.imageViewIcon)}")
            val layoutInformation = com.bumptech.glide.c_2.m(R.id.layoutInformation, root) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.layoutInformation)}")
            val linearLayoutDescription = com.bumptech.glide.c_2.m(R.id.linearLayoutDescription, root) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.linearLayoutDescription)}")
            val progressButtonPositive = com.bumptech.glide.c_2.m(R.id.progressButtonPositive, root) as ProgressButton?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.progressButtonPositive)}")
            val scrollView = com.bumptech.glide.c_2.m(R.id.scrollView, root) as NestedScrollView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.scrollView)}")
            val textViewDescription = com.bumptech.glide.c_2.m(R.id.textViewDescription, root) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.textViewDescription)}")
            val textViewTitle = com.bumptech.glide.c_2.m(R.id.textViewTitle, root) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.textViewTitle)}")
            // The root cast happens only here, after all seven lookups have succeeded.
            SettingsContentBinding(
                root as ConstraintLayout,
                imageViewIcon,
                linearLayoutDescription,
                progressButtonPositive,
                scrollView,
                textViewDescription,
                textViewTitle,
            )
        }
    }

    /**
     * Builds a binding from a view holder's itemView, using the same null-then-throw pattern as
     * bindFragment. There is no lifecycle check here; the holder only needs to have been created
     * from the matching layout. Kind 27 and any kind without a branch end in the card-management
     * binding.
     */
    fun bindViewHolder(viewHolder: RecyclerView.ViewHolder): i4.a_2 = when (kind) {
        // Kind 15 looks up viewShadowGradient without a type cast, so any view class satisfies it;
        // only its presence is enforced.
        15 -> {
            val itemView = viewHolder.itemView
            val buttonRouletteInfoDescriptionMore = com.bumptech.glide.c_2.m(R.id.buttonRouletteInfoDescriptionMore, itemView) as MaterialButton?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.buttonRouletteInfoDescriptionMore)}")
            val root = itemView as ConstraintLayout
            val textRouletteInfoDescription = com.bumptech.glide.c_2.m(R.id.textRouletteInfoDescription, itemView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.textRouletteInfoDescription)}")
            val viewShadowGradient = com.bumptech.glide.c_2.m(R.id.viewShadowGradient, itemView)
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.viewShadowGradient)}")
            // The ConstraintLayout item view fills both the first and the third position of the
            // binding.
            ItemRouletteInfoDescriptionBinding(
                root,
                buttonRouletteInfoDescriptionMore,
                root,
                textRouletteInfoDescription,
            )
        }
        // Kinds 16, 17, 19 and 20 cast the item view to ConstraintLayout before any lookup, so a
        // wrong root type fails before any missing id is reported.
        16 -> {
            val itemView = viewHolder.itemView
            val root = itemView as ConstraintLayout
            // tagRouletteInfo must be a TagView; the header text only needs to be some TextView.
            val tagRouletteInfo = com.bumptech.glide.c_2.m(R.id.tagRouletteInfo, itemView) as TagView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.tagRouletteInfo)}")
            val textViewRouletteInfoHeader = com.bumptech.glide.c_2.m(R.id.textViewRouletteInfoHeader, itemView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.textViewRouletteInfoHeader)}")
            ItemRouletteInfoHeaderBinding(
                root,
                tagRouletteInfo,
                textViewRouletteInfoHeader,
            )
        }
        // Kind 17 pairs one ImageView with one TextView; either one missing throws before the
        // binding is built.
        17 -> {
            val itemView = viewHolder.itemView
            val root = itemView as ConstraintLayout
            val imageViewRouletteInfoOfferImage = com.bumptech.glide.c_2.m(R.id.imageViewRouletteInfoOfferImage, itemView) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.imageViewRouletteInfoOfferImage)}")
            val textViewRouletteInfoOfferDescription = com.bumptech.glide.c_2.m(R.id.textViewRouletteInfoOfferDescription, itemView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.textViewRouletteInfoOfferDescription)}")
            ItemRouletteInfoOfferBinding(
                root,
                imageViewRouletteInfoOfferImage,
                textViewRouletteInfoOfferDescription,
            )
        }
        // Kind 19 requires a PartnersView under partnersViewRouletteInfo; a different class there
        // throws ClassCastException even though the id resolves.
        19 -> {
            val itemView = viewHolder.itemView
            val root = itemView as ConstraintLayout
            val partnersViewRouletteInfo = com.bumptech.glide.c_2.m(R.id.partnersViewRouletteInfo, itemView) as PartnersView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.partnersViewRouletteInfo)}")
            val textViewRouletteInfoPartnersHeader = com.bumptech.glide.c_2.m(R.id.textViewRouletteInfoPartnersHeader, itemView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.textViewRouletteInfoPartnersHeader)}")
            ItemRouletteInfoPartnersBinding(
                root,
                partnersViewRouletteInfo,
                textViewRouletteInfoPartnersHeader,
            )
        }
        // Kind 20 requires the view under nestedScrollViewRouletteInfoPrizesGrid to be a
        // HorizontalScrollView, whatever its id suggests; a NestedScrollView there would throw
        // ClassCastException.
        20 -> {
            val itemView = viewHolder.itemView
            val root = itemView as ConstraintLayout
            val nestedScrollViewRouletteInfoPrizesGrid = com.bumptech.glide.c_2.m(R.id.nestedScrollViewRouletteInfoPrizesGrid, itemView) as HorizontalScrollView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.nestedScrollViewRouletteInfoPrizesGrid)}")
            val rouletteInfoPrizesGrid = com.bumptech.glide.c_2.m(R.id.rouletteInfoPrizesGrid, itemView) as RoulettePrizesLayoutView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.rouletteInfoPrizesGrid)}")
            val tvRouletteInfoPrizesDescription = com.bumptech.glide.c_2.m(R.id.tvRouletteInfoPrizesDescription, itemView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.tvRouletteInfoPrizesDescription)}")
            val tvRouletteInfoPrizesHeader = com.bumptech.glide.c_2.m(R.id.tvRouletteInfoPrizesHeader, itemView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.tvRouletteInfoPrizesHeader)}")
            // Four positional arguments: root, grid, then the description and header TextViews.
            // The two TextViews share a type, so their order cannot be checked by the compiler.
            ItemRouletteInfoPrizesBinding(
                root,
                rouletteInfoPrizesGrid,
                tvRouletteInfoPrizesDescription,
                tvRouletteInfoPrizesHeader,
            )
        }
        // Kind 21 is the only holder kind whose root must be a MaterialCardView. The four
        // Guideline ids and the icon must all resolve before PrizeCardViewHolder is built from the
        // root and the description text.
        21 -> {
            val itemView = viewHolder.itemView
            val root = itemView as MaterialCardView
            val guidelineRouletteInfoWarningBottom = com.bumptech.glide.c_2.m(R.id.guidelineRouletteInfoWarningBottom, itemView) as Guideline?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.guidelineRouletteInfoWarningBottom)}")
            val guidelineRouletteInfoWarningEnd = com.bumptech.glide.c_2.m(R.id.guidelineRouletteInfoWarningEnd, itemView) as Guideline?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.guidelineRouletteInfoWarningEnd)}")
            val guidelineRouletteInfoWarningStart = com.bumptech.glide.c_2.m(R.id.guidelineRouletteInfoWarningStart, itemView) as Guideline?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.guidelineRouletteInfoWarningStart)}")
            val guidelineRouletteInfoWarningTop = com.bumptech.glide.c_2.m(R.id.guidelineRouletteInfoWarningTop, itemView) as Guideline?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.guidelineRouletteInfoWarningTop)}")
            val imageViewRouletteInfoWarningIcon = com.bumptech.glide.c_2.m(R.id.imageViewRouletteInfoWarningIcon, itemView) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.imageViewRouletteInfoWarningIcon)}")
            val textViewRouletteInfoWarningDescription = com.bumptech.glide.c_2.m(R.id.textViewRouletteInfoWarningDescription, itemView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.textViewRouletteInfoWarningDescription)}")
            PrizeCardViewHolder(
                root,
                textViewRouletteInfoWarningDescription,
            )
        }
        // Kind 23 casts the item view to ConstraintLayout only in the constructor call, after all
        // five lookups.
        23 -> {
            val itemView = viewHolder.itemView
            val imagePaymentSystem = com.bumptech.glide.c_2.m(R.id.imagePaymentSystem, itemView) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.imagePaymentSystem)}")
            val imageTokenType = com.bumptech.glide.c_2.m(R.id.imageTokenType, itemView) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.imageTokenType)}")
            val textBankName = com.bumptech.glide.c_2.m(R.id.textBankName, itemView) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.textBankName)}")
            val textDescription = com.bumptech.glide.c_2.m(R.id.textDescription, itemView) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.textDescription)}")
            val textViewCardName = com.bumptech.glide.c_2.m(R.id.textViewCardName, itemView) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.textViewCardName)}")
            // Three AppCompatTextViews are passed in a row, so their positional order has to match
            // the constructor exactly.
            PaymentCardBinding(
                itemView as ConstraintLayout,
                imagePaymentSystem,
                imageTokenType,
                textBankName,
                textDescription,
                textViewCardName,
            )
        }
        // Kind 24 resolves eight ids, including a ConstraintLayout Group and two separate
        // MissionsTierView ids, before casting the root.
        24 -> {
            val itemView = viewHolder.itemView
            val blurViewMissionsTier = com.bumptech.glide.c_2.m(R.id.blurViewMissionsTier, itemView) as BlurView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.blurViewMissionsTier)}")
            val groupLocked = com.bumptech.glide.c_2.m(R.id.groupLocked, itemView) as Group?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.groupLocked)}")
            val imageViewLockedIcon = com.bumptech.glide.c_2.m(R.id.imageViewLockedIcon, itemView) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.imageViewLockedIcon)}")
            val missionsTierView = com.bumptech.glide.c_2.m(R.id.missionsTierView, itemView) as MissionsTierView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.missionsTierView)}")
            val missionsTierViewInvisibleBackground = com.bumptech.glide.c_2.m(R.id.missionsTierViewInvisibleBackground, itemView) as MissionsTierView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.missionsTierViewInvisibleBackground)}")
            val textViewLockedDate = com.bumptech.glide.c_2.m(R.id.textViewLockedDate, itemView) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.textViewLockedDate)}")
            val textViewLockedMessage = com.bumptech.glide.c_2.m(R.id.textViewLockedMessage, itemView) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.textViewLockedMessage)}")
            val textViewMissionsCompleted = com.bumptech.glide.c_2.m(R.id.textViewMissionsCompleted, itemView) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.textViewMissionsCompleted)}")
            // The root cast comes last, so a missing id is reported before a wrong root class.
            MissionsLockedBinding(
                itemView as ConstraintLayout,
                blurViewMissionsTier,
                groupLocked,
                imageViewLockedIcon,
                missionsTierView,
                missionsTierViewInvisibleBackground,
                textViewLockedDate,
                textViewMissionsCompleted,
            )
        }
        // Kind 25 expects a FrameLayout root holding a single ImageView.
        25 -> {
            val itemView = viewHolder.itemView
            val imageViewPresent = com.bumptech.glide.c_2.m(R.id.imageViewPresent, itemView) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.imageViewPresent)}")
            MissionsPresentBinding(
                itemView as FrameLayout,
                imageViewPresent,
            )
        }
        // Kind 26 and the fallback branch both expect a RelativeLayout root; this one needs an
        // icon plus subtitle and title texts.
        26 -> {
            val itemView = viewHolder.itemView
            val deliveryTimeTypeIcon = com.bumptech.glide.c_2.m(R.id.deliveryTimeTypeIcon, itemView) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.deliveryTimeTypeIcon)}")
            val deliveryTimeTypeSubtitle = com.bumptech.glide.c_2.m(R.id.deliveryTimeTypeSubtitle, itemView) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.deliveryTimeTypeSubtitle)}")
            val deliveryTimeTypeTitle = com.bumptech.glide.c_2.m(R.id.deliveryTimeTypeTitle, itemView) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.deliveryTimeTypeTitle)}")
            DeliveryTimeBinding(
                itemView as RelativeLayout,
                deliveryTimeTypeIcon,
                deliveryTimeTypeSubtitle,
                deliveryTimeTypeTitle,
            )
        }
        else -> {
            // Reached for kind 27 and for any other kind passed to bindViewHolder directly; a
            // single title view is required.
            val itemView = viewHolder.itemView
            val cardManagementTypeTitle = com.bumptech.glide.c_2.m(R.id.cardManagementTypeTitle, itemView) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(R.id.cardManagementTypeTitle)}")
            CardManagementBinding(
                itemView as RelativeLayout,
                cardManagementTypeTitle,
            )
        }
    }

    /**
     * Forwards the given object to one of two static calls on vf.c_2. Kind 5 calls a with two
     * flags and the constant 125; every other kind calls b with five flags and 119. invoke routes
     * kinds 5, 9 and 12 here, so 9 and 12 make identical calls.
     */
    fun applyType(type: vf.c_2) {
        when (kind) {
            5 -> vf.c_2.a(type, true, false, 125)
            9 -> vf.c_2.b(type, false, true, false, false, false, 119)
            else -> vf.c_2.b(type, false, true, false, false, false, 119)
        }
    }

    /**
     * Passes one of the companion instances into vf.d_2.a. Kind 6 hands over typeOptionsApplier
     * (kind 5), kind 10 hands over deliveryTypeOptions (kind 9), and every other kind hands over
     * cardTypeOptions (kind 12); through invoke, that means kind 13. Kinds 10 and 13 differ only
     * in that instance, while kind 6 also changes the three flags and uses 251. The fields are
     * read at call time, after the companion has finished initializing.
     */
    fun applyInsetter(insetter: vf.d_2) {
        when (kind) {
            6 -> vf.d_2.a(insetter, false, false, true, typeOptionsApplier, 251)
            10 -> vf.d_2.a(insetter, false, true, false, deliveryTypeOptions, 253)
            else -> vf.d_2.a(insetter, false, true, false, cardTypeOptions, 253)
        }
    }

    /**
     * Single entry point for every kind. The input cast is checked and throws ClassCastException
     * at once on a mismatch, but as Out is unchecked under erasure. For example, a kind 0 instance
     * declared with Out = Int returns a String that fails only when the caller reads it as an Int.
     */
    override operator fun invoke(input: T): Out {
        return when (kind) {
            // Kind 0 formats a map entry with string templates: key "a" with value 1 gives "a=1",
            // and a null key or value prints as the text null.
            0 -> {
                val entry = input as Map.Entry<*, *>
                "${entry.key}=${entry.value}" as Out
            }
            // Fragment binding kinds; the input must be a Fragment whose view already exists.
            // Kinds outside 0 to 28 reach the same method through the final else and build the
            // settings binding.
            1, 3, 4, 11, 14, 28 -> bindFragment(input as Fragment) as Out
            // Kind 2 turns spin events into game states. A finished spin carries its prizeId and
            // prizeName into RouletteWheelAnimationFinished, and the empty event becomes
            // IdleState.
            2 -> {
                when (val event = input as EventBase) {
                    is SpinAnimationFinished -> RouletteWheelAnimationFinished(
                        event.prizeId,
                        event.prizeName,
                    )
                    // EventEmpty is matched with equals rather than by type, unlike the is check
                    // above.
                    EventEmpty -> IdleState
                } as Out
            }
            // Kinds 5, 9 and 12 act only for their side effect and return Unit after applyType.
            5, 9, 12 -> {
                applyType(input as vf.c_2)
                Unit as Out
            }
            // Kinds 6, 10 and 13 return Unit after applyInsetter, which passes one of the
            // type-option instances along with the input.
            6, 10, 13 -> {
                applyInsetter(input as vf.d_2)
                Unit as Out
            }
            // Kind 7 can return null: ActionFirst yields null and ActionDefault yields
            // UiActionDefault.actionEvent, which is why its companion instance declares Out as
            // UiActionDefault?.
            7 -> {
                when (input as ActionBase) {
                    ActionFirst -> null
                    ActionDefault -> UiActionDefault.actionEvent
                } as Out
            }
            // Kind 8 never reads its input and always returns UiActionDefault.screenEvent, so
            // every ScreenEvent, or any other value, gives the same result.
            8 -> UiActionDefault.screenEvent as Out
            // Item-view binding kinds; the input must be a RecyclerView.ViewHolder, and kind 27
            // lands in the fallback branch of bindViewHolder.
            15, 16, 17, 19, 20, 21, 23, 24, 25, 26, 27 -> bindViewHolder(input as RecyclerView.ViewHolder) as Out
            // Kind 18 copies only the link from the click event into a new PartnerClicked.
            18 -> {
                when (val event = input as PartnerClickedEvent) {
                    is PartnerClickedEvent -> PartnerClicked(
                        event.link,
                    )
                } as Out
            }
            // Kind 22 attaches a Crashlytics logger to the builder. The value obtained for ic.d_2
            // is null-checked first, so when it is absent a NullPointerException with the message
            // below is thrown and the builder's loggers stay unchanged.
            22 -> {
                val builder = input as AnalyticsBuilder
                val crashlytics = zb.g_2.c().b(ic.d_2::class.java) as ic.d_2?
                    ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
                // Each call adds a new wrapper, so repeating this on the same builder adds another
                // one rather than doing nothing.
                builder.loggers.add(
                    CrashlyticsWrapper(crashlytics),
                )
                Unit as Out
            }
            else -> bindFragment(input as Fragment) as Out
        }
    }

    companion object {
        /**
         * Kind 0: turns a map entry into key=value text.
         */
        @JvmField
        val entryFormatter = BindingFactory<Map.Entry<*, *>, String>(0)
        /**
         * Kind 2, typed from EventBase to BaseState: turns spin events into wheel states.
         */
        @JvmField
        val paymentBinder = BindingFactory<EventBase, BaseState>(2)
        /**
         * Kind 5; insetsApplier also passes this instance into vf.d_2.a.
         */
        @JvmField
        val typeOptionsApplier = BindingFactory<vf.c_2, Unit>(5)
        /**
         * Kind 6: forwards its input to vf.d_2.a together with typeOptionsApplier.
         */
        @JvmField
        val insetsApplier = BindingFactory<vf.d_2, Unit>(6)
        /**
         * Kind 7: nullable result, null for ActionFirst.
         */
        @JvmField
        val tokenActionMapper = BindingFactory<ActionBase, UiActionDefault?>(7)
        /**
         * Kind 8: constant result whatever ScreenEvent is given.
         */
        @JvmField
        val lockedStateMapper = BindingFactory<ScreenEvent, UiActionDefault>(8)
        /**
         * Kind 9; insetsApplierDelivery hands this instance to vf.d_2.a.
         */
        @JvmField
        val deliveryTypeOptions = BindingFactory<vf.c_2, Unit>(9)
        /**
         * Kind 10: forwards to vf.d_2.a together with deliveryTypeOptions.
         */
        @JvmField
        val insetsApplierDelivery = BindingFactory<vf.d_2, Unit>(10)
        /**
         * Kind 12: makes the same applyType call as kind 9; insetsApplierCard hands this instance
         * on.
         */
        @JvmField
        val cardTypeOptions = BindingFactory<vf.c_2, Unit>(12)
        /**
         * Kind 13: reaches the else branch of applyInsetter and passes cardTypeOptions.
         */
        @JvmField
        val insetsApplierCard = BindingFactory<vf.d_2, Unit>(13)
        /**
         * Kind 18: copies the link into PartnerClicked.
         */
        @JvmField
        val eventMapper = BindingFactory<PartnerClickedEvent, PartnerClicked>(18)
        /**
         * Kind 22: invoking it throws NullPointerException when the Crashlytics component is
         * missing.
         */
        @JvmField
        val crashlyticsInitializer = BindingFactory<AnalyticsBuilder, Unit>(22)
    }
}
