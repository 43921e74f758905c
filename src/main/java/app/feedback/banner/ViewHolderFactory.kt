/*
 * A single function class whose integer type selects what invoke does. Depending on type, invoke
 * builds a view binding from a view holder, wraps a clicked item in an event payload, wraps an
 * error in a loading action, tests for a ProgressBar, maps an action model, or sets the warning
 * image's vertical bias in a ConstraintSet. invoke dispatches on type, and createViewBinding and
 * updateWarningBias switch on the same number again, so a type has to be handled consistently in
 * those places. Instances hold no state besides type, so the companion instances can be shared.
 */
package app.feedback.banner

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import kotlin.jvm.internal.Lambda

import app.errors.ErrorState
import app.subscription2.SubscriptionsAction
import app.ui.model.ActionUiModel
import app.ui.model.ConfirmAction
import app.ui.model.DismissAction
import paging.ui.LoadingViewAction
import ui.item.ItemClicked
import events.EventPayload

import loading.LoadingViewHolder
import ru.av.widgets.banners.feedback.databinding.ItemFeedbackBannerBinding
import anniversary.PrizeCardBinding
import invitation.MemberInvitationBinding
import pageloading.PageLoadingBinding
import productcard.ProductCardImageBinding
import bonus.BonusSpendBinding
import bonus.BonusImageBinding
import store.StoreDescriptionBinding
import subscription.SubscriptionEmptyBinding
import subscription.SubscriptionBinding
import tile.CardBinding
import tile.TileBinding

import ru.av.vkusomania.R
import ru.av.widgets.blurview.BlurView
import ru.av.widgets.infinityviewpager.NestedScrollableHost
import ru.av.widgets.loyalty.avanniversary.levels.view.AnniversaryLevelCardView
import ru.av.widgets.paging.view.PageLoadingStateView
import ru.av.widgets.productlabels.ProductLabelsView
import ru.av.widgets.tag.TagView
import ru.av.widgets.tile.TileWidgetView

/**
 * Single function object whose behaviour is selected by [type]: view binding factories,
 * item mappers and constraint updates.
 */
class ViewHolderFactory(@JvmField val type: Int) : Lambda<Any>(1), (Any?) -> Any {

    /**
     * Shared instances for the non-binding types 2, 4, 9, 13, 18 and 19. Each number must match
     * its branch in invoke.
     */
    companion object {

        @JvmField
        val eventMapper = ViewHolderFactory(2)

        @JvmField
        val viewModelMapper = ViewHolderFactory(4)

        @JvmField
        val progressBarMatcher = ViewHolderFactory(9)

        @JvmField
        val actionMapper = ViewHolderFactory(13)

        /**
         * These two instances differ only in the bias they write: 0 for type 18 and 0.5 for type
         * 19.
         */
        @JvmField
        val warningBiasTop = ViewHolderFactory(18)

        @JvmField
        val warningBiasCenter = ViewHolderFactory(19)
    }

    // Looks up a child view like generated view bindings do and fails with the resource name of the missing id.
    private fun <T : View> findRequiredView(rootView: View, id: Int): T {
        return ViewBindings.findChildViewById<T>(rootView, id)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    /**
     * Each branch looks up its child views by id through findRequiredView, so a layout missing any
     * listed id throws a NullPointerException that names that id. Casting itemView to the expected
     * root class throws ClassCastException if the inflated layout has a different root.
     */
    fun createViewBinding(viewHolder: RecyclerView.ViewHolder): ViewBinding {
        val itemView = viewHolder.itemView
        return when (type) {
            0 -> {
                val blurView = findRequiredView<BlurView>(itemView, R.id.blurView)
                // The guideline is looked up only to require its presence; it is not passed into
                // the binding.
                findRequiredView<Guideline>(itemView, R.id.guidelineBlurTop)
                val imageBackground = findRequiredView<AppCompatImageView>(itemView, R.id.imageBackground)
                val tagView = findRequiredView<TagView>(itemView, R.id.tagView)
                val textLink = findRequiredView<AppCompatTextView>(itemView, R.id.textLink)
                val textTitle = findRequiredView<AppCompatTextView>(itemView, R.id.textTitle)
                ItemFeedbackBannerBinding(
                    itemView as ConstraintLayout,
                    blurView,
                    imageBackground,
                    tagView,
                    textLink,
                    textTitle
                )
            }
            1 -> {
                // Here the root itself is the CardView, unlike type 16, where a CardView is looked
                // up as a child.
                val cardView = itemView as CardView
                val prizeCardView = findRequiredView<AnniversaryLevelCardView>(itemView, R.id.prizeCardView)
                PrizeCardBinding(
                    cardView,
                    prizeCardView
                )
            }
            3 -> {
                val availability =
                    findRequiredView<AppCompatTextView>(itemView, R.id.textViewGalvoLorActionAvailability)
                // The view ids are used exactly as they stand in the layout.
                val name = findRequiredView<AppCompatTextView>(itemView, R.id.textViewGalvoLorActionName)
                MemberInvitationBinding(
                    itemView as ConstraintLayout,
                    availability,
                    name
                )
            }
            5 -> {
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                // The root is itself the PageLoadingStateView, so the same view fills both the
                // root and the state-view slots of the binding.
                val pageLoadingStateView = itemView as PageLoadingStateView
                PageLoadingBinding(
                    pageLoadingStateView,
                    pageLoadingStateView
                )
            }
            // Types 6 and 7 build their binding the same way, through LoadingViewHolder.create.
            6 -> LoadingViewHolder.create(itemView)
            7 -> LoadingViewHolder.create(itemView)
            8 -> {
                val imageView = findRequiredView<AppCompatImageView>(itemView, R.id.imageView)
                // The root NestedScrollableHost is passed twice, as the binding root and as its
                // host field.
                val host = itemView as NestedScrollableHost
                ProductCardImageBinding(
                    host,
                    imageView,
                    host
                )
            }
            10 -> {
                // Button and image are found by id; the label id is the same one type 11 uses.
                val buttonObbeVo = findRequiredView<Button>(itemView, R.id.buttonObbeVo)
                val imageViewPicture = findRequiredView<ImageView>(itemView, R.id.imageViewPicture)
                val textViewLabel = findRequiredView<AppCompatTextView>(itemView, R.id.textViewLabel)
                BonusSpendBinding(
                    itemView as ConstraintLayout,
                    buttonObbeVo,
                    imageViewPicture,
                    textViewLabel
                )
            }
            11 -> {
                val imageViewBg = findRequiredView<ImageView>(itemView, R.id.imageViewBg)
                val textViewLabel = findRequiredView<AppCompatTextView>(itemView, R.id.textViewLabel)
                BonusImageBinding(
                    itemView as ConstraintLayout,
                    imageViewBg,
                    textViewLabel
                )
            }
            12 -> {
                // The root is a LinearLayout here, so a ConstraintLayout root fails the cast
                // below.
                val icon = findRequiredView<AppCompatImageView>(itemView, R.id.imageViewStoreDescriptionIcon)
                val title = findRequiredView<AppCompatTextView>(itemView, R.id.textViewStoreDescriptionTitle)
                StoreDescriptionBinding(
                    itemView as LinearLayout,
                    icon,
                    title
                )
            }
            14 -> {
                // The empty-subscription layout only needs its single text view.
                val emptySubscriptionText = findRequiredView<AppCompatTextView>(itemView, R.id.emptySubscriptionText)
                SubscriptionEmptyBinding(
                    itemView as LinearLayout,
                    emptySubscriptionText
                )
            }
            15 -> {
                val imageViewBackground = findRequiredView<ImageView>(itemView, R.id.imageViewBackground)
                val imageViewBackgroundColor = findRequiredView<ImageView>(itemView, R.id.imageViewBackgroundColor)
                val imageViewExpiresBadge = findRequiredView<ImageView>(itemView, R.id.imageViewExpiresBadge)
                val imageViewLogo = findRequiredView<ImageView>(itemView, R.id.imageViewLogo)
                val productLabelsViewTag = findRequiredView<ProductLabelsView>(itemView, R.id.productLabelsViewTag)
                // The ConstraintLayout root is passed twice, once as the binding root and once as
                // a named layout field.
                val layout = itemView as ConstraintLayout
                val textViewSubscriptionsTitle = findRequiredView<TextView>(itemView, R.id.textViewSubscriptionsTitle)
                val textViewSubscriptionsType = findRequiredView<TextView>(itemView, R.id.textViewSubscriptionsType)
                SubscriptionBinding(
                    layout,
                    imageViewBackground,
                    imageViewBackgroundColor,
                    imageViewExpiresBadge,
                    imageViewLogo,
                    productLabelsViewTag,
                    layout,
                    textViewSubscriptionsTitle,
                    textViewSubscriptionsType
                )
            }
            16 -> {
                // A CardView is looked up as a child, unlike type 1, where the root itself is the
                // card.
                val cardView = findRequiredView<CardView>(itemView, R.id.cardView)
                val imageView = findRequiredView<AppCompatImageView>(itemView, R.id.imageView)
                val titleTextView = findRequiredView<AppCompatTextView>(itemView, R.id.titleTextView)
                CardBinding(
                    itemView as ConstraintLayout,
                    cardView,
                    imageView,
                    titleTextView
                )
            }
            else -> {
                // Every type not listed above, including 17, lands here and expects the root to be
                // a TileWidgetView.
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                TileBinding(itemView as TileWidgetView)
            }
        }
    }

    /**
     * Type 18 pins the warning image to the top with bias 0. Every other type centers it with bias
     * 0.5. The change applies only to the passed ConstraintSet, which must contain a constraint
     * for imageViewWarning.
     */
    fun updateWarningBias(constraintSet: ConstraintSet) {
        when (type) {
            18 -> constraintSet.getConstraint(R.id.imageViewWarning).layout.verticalBias = 0f
            else -> constraintSet.getConstraint(R.id.imageViewWarning).layout.verticalBias = 0.5f
        }
    }

    override fun invoke(value: Any?): Any {
        return when (type) {
            // Type 17 reaches the else branch of createViewBinding and yields a TileBinding.
            0, 1, 3, 5, 6, 7, 8, 10, 11, 12, 14, 15, 16, 17 -> createViewBinding(value as RecyclerView.ViewHolder)
            // Only the item of the ItemClicked is kept in the payload.
            2 -> EventPayload((value as ItemClicked).item)
            // Any value that is not an ErrorState.Exception throws ClassCastException.
            4 -> LoadingViewAction(value as ErrorState.Exception)
            // This branch returns a Boolean and never throws. A null value yields false.
            9 -> value is ProgressBar
            // The when has no else, so the compiler requires these two cases to cover every
            // ActionUiModel. Both map to the same default action.
            13 -> when (value as ActionUiModel) {
                DismissAction, ConfirmAction -> SubscriptionsAction.Default
            }
            else -> {
                // Types 18, 19 and any other unlisted type cast the value to ConstraintSet and
                // return Unit.
                updateWarningBias(value as ConstraintSet)
                Unit
            }
        }
    }
}
