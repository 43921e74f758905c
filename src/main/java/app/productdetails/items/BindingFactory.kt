/*
 * Maps one input value to one output value, with an integer id fixed at construction deciding
 * which mapping runs, so a single class stands in for many separate one-argument functions. Ids
 * 0–13, 19, 20 and 22–26 take a RecyclerView.ViewHolder and build a binding object from its
 * itemView by finding child views by resource id. Ids 14 and 17 do the same from a Fragment's root
 * view. Ids 3, 15, 16, 18, 21, 27 and 28 turn an action or event into another action, state or
 * effect, and every other id, 29 included, falls to the last branch. Besides the arity given to
 * Lambda, the id is the only state an instance holds, so instances can be shared and called in any
 * order.
 */
package app.productdetails.items

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.c_2
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import kotlin.jvm.internal.Lambda
import ru.av.vkusomania.R
import app.productdetail.ProductDetailsAction2
import app.productdetail.OnReviewDislikeClicked
import app.productdetail.OnReviewLikeClicked
import app.productdetail.UnitEvent
import product.reviews.ReviewDislikeClicked
import product.reviews.ReviewLikeClicked
import product.reviews.ProductDetailsViewStateIdle
import app.bravelin.ScreenEvent
import app.settings4.DefaultSettings
import app.settings4.LinkedProductCardAction
import app.settings4.CscActionItem
import productcard.action.Action2
import app.cart.ui.CartStateControllerAction
import paging.ui.PagedAction
import app.productlist.PagingAction
import app.productlist.ProductAction
import app.productlist.ProductListNoOpEffect
import product.label.ProductDetailsInputEvent
import app.ui.binding3.RecyclerBinding
import app.ui.binding3.ProductDetailsListBinding
import app.ui.binding3.ProductReviewsFooterBinding
import app.ui.binding3.CarouselBinding
import app.ui.binding3.TextBinding
import app.ui.binding3.ProductDetailsAboutBinding
import app.ui.binding3.ProductDetailsHeaderBinding
import app.ui.binding3.FlexBinding
import app.ui.binding3.ProductInfoBinding
import app.ui.binding3.LabelBinding
import app.ui.binding3.ProductCardBinding
import app.ui.binding3.ModeratorCommentBinding
import app.ui.binding3.TabBarBinding
import app.ui.binding3.ProductReviewsCategoriesBinding
import app.ui.binding3.RatingCategoryBinding
import app.ui.binding3.TitleBinding
import app.ui.binding3.SubtitleBinding
import app.ui.binding3.TextPairBinding
import app.ui.binding3.DeliveryOption
import app.ui.binding3.PromoType
import app.ui.binding3.ContextProvider
import app.ui.binding3.DataState
import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.core.widgets.expandable.ExpandableLinearLayout
import ru.av.feature.productdetails.screens.productdetails.view.adapters.ProductDetailsAboutView
import ru.av.feature.productdetails.widgets.ExpandableLabel
import ru.av.feature.productdetails.widgets.infoitem.ProductInfoItemView
import ru.av.widgets.cartstatecontroller.CartStateController
import ru.av.widgets.dividerview.HorizontalDividerView
import ru.av.widgets.emptystubview.BraveLinView
import ru.av.widgets.indicatorviewpager.ViewPagerWithIndicator
import ru.av.widgets.navigation.tabbar.TabBar
import ru.av.widgets.priceview.PriceView
import ru.av.widgets.productlabels.ProductLabelsView
import ru.av.widgets.productlabels.ProductRatingView
import ru.av.widgets.promo.CarouselBlockView
import ru.av.widgets.stamppriceview.StampPriceView

class BindingFactory(@JvmField val id: Int) : Lambda<Any>(1), (Any) -> Any {

    /**
     * Shared instances for the mapping ids, so callers can reuse one object instead of allocating
     * a new one per use. Each constant runs the invoke branch whose number it holds, so changing a
     * number here changes which mapping the constant performs, with no compile error. The binding
     * ids have no constant here and are reached through the constructor, for example
     * BindingFactory(7) for the label row binding.
     */
    companion object {
        @JvmField
        val UNIT_EVENT_MAPPER = BindingFactory(3)

        /**
         * Id 15 takes a ProductDetailsAction2: a like or dislike click becomes the matching review
         * event carrying the clicked item, and any other action becomes
         * ProductDetailsViewStateIdle.
         */
        @JvmField
        val REVIEW_ACTION_MAPPER = BindingFactory(15)

        /**
         * Id 16 accepts any ScreenEvent and returns DefaultSettings, whatever event arrives.
         */
        @JvmField
        val DEFAULT_SETTINGS_MAPPER = BindingFactory(16)

        /**
         * Id 18 wraps an Action2 in LinkedProductCardAction. Id 28 takes the same input type but
         * wraps it in ProductAction, so these two constants cannot replace each other.
         */
        @JvmField
        val LINKED_PRODUCT_CARD_ACTION_MAPPER = BindingFactory(18)

        /**
         * Id 21 wraps a CartStateControllerAction in CscActionItem.OriginalCartAction, passing
         * null as the first constructor argument.
         */
        @JvmField
        val CART_ACTION_MAPPER = BindingFactory(21)

        /**
         * Id 27 wraps a PagedAction in PagingAction without changing it.
         */
        @JvmField
        val PAGING_ACTION_MAPPER = BindingFactory(27)

        /**
         * Id 28 wraps an Action2 in ProductAction; see id 18 for the other wrapper of the same
         * input type.
         */
        @JvmField
        val PRODUCT_ACTION_MAPPER = BindingFactory(28)

        /**
         * Id 29 has no branch of its own and is handled by the else branch at the end of invoke,
         * which requires a ScreenEvent.
         */
        @JvmField
        val NO_OP_EFFECT_MAPPER = BindingFactory(29)
    }

    /**
     * Chooses the branch by id on each call. The result type depends on the branch:
     * BindingFactory(7).invoke(holder) returns a LabelBinding, while
     * PRODUCT_ACTION_MAPPER.invoke(action) returns a ProductAction. The binding branches do not
     * cache anything, so each call looks up the views again and builds a new binding object.
     */
    override fun invoke(p1: Any): Any {
        return when (id) {
            // Product card row. The lookups run in order image, textDescription, textTitle, and
            // the first missing one throws, so the error message names only that view even if
            // later ones are missing too.
            0 -> {
                // Casts the argument and smart-casts p1 for the rest of the branch; a value that
                // is not a ViewHolder throws ClassCastException before any lookup.
                p1 as RecyclerView.ViewHolder
                // itemView is the root of the row's layout; every lookup in this branch searches
                // under this view and its children.
                val rootView = p1.itemView
                // The lookup result is cast to a nullable type. A null result turns into a
                // NullPointerException whose message holds the full name from
                // Resources.getResourceName, in package:type/entry form, while a view of an
                // unrelated class throws ClassCastException instead. Every lookup in the binding
                // branches below follows this pattern.
                val image = c_2.m(
                    R.id.image,
                    rootView,
                ) as AppCompatImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.image
                        )
                    }"
                )

                val textDescription = c_2.m(
                    R.id.textDescription,
                    rootView,
                ) as AppCompatTextView? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.textDescription
                        )
                    }"
                )

                val textTitle = c_2.m(
                    R.id.textTitle,
                    rootView,
                ) as AppCompatTextView? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.textTitle
                        )
                    }"
                )

                // The root cast runs only after all lookups have succeeded, so a layout whose root
                // is not a CardView fails here with ClassCastException, not with the missing-view
                // message.
                ProductCardBinding(
                    rootView = rootView as CardView,
                    image = image,
                    textDescription = textDescription,
                    textTitle = textTitle,
                )
            }

            // Reviews footer row with two buttons. Both must be MaterialButton instances; a plain
            // Button under the same id fails the cast.
            1 -> {
                p1 as RecyclerView.ViewHolder
                val rootView = p1.itemView

                val addReview = c_2.m(
                    R.id.productDetailsAddReview,
                    rootView,
                ) as MaterialButton? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.productDetailsAddReview
                        )
                    }"
                )

                val showAll = c_2.m(
                    R.id.productDetailsShowAll,
                    rootView,
                ) as MaterialButton? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.productDetailsShowAll
                        )
                    }"
                )

                // The root must be a LinearLayout; the two buttons are passed on unchanged.
                ProductReviewsFooterBinding(
                    rootView = rootView as LinearLayout,
                    addReview = addReview,
                    showAll = showAll,
                )
            }

            // The row's itemView is itself the custom about view, so no child lookup is needed.
            2 -> {
                p1 as RecyclerView.ViewHolder
                val rootView = p1.itemView ?: throw NullPointerException("rootView")

                // The same object goes in as rootView and as bindView, once typed as the view
                // class for each parameter.
                ProductDetailsAboutBinding(
                    rootView = rootView as ProductDetailsAboutView,
                    bindView = (rootView as ProductDetailsAboutView),
                )
            }

            // The input is cast only to enforce its type and is then discarded. A value that is
            // not a ProductDetailsInputEvent throws ClassCastException instead of producing
            // UnitEvent.
            3 -> {
                p1 as ProductDetailsInputEvent
                UnitEvent
            }

            // Product details header row. Each of the twelve lookups below must succeed, in the
            // order written, before the header binding is built, so the header layout has to
            // contain every one of these ids with a compatible view class.
            4 -> {
                p1 as RecyclerView.ViewHolder
                val rootView = p1.itemView

                // The frozen label is cast to ImageView, so any ImageView subclass passes, unlike
                // the lookups below that require AppCompatImageView.
                val imageViewFrozenLabel = c_2.m(
                    R.id.imageViewFrozenLabel,
                    rootView,
                ) as ImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.imageViewFrozenLabel
                        )
                    }"
                )

                val productDetailsImageViewFavorite =
                    c_2.m(
                        R.id.productDetailsImageViewFavorite,
                        rootView,
                    ) as AppCompatImageView? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.productDetailsImageViewFavorite
                            )
                        }"
                    )

                val productDetailsImageViewShare =
                    c_2.m(
                        R.id.productDetailsImageViewShare,
                        rootView,
                    ) as AppCompatImageView? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.productDetailsImageViewShare
                            )
                        }"
                    )

                val productDetailsImageWeightAlert =
                    c_2.m(
                        R.id.productDetailsImageWeightAlert,
                        rootView,
                    ) as AppCompatImageView? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.productDetailsImageWeightAlert
                            )
                        }"
                    )

                // The weight alert container must be a LinearLayout; a different ViewGroup under
                // this id fails the cast.
                val productDetailsLayoutWeightAlert =
                    c_2.m(
                        R.id.productDetailsLayoutWeightAlert,
                        rootView,
                    ) as LinearLayout? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.productDetailsLayoutWeightAlert
                            )
                        }"
                    )

                // Requires the shared rating widget type ProductRatingView, which the review
                // categories row in branch 9 also looks up under the same id.
                val productDetailsRatingView = c_2.m(
                    R.id.productDetailsRatingView,
                    rootView,
                ) as ProductRatingView? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.productDetailsRatingView
                        )
                    }"
                )

                val productDetailsTextViewPresenceInStores =
                    c_2.m(
                        R.id.productDetailsTextViewPresenceInStores,
                        rootView,
                    ) as AppCompatTextView? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.productDetailsTextViewPresenceInStores
                            )
                        }"
                    )

                val productDetailsTextViewProductName =
                    c_2.m(
                        R.id.productDetailsTextViewProductName,
                        rootView,
                    ) as AppCompatTextView? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.productDetailsTextViewProductName
                            )
                        }"
                    )

                val productDetailsTextViewStandardWeight =
                    c_2.m(
                        R.id.productDetailsTextViewStandardWeight,
                        rootView,
                    ) as AppCompatTextView? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.productDetailsTextViewStandardWeight
                            )
                        }"
                    )

                val productDetailsTextViewWeightAlert =
                    c_2.m(
                        R.id.productDetailsTextViewWeightAlert,
                        rootView,
                    ) as AppCompatTextView? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.productDetailsTextViewWeightAlert
                            )
                        }"
                    )

                // The preview pager must be ViewPagerWithIndicator; branch 23 looks up the same id
                // in its own layout, and each lookup only searches the row it is given.
                val productDetailsViewPagerProductPreviews =
                    c_2.m(
                        R.id.productDetailsViewPagerProductPreviews,
                        rootView,
                    ) as ViewPagerWithIndicator? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.productDetailsViewPagerProductPreviews
                            )
                        }"
                    )

                val productLabelsView = c_2.m(
                    R.id.productLabelsView,
                    rootView,
                ) as ProductLabelsView? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.productLabelsView
                        )
                    }"
                )

                // The root must be a ConstraintLayout; the views found above are handed over by
                // name, so this constructor call fixes which found views the binding receives.
                ProductDetailsHeaderBinding(
                    rootView = rootView as ConstraintLayout,
                    imageViewFrozenLabel = imageViewFrozenLabel,
                    productDetailsImageViewFavorite = productDetailsImageViewFavorite,
                    productDetailsImageViewShare = productDetailsImageViewShare,
                    productDetailsLayoutWeightAlert = productDetailsLayoutWeightAlert,
                    productDetailsRatingView = productDetailsRatingView,
                    productDetailsTextViewPresenceInStores = productDetailsTextViewPresenceInStores,
                    productDetailsTextViewProductName = productDetailsTextViewProductName,
                    productDetailsTextViewStandardWeight = productDetailsTextViewStandardWeight,
                    productDetailsTextViewWeightAlert = productDetailsTextViewWeightAlert,
                    productDetailsViewPagerProductPreviews = productDetailsViewPagerProductPreviews,
                    productLabelsView = productLabelsView,
                )
            }

            // The row's itemView is the TabBar itself; as in branch 2, it is passed as both
            // rootView and bindView.
            5 -> {
                p1 as RecyclerView.ViewHolder
                val rootView = p1.itemView ?: throw NullPointerException("rootView")

                TabBarBinding(
                    rootView = rootView as TabBar,
                    bindView = (rootView as TabBar),
                )
            }

            // The row's itemView is a FlexboxLayout used directly, with no child lookups.
            6 -> {
                p1 as RecyclerView.ViewHolder
                val rootView = p1.itemView ?: throw NullPointerException("rootView")

                FlexBinding(
                    rootView = rootView as FlexboxLayout,
                    bindView = (rootView as FlexboxLayout),
                )
            }

            // Label row with one text view inside a LinearLayout root.
            7 -> {
                p1 as RecyclerView.ViewHolder
                val rootView = p1.itemView

                val textViewProduct = c_2.m(
                    R.id.textViewProduct,
                    rootView,
                ) as AppCompatTextView? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.textViewProduct
                        )
                    }"
                )

                // Both parameters come from the same row: the root cast and the single found text
                // view.
                LabelBinding(
                    rootView = rootView as LinearLayout,
                    textViewProduct = textViewProduct,
                )
            }

            // Product info row that wraps one ProductInfoItemView inside a LinearLayout root.
            8 -> {
                p1 as RecyclerView.ViewHolder
                val rootView = p1.itemView

                val productDetailsProductInfoItemView =
                    c_2.m(
                        R.id.productDetailsProductInfoItemView,
                        rootView,
                    ) as ProductInfoItemView? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.productDetailsProductInfoItemView
                            )
                        }"
                    )

                ProductInfoBinding(
                    rootView = rootView as LinearLayout,
                    productDetailsProductInfoItemView = productDetailsProductInfoItemView,
                )
            }

            // Review categories block. Ten views are required: three guidelines, the rating view,
            // the add-review button, the expandable layout, the category list, the more button,
            // the title and a plain view. A missing one among them throws before the binding is
            // built.
            9 -> {
                p1 as RecyclerView.ViewHolder
                val rootView = p1.itemView

                // Guidelines are cast to the ConstraintLayout Guideline class, so the layout must
                // declare them as Guideline elements.
                val guidelineEnd = c_2.m(
                    R.id.guidelineEnd, rootView,
                ) as Guideline? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.guidelineEnd
                        )
                    }"
                )

                val guidelineStart = c_2.m(
                    R.id.guidelineStart, rootView,
                ) as Guideline? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.guidelineStart
                        )
                    }"
                )

                val guidelineTop = c_2.m(
                    R.id.guidelineTop, rootView,
                ) as Guideline? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.guidelineTop
                        )
                    }"
                )

                val productDetailsRatingView = c_2.m(
                    R.id.productDetailsRatingView, rootView,
                ) as ProductRatingView? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.productDetailsRatingView
                        )
                    }"
                )

                val productReviewsAddReview = c_2.m(
                    R.id.productReviewsAddReview, rootView,
                ) as MaterialButton? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.productReviewsAddReview
                        )
                    }"
                )

                // The categories container must be ExpandableLinearLayout; a plain LinearLayout
                // under this id fails the cast.
                val productReviewsCategoriesLayout =
                    c_2.m(
                        R.id.productReviewsCategoriesLayout, rootView,
                    ) as ExpandableLinearLayout? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.productReviewsCategoriesLayout
                            )
                        }"
                    )

                // The categories list is a nested RecyclerView inside this row.
                val productReviewsCategoriesList = c_2.m(
                    R.id.productReviewsCategoriesList, rootView,
                ) as RecyclerView? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.productReviewsCategoriesList
                        )
                    }"
                )

                // The more button must be an ExpandableLabel rather than a plain text view.
                val productReviewsCategoriesMoreButton =
                    c_2.m(
                        R.id.productReviewsCategoriesMoreButton, rootView,
                    ) as ExpandableLabel? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.productReviewsCategoriesMoreButton
                            )
                        }"
                    )

                val productReviewsCategoriesTitleTextView =
                    c_2.m(
                        R.id.productReviewsCategoriesTitleTextView, rootView,
                    ) as AppCompatTextView? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.productReviewsCategoriesTitleTextView
                            )
                        }"
                    )

                // This lookup has no type cast, so any view class under this id satisfies it and
                // only a null result throws.
                val view = c_2.m(
                    R.id.view, rootView,
                ) ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.view
                        )
                    }"
                )

                // The root must be a ConstraintLayout; the binding receives the rating view,
                // button, container, list, more button and title found above.
                ProductReviewsCategoriesBinding(
                    rootView = rootView as ConstraintLayout,
                    productDetailsRatingView = productDetailsRatingView,
                    productReviewsAddReview = productReviewsAddReview,
                    productReviewsCategoriesLayout = productReviewsCategoriesLayout,
                    productReviewsCategoriesList = productReviewsCategoriesList,
                    productReviewsCategoriesMoreButton = productReviewsCategoriesMoreButton,
                    productReviewsCategoriesTitleTextView = productReviewsCategoriesTitleTextView,
                )
            }

            // Rating category row. All five lookups are required, even though the binding is built
            // from the root and three of them.
            10 -> {
                p1 as RecyclerView.ViewHolder
                val rootView = p1.itemView

                val ratingProductReviewsCategoryCountImageView =
                    c_2.m(
                        R.id.ratingProductReviewsCategoryCountImageView, rootView,
                    ) as AppCompatImageView? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.ratingProductReviewsCategoryCountImageView
                            )
                        }"
                    )

                val ratingProductReviewsCategoryCountTextView =
                    c_2.m(
                        R.id.ratingProductReviewsCategoryCountTextView, rootView,
                    ) as AppCompatTextView? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.ratingProductReviewsCategoryCountTextView
                            )
                        }"
                    )

                // The progress view must be a Material LinearProgressIndicator.
                val ratingProductReviewsCategoryProgress =
                    c_2.m(
                        R.id.ratingProductReviewsCategoryProgress, rootView,
                    ) as LinearProgressIndicator? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.ratingProductReviewsCategoryProgress
                            )
                        }"
                    )

                val ratingProductReviewsCategoryRatingImageView =
                    c_2.m(
                        R.id.ratingProductReviewsCategoryRatingImageView, rootView,
                    ) as AppCompatImageView? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.ratingProductReviewsCategoryRatingImageView
                            )
                        }"
                    )

                val ratingProductReviewsCategoryRatingTextView =
                    c_2.m(
                        R.id.ratingProductReviewsCategoryRatingTextView, rootView,
                    ) as AppCompatTextView? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.ratingProductReviewsCategoryRatingTextView
                            )
                        }"
                    )

                // The root must be a LinearLayout; it receives the count text, the progress bar
                // and the rating text.
                RatingCategoryBinding(
                    rootView = rootView as LinearLayout,
                    ratingProductReviewsCategoryCountTextView = ratingProductReviewsCategoryCountTextView,
                    ratingProductReviewsCategoryProgress = ratingProductReviewsCategoryProgress,
                    ratingProductReviewsCategoryRatingTextView = ratingProductReviewsCategoryRatingTextView,
                )
            }

            // Review row with a moderator comment. Fourteen lookups must all succeed in order:
            // like and dislike buttons, four guidelines, the comment layout, the rating view, the
            // comment icon and text, and four text views for date, description, profile name and
            // short profile.
            11 -> {
                p1 as RecyclerView.ViewHolder
                val rootView = p1.itemView

                // Like and dislike must both be MaterialButton instances; these are the controls
                // whose clicks id 15 maps to review like and dislike events.
                val btnProductDislike = c_2.m(
                    R.id.btnProductDislike, rootView,
                ) as MaterialButton? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.btnProductDislike
                        )
                    }"
                )

                val btnProductLike = c_2.m(
                    R.id.btnProductLike, rootView,
                ) as MaterialButton? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.btnProductLike
                        )
                    }"
                )

                val guidelineBottom = c_2.m(
                    R.id.guidelineBottom, rootView,
                ) as Guideline? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.guidelineBottom
                        )
                    }"
                )

                val guidelineEnd = c_2.m(
                    R.id.guidelineEnd, rootView,
                ) as Guideline? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.guidelineEnd
                        )
                    }"
                )

                val guidelineStart = c_2.m(
                    R.id.guidelineStart, rootView,
                ) as Guideline? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.guidelineStart
                        )
                    }"
                )

                val guidelineTop = c_2.m(
                    R.id.guidelineTop, rootView,
                ) as Guideline? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.guidelineTop
                        )
                    }"
                )

                // The moderator comment container must be a LinearLayout.
                val layoutModeratorComment = c_2.m(
                    R.id.layoutModeratorComment, rootView,
                ) as LinearLayout? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.layoutModeratorComment
                        )
                    }"
                )

                // Uses the id productRatingView, not productDetailsRatingView as in branches 4 and
                // 9, so this layout needs this separate id.
                val productRatingView = c_2.m(
                    R.id.productRatingView, rootView,
                ) as ProductRatingView? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.productRatingView
                        )
                    }"
                )

                val productReviewsModeratorCommentImageView =
                    c_2.m(
                        R.id.productReviewsModeratorCommentImageView, rootView,
                    ) as AppCompatImageView? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.productReviewsModeratorCommentImageView
                            )
                        }"
                    )

                val productReviewsModeratorCommentTextView =
                    c_2.m(
                        R.id.productReviewsModeratorCommentTextView, rootView,
                    ) as AppCompatTextView? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.productReviewsModeratorCommentTextView
                            )
                        }"
                    )

                val textViewProductDate = c_2.m(
                    R.id.textViewProductDate, rootView,
                ) as AppCompatTextView? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.textViewProductDate
                        )
                    }"
                )

                val textViewProductDescription = c_2.m(
                    R.id.textViewProductDescription, rootView,
                ) as AppCompatTextView? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.textViewProductDescription
                        )
                    }"
                )

                val textViewProductProfileName =
                    c_2.m(
                        R.id.textViewProductProfileName,
                        rootView,
                    ) as AppCompatTextView? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.textViewProductProfileName
                            )
                        }"
                    )

                // Requires MaterialTextView, which is stricter than the AppCompatTextView casts
                // used for the other text views in this row.
                val textViewProductProfileShort = c_2.m(
                    R.id.textViewProductProfileShort, rootView,
                ) as MaterialTextView? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.textViewProductProfileShort
                        )
                    }"
                )

                // The root must be a ConstraintLayout; the binding receives buttons, the comment
                // layout and text, the rating view and the four text views.
                ModeratorCommentBinding(
                    rootView = rootView as ConstraintLayout,
                    btnProductDislike = btnProductDislike,
                    btnProductLike = btnProductLike,
                    layoutModeratorComment = layoutModeratorComment,
                    productRatingView = productRatingView,
                    productReviewsModeratorCommentTextView = productReviewsModeratorCommentTextView,
                    textViewProductDate = textViewProductDate,
                    textViewProductDescription = textViewProductDescription,
                    textViewProductProfileName = textViewProductProfileName,
                    textViewProductProfileShort = textViewProductProfileShort,
                )
            }

            // The row's itemView is a single AppCompatTextView with no children to look up.
            12 -> {
                p1 as RecyclerView.ViewHolder
                val rootView = p1.itemView ?: throw NullPointerException("rootView")

                TextBinding(
                    rootView = rootView as AppCompatTextView,
                )
            }

            // Title row whose only required child is the show-more text view.
            13 -> {
                p1 as RecyclerView.ViewHolder
                val rootView = p1.itemView

                val productDetailsTextViewShowMore = c_2.m(
                    R.id.productDetailsTextViewShowMore, rootView,
                ) as AppCompatTextView? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.productDetailsTextViewShowMore
                        )
                    }"
                )

                // The root must be a LinearLayout.
                TitleBinding(
                    rootView = rootView as LinearLayout,
                    productDetailsTextViewShowMore = productDetailsTextViewShowMore,
                )
            }

            // Builds from a Fragment rather than a ViewHolder. requireView throws
            // IllegalStateException when the fragment has no view, so this branch only works
            // between the fragment creating its view and destroying it.
            14 -> {
                p1 as Fragment

                // The reviews list is looked up under the fragment root and stored as
                // productDetailsRecyclerView in the binding.
                val productDetailsRecyclerView = c_2.m(
                    R.id.listReviews,
                    p1.requireView(),
                ) as RecyclerView? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        p1.requireView().resources.getResourceName(
                            R.id.listReviews
                        )
                    }"
                )

                val braveLinView = c_2.m(
                    R.id.textViewReviews,
                    p1.requireView(),
                ) as AppCompatTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + p1.requireView().resources.getResourceName(
                            R.id.textViewReviews
                        )
                    )

                // requireView is called again for the root cast; the fragment root must be a
                // LinearLayout.
                RecyclerBinding(
                    rootView = p1.requireView() as LinearLayout,
                    productDetailsRecyclerView = productDetailsRecyclerView
                )
            }

            // Review action mapping. For example, an OnReviewLikeClicked with item u becomes
            // ReviewLikeClicked(reviewUuid = u).
            15 -> {
                p1 as ProductDetailsAction2
                // The when expression is checked in order: dislike first, then like, then any
                // other action.
                when (p1) {
                    is OnReviewDislikeClicked -> {
                        // The item of the click action is passed on as the review identifier.
                        ReviewDislikeClicked(reviewUuid = p1.item)
                    }

                    is OnReviewLikeClicked -> {
                        ReviewLikeClicked(reviewUuid = p1.item)
                    }

                    else -> {
                        // Every other ProductDetailsAction2 subtype maps to
                        // ProductDetailsViewStateIdle, so unknown actions produce this state
                        // instead of throwing.
                        ProductDetailsViewStateIdle
                    }
                }
            }

            // Any ScreenEvent becomes DefaultSettings; the event content is not read.
            16 -> {
                p1 as ScreenEvent
                DefaultSettings
            }

            // Product list screen built from a Fragment. As in branch 14, requireView throws if
            // the fragment has no view, and each of the three lookups below searches under that
            // same root.
            17 -> {
                p1 as Fragment

                // The error stub must be a BraveLinView.
                val braveLinViewError = c_2.m(
                    R.id.braveLinViewError,
                    p1.requireView(),
                ) as BraveLinView? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        p1.requireView().resources.getResourceName(
                            R.id.braveLinViewError
                        )
                    }"
                )

                // The snack container must be a FrameLayout under the fragment root.
                val layoutSnackContainer = c_2.m(
                    R.id.layoutSnackContainer,
                    p1.requireView(),
                ) as FrameLayout? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        p1.requireView().resources.getResourceName(
                            R.id.layoutSnackContainer
                        )
                    }"
                )

                // The list must be an AvRecyclerView; it is found under the id
                // stampProductDetailsRecyclerView and stored as recyclerViewNewProducts.
                val recyclerViewNewProducts = c_2.m(
                    R.id.stampProductDetailsRecyclerView,
                    p1.requireView(),
                ) as AvRecyclerView? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        p1.requireView().resources.getResourceName(
                            R.id.stampProductDetailsRecyclerView
                        )
                    }"
                )

                // The fragment root must be a ConstraintLayout.
                ProductDetailsListBinding(
                    rootView = p1.requireView() as ConstraintLayout,
                    braveLinViewError = braveLinViewError,
                    layoutSnackContainer = layoutSnackContainer,
                    recyclerViewNewProducts = recyclerViewNewProducts,
                )
            }

            // Wraps the card action without reading it, as the olCardAction of a
            // LinkedProductCardAction.
            18 -> {
                p1 as Action2
                LinkedProductCardAction(olCardAction = p1)
            }

            // The row's itemView is a CarouselBlockView used directly as both root and bind view.
            19 -> {
                p1 as RecyclerView.ViewHolder
                val rootView = p1.itemView ?: throw NullPointerException("rootView")

                CarouselBinding(
                    rootView = rootView as CarouselBlockView,
                    bindView = (rootView as CarouselBlockView),
                )
            }

            // Subtitle row with one description text view inside a LinearLayout root.
            20 -> {
                p1 as RecyclerView.ViewHolder
                val rootView = p1.itemView

                val textViewStampProductDetailsDescription =
                    c_2.m(
                        R.id.textViewStampProductDetailsDescription, rootView,
                    ) as AppCompatTextView? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.textViewStampProductDetailsDescription
                            )
                        }"
                    )

                // The binding gets the root and the description text found above.
                SubtitleBinding(
                    rootView = rootView as LinearLayout,
                    textViewStampProductDetailsDescription = textViewStampProductDetailsDescription,
                )
            }

            // The null first argument and the action as second are passed in this order; swapping
            // them would not compile against the same parameter types only if they differ, so keep
            // the order as written.
            21 -> {
                p1 as CartStateControllerAction
                CscActionItem.OriginalCartAction(null, p1)
            }

            // Row with a full price view and a cart state controller. All four lookups are
            // required, including the threshold label and divider.
            22 -> {
                p1 as RecyclerView.ViewHolder
                val rootView = p1.itemView

                // The price view must be a PriceView.
                val priceViewFullPrice = c_2.m(
                    R.id.priceViewFullPrice, rootView,
                ) as PriceView? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.priceViewFullPrice
                        )
                    }"
                )

                // The cart controller must be a CartStateController; branch 24 uses another id for
                // its own controller.
                val productCardCartStateController =
                    c_2.m(
                        R.id.productCardCartStateController, rootView,
                    ) as CartStateController? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.productCardCartStateController
                            )
                        }"
                    )

                val textViewThresholdDiscountLabel =
                    c_2.m(
                        R.id.textViewThresholdDiscountLabel, rootView,
                    ) as AppCompatTextView? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.textViewThresholdDiscountLabel
                            )
                        }"
                    )

                // The divider must be a HorizontalDividerView; branch 24 looks up the same id in
                // its layout.
                val viewThresholdDivider = c_2.m(
                    R.id.viewThresholdDivider, rootView,
                ) as HorizontalDividerView? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.viewThresholdDivider
                        )
                    }"
                )

                // The binding type here is DataState, built from the root and the price and cart
                // views.
                DataState(
                    rootView = rootView as ConstraintLayout,
                    priceViewFullPrice = priceViewFullPrice,
                    productCardCartStateController = productCardCartStateController,
                )
            }

            // Row with a stamps group, a preview pager and two stamp text views. All four lookups
            // must succeed.
            23 -> {
                p1 as RecyclerView.ViewHolder
                val rootView = p1.itemView

                // The group must be a ConstraintLayout Group, which exists only inside a
                // ConstraintLayout, matching the root cast below.
                val groupMyStamps = c_2.m(
                    R.id.groupMyStamps, rootView,
                ) as Group? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.groupMyStamps
                        )
                    }"
                )

                // Same id as the header pager in branch 4; lookups only search the given row, so
                // the two layouts do not clash.
                val productDetailsViewPagerProductPreviews = c_2.m(
                    R.id.productDetailsViewPagerProductPreviews, rootView,
                ) as ViewPagerWithIndicator? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.productDetailsViewPagerProductPreviews
                        )
                    }"
                )
                // The stamps amount text is handed to the binding.
                val textViewMyStampsAmount = c_2.m(
                    R.id.textViewMyStampsAmount, rootView,
                ) as AppCompatTextView? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.textViewMyStampsAmount
                        )
                    }"
                )

                val textViewMyStampsLabel = c_2.m(
                    R.id.textViewMyStampsLabel, rootView,
                ) as AppCompatTextView? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.textViewMyStampsLabel
                        )
                    }"
                )

                // The binding type here is ContextProvider, built from the root, the group, the
                // pager and the amount text.
                ContextProvider(
                    rootView = rootView as ConstraintLayout,
                    groupMyStamps = groupMyStamps,
                    productDetailsViewPagerProductPreviews = productDetailsViewPagerProductPreviews,
                    textViewMyStampsAmount = textViewMyStampsAmount,
                )
            }

            // Threshold row with a stamp price, a discount label, a cart controller and a divider,
            // each required.
            24 -> {
                p1 as RecyclerView.ViewHolder
                val rootView = p1.itemView

                // The price view must be a StampPriceView, not the PriceView used in branch 22.
                val stampPriceViewThreshold = c_2.m(
                    R.id.stampPriceViewThreshold, rootView,
                ) as StampPriceView? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.stampPriceViewThreshold
                        )
                    }"
                )

                // Same id as in branch 22; each row's lookup is limited to its own itemView.
                val textViewThresholdDiscountLabel =
                    c_2.m(
                        R.id.textViewThresholdDiscountLabel, rootView,
                    ) as AppCompatTextView? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.textViewThresholdDiscountLabel
                            )
                        }"
                    )

                // This row's cart controller uses the id thresholdCardCartStateController.
                val thresholdCardCartStateController =
                    c_2.m(
                        R.id.thresholdCardCartStateController, rootView,
                    ) as CartStateController? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.thresholdCardCartStateController
                            )
                        }"
                    )

                val viewThresholdDivider = c_2.m(
                    R.id.viewThresholdDivider, rootView,
                ) as HorizontalDividerView? ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.viewThresholdDivider
                        )
                    }"
                )

                // The binding type here is DeliveryOption, built from the root, price view, label
                // and controller.
                DeliveryOption(
                    rootView = rootView as ConstraintLayout,
                    stampPriceViewThreshold = stampPriceViewThreshold,
                    textViewThresholdDiscountLabel = textViewThresholdDiscountLabel,
                    thresholdCardCartStateController = thresholdCardCartStateController,
                )
            }

            // The row's itemView is a single AppCompatTextView, passed as both root and bind view.
            25 -> {
                p1 as RecyclerView.ViewHolder
                val rootView = p1.itemView ?: throw NullPointerException("rootView")

                TextPairBinding(
                    rootView = rootView as AppCompatTextView,
                    bindView = (rootView as AppCompatTextView),
                )
            }

            // Warning row with an icon, a message and a title, all required.
            26 -> {
                p1 as RecyclerView.ViewHolder
                val rootView = p1.itemView

                // The icon must be an AppCompatImageView.
                val imageViewNorsaNixWarningIcon =
                    c_2.m(
                        R.id.imageViewNorsaNixWarningIcon, rootView,
                    ) as AppCompatImageView? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.imageViewNorsaNixWarningIcon
                            )
                        }"
                    )

                val textViewNorsaNixWarningMessage =
                    c_2.m(
                        R.id.textViewNorsaNixWarningMessage, rootView,
                    ) as AppCompatTextView? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.textViewNorsaNixWarningMessage
                            )
                        }"
                    )

                val textViewNorsaNixWarningTitle =
                    c_2.m(
                        R.id.textViewNorsaNixWarningTitle, rootView,
                    ) as AppCompatTextView? ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            rootView.resources.getResourceName(
                                R.id.textViewNorsaNixWarningTitle
                            )
                        }"
                    )

                // The binding type here is PromoType, built from the root and the three warning
                // views.
                PromoType(
                    rootView = rootView as ConstraintLayout,
                    imageViewNorsaNixWarningIcon = imageViewNorsaNixWarningIcon,
                    textViewNorsaNixWarningMessage = textViewNorsaNixWarningMessage,
                    textViewNorsaNixWarningTitle = textViewNorsaNixWarningTitle,
                )
            }

            // Wraps the paged action unchanged as the pagedAction of PagingAction.
            27 -> {
                p1 as PagedAction
                PagingAction(pagedAction = p1)
            }

            // Wraps the action unchanged in ProductAction; id 18 accepts the same type but builds
            // a LinkedProductCardAction.
            28 -> {
                p1 as Action2
                ProductAction(action = p1)
            }

            else -> {
                // Handles id 29 and also every id outside 0..28. An unknown id therefore does not
                // fail when the instance is built. It fails here on the first call with a
                // ClassCastException, unless the argument happens to be a ScreenEvent; then the
                // event is dropped and ProductListNoOpEffect is returned.
                p1 as ScreenEvent
                // ProductListNoOpEffect is returned for every ScreenEvent that reaches this
                // branch, whatever its content.
                ProductListNoOpEffect
            }
        }
    }
}
