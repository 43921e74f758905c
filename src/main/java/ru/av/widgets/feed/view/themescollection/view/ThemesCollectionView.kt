/*
 * Shows a theme collection: a row of chips picks a theme, and a banner, a zero-state block, a
 * loading skeleton and a horizontal product list render it. Assigning uiModel drives all drawing,
 * and checking a chip assigns a copy with the new index, so the same setter runs again. Clicks
 * from the list come back through handle(): product card actions go to productCardActionProcessor,
 * and show-all clicks are tracked and then sent to actionProcessor. Both processors must be set
 * before the user clicks, or those actions are dropped.
 */
package ru.av.widgets.feed.view.themescollection.view

import app.util.view.ViewUtils2
import app.events2.Action2 as Action
import app.events2.EventHandler
import adapter.FactoryListAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TextView
import app.events2.CarouselActionHandler
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import adapter.ViewHolderFactory
import androidx.viewbinding.ViewBindings
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import analytics.AnalyticsManager
import images.loadImage
import com.bumptech.glide.Glide
import app.feed.ui2.ShowAllCollectionViewHolder
import prilelia.RedeemCatalogProductHolder
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import app.analytics.event.ClickSection
import app.analytics.event.DeepLinkClickEvent
import android.graphics.scale.ImageScaleType
import app.themes.ui.ThemesClickListener
import app.ui.skeleton.startShimmer
import app.ui.skeleton.stopShimmer
import app.error3.Logger2
import app.bindings.home.PopupViewBinding
import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.vkusomania.R
import app.base.ProductCardClicked
import app.productcard2.ProductCardUiModel
import productcard.action.ProductCardAction
import app.base.ShowAllCollectionClicked
import app.base.ShowAllCollectionDeepLinkClicked
import app.base.AbstractPresenterBase as ThemesCollectionAction
import pritadex.CarouselStatus
import pritadex.ThemesCollectionViewUiModel
import tint.setTint
import app.uimodels.ChipUiModel
import textutils.toColorOrNull as colorOrNull
import utils.resolveColor as colorRes
import utils.textOrNull
import androidx.core.view.get
import views.setTextOrHide
import app.bindings.ZeroStateBinding

class ThemesCollectionView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attr, defStyle), EventHandler {

    private val binding: PopupViewBinding
    private val productCardAdapter: FactoryListAdapter

    init {
        LayoutInflater.from(context).inflate(R.layout.view_theme_collection_widget, this)

        val chipGroup = ViewBindings.findChildViewById<android.view.View>(this, R.id.chipGroupThemes) as ChipGroup?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.chipGroupThemes))
        val emptyLineWithText = ViewBindings.findChildViewById<android.view.View>(this, R.id.emptyLineWithText)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.emptyLineWithText))
        // These two are looked up inside emptyLineWithText, not the root, so the ids only need to
        // exist within that included block.
        val textViewGoToCatalog = ViewBindings.findChildViewById<android.view.View>(emptyLineWithText, R.id.textViewGoToCatalog) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + emptyLineWithText.resources.getResourceName(R.id.textViewGoToCatalog))
        val textViewTitle = ViewBindings.findChildViewById<android.view.View>(emptyLineWithText, R.id.textViewTitle) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + emptyLineWithText.resources.getResourceName(R.id.textViewTitle))
        val zeroState = ZeroStateBinding(
            emptyLineWithText as ConstraintLayout,
            textViewTitle,
            textViewGoToCatalog
        )
        val guideLineCenterVertical = ViewBindings.findChildViewById<android.view.View>(this, R.id.guideLineCenterVertical) as Guideline?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.guideLineCenterVertical))
        val horizontalViewChipGroup = ViewBindings.findChildViewById<android.view.View>(this, R.id.horizontalViewChipGroup) as HorizontalScrollView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.horizontalViewChipGroup))
        val imageViewBannerBackground = ViewBindings.findChildViewById<android.view.View>(this, R.id.imageViewBannerBackground) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.imageViewBannerBackground))
        val imageViewMoreInfoBanner = ViewBindings.findChildViewById<android.view.View>(this, R.id.imageViewMoreInfoBanner) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.imageViewMoreInfoBanner))
        val recyclerViewProductLine = ViewBindings.findChildViewById<android.view.View>(this, R.id.recyclerViewProductLine) as AvRecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.recyclerViewProductLine))
        val textViewBannerSubtitle = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewBannerSubtitle) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textViewBannerSubtitle))
        val textViewBannerTitle = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewBannerTitle) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textViewBannerTitle))
        val textViewMoreInfoBanner = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewMoreInfoBanner) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textViewMoreInfoBanner))
        val viewThemeProductCarouselSkeleton = ViewBindings.findChildViewById<android.view.View>(this, R.id.viewThemeProductCarouselSkeleton) as ThemeProductCarouselSkeletonView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.viewThemeProductCarouselSkeleton))

        binding = PopupViewBinding(
            root = this,
            chipGroup = chipGroup,
            zeroState = zeroState,
            guideLineCenterVertical = guideLineCenterVertical,
            horizontalViewChipGroup = horizontalViewChipGroup,
            imageViewBannerBackground = imageViewBannerBackground,
            imageViewMoreInfoBanner = imageViewMoreInfoBanner,
            recyclerViewProductLine = recyclerViewProductLine,
            textViewBannerSubtitle = textViewBannerSubtitle,
            textViewBannerTitle = textViewBannerTitle,
            textViewMoreInfoBanner = textViewMoreInfoBanner,
            viewThemeProductCarouselSkeleton = viewThemeProductCarouselSkeleton
        )
        // A product's card (its actions handed on as ProductCardClicked), else the show-all button.
        productCardAdapter = object : FactoryListAdapter(CarouselActionHandler(this) { (it as? ProductCardAction)?.let(::ProductCardClicked) ?: it },
            ViewHolderFactory { type, parent, processor -> if (type == 0) RedeemCatalogProductHolder(processor, parent) else ShowAllCollectionViewHolder(processor, parent) }) {
            // Type 0 for each ProductCardUiModel and 1 for anything else, matching the factory
            // above: 0 builds RedeemCatalogProductHolder and every other type builds
            // ShowAllCollectionViewHolder.
            override fun getItemViewType(position: Int) = if (getItem(position) is ProductCardUiModel) 0 else 1
        }

        // Lets children draw outside this layout's bounds instead of being cut at its edges.
        clipChildren = false
        binding.run {
            recyclerViewProductLine.adapter = productCardAdapter
            // One spacing value from product_carousel_spacing is set for every side of each list
            // item.
            recyclerViewProductLine.addItemDecoration(
                DividerItemDecoration(
                    config = recyclerViewProductLine.context.resources.run {
                        DividerConfig(this).apply {
                            setAllSpacings(toPixelSize(R.dimen.product_carousel_spacing))
                        }
                    }
                )
            )
            ViewUtils2.applyCornerRadius(imageViewBannerBackground, R.dimen.feed_tag_corner_radius)
        }
    }



    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Gets the inner ProductCardAction unwrapped from ProductCardClicked; while null, product card
     * clicks are dropped.
     */
    var productCardActionProcessor: EventHandler? = null
    /**
     * Gets ShowAllCollectionDeepLinkClicked after the click is tracked.
     */
    var actionProcessor: EventHandler? = null
    var uiModel: ThemesCollectionViewUiModel? = null
        set(value) {
            // The log line shows the previous model's carousel state, read before the field is
            // replaced.
            Logger2.overrideTag = "ThemesCollection"
            Logger2.debug("state ${field?.productCarouselStateVisibility}")
            // Stored before drawing so the chip listener, which reads uiModel, compares against
            // the new model.
            field = value
            value?.run {
                binding.apply {
                    // Runs on every assignment, but chips whose id is already in the view are not
                    // added again.
                    setupChipGroup(chips)
                    Logger2.overrideTag = "ThemesCollection"
                    Logger2.debug("setupUiModel state $productCarouselStateVisibility")
                    setupProductCarouselState(productCarouselStateVisibility)

                    // An indexSelectedTheme outside themesContent skips all theme drawing, leaving
                    // the previous banner, listeners and list in place.
                    themesContent.getOrNull(indexSelectedTheme)?.let { theme ->
                        theme.backgroundColor.colorOrNull()?.let { color ->
                            (zeroState.subtitleView as TextView).setTextColor(color)
                            // When backgroundColor parses, the zero-state subtitle and the
                            // skeleton's show-all button share that color; otherwise both keep
                            // their previous colors.
                            viewThemeProductCarouselSkeleton.setupShowAllButtonColor = color
                        }

                        // A missing button or a null link both give null here, and the click
                        // listener is removed so the subtitle stops reacting to stale themes.
                        theme.productCarouselButton?.link.let { deepLink ->
                            if (deepLink == null) {
                                zeroState.subtitleView.setOnClickListener(null)
                            } else {
                                zeroState.subtitleView.setOnClickListener(
                                    ThemesClickListener(
                                        this@ThemesCollectionView,
                                        theme,
                                        indexSelectedTheme,
                                        0
                                    )
                                )
                            }
                        }

                        // Null text hides the view; the color is set either way.
                        textViewBannerTitle.setTextOrHide(theme.title.textOrNull())
                        textViewBannerTitle.setTextColor(theme.textColor)
                        textViewBannerSubtitle.setTextOrHide(theme.subtitle.textOrNull())
                        textViewBannerSubtitle.setTextColor(theme.textColor)
                        textViewMoreInfoBanner.run {
                            visibility =
                                if (theme.isMoreInfoTextVisible) View.VISIBLE else View.GONE
                            // A null detailsButton or textColor leaves the previous text color and
                            // icon tint.
                            theme.detailsButton?.textColor?.let { setTextColor(it) }
                            theme.detailsButton?.textColor?.let { color ->
                                imageViewMoreInfoBanner.setTint(
                                    ColorStateList.valueOf(color)
                                )
                            }
                        }

                        imageViewBannerBackground.run {
                            // The banner is clickable only when the more-info text is shown; this
                            // listener passes 1 where the zero-state subtitle passes 0.
                            if (theme.isMoreInfoTextVisible) {
                                setOnClickListener(
                                    ThemesClickListener(
                                        this@ThemesCollectionView,
                                        theme,
                                        indexSelectedTheme,
                                        1
                                    )
                                )
                            } else {
                                setOnClickListener(null)
                            }

                            // The image takes priority. Without one, the previous theme's image
                            // (or its load) is cleared and the theme color is used, and
                            // accent_primary if colorOrNull gives null.
                            theme.backgroundImageUrl?.let { image ->
                                loadImage(
                                    url = image.primary,
                                    thumbnail = image.secondary,
                                    scaleType = ImageScaleType.CENTER_CROP
                                )
                            } ?: setBackgroundColor(
                                theme.backgroundColor.colorOrNull()
                                    ?: colorRes(R.color.accent_primary, context)
                            ).also { Glide.with(this).clear(this) }
                        }

                        // The carousel changes to the selected theme's products each time the
                        // model is set, even if the theme index is the same.
                        productCardAdapter.submitList(theme.productCarousel)
                    }
                }
            }
        }

    /**
     * Chip ids are built from the model, not generated: a chip whose hashCode() is 100 and whose
     * name hash is 20 gets id 120, and the listener below finds it again with the same sum.
     */
    private fun setupChipGroup(chips: List<ChipUiModel>) {
        binding.run {
            chipGroup.setOnCheckedChangeListener { _, checkedId ->
                // The checked chip's theme becomes the selected one (a chip's id as made below).
                val index = chips.indexOfFirst { it.hashCode() + (it.name?.hashCode() ?: 0) == checkedId }
                // No update when no chip's id matches (index -1) or when the checked chip is
                // already the selected theme; a new index assigns a copy, which redraws through
                // the uiModel setter.
                uiModel?.takeIf { index >= 0 && index != it.indexSelectedTheme }?.let { uiModel = it.copy(indexSelectedTheme = index) }
            }
            chips.forEach { chip ->
                var chipId = chip.hashCode() + (chip.name?.hashCode() ?: 0)
                // A second chip with an equal id sum is skipped too, so two chips that compute the
                // same id show up only once.
                if (this@ThemesCollectionView.findViewById<Chip>(chipId) != null) return@forEach

                // Checked state first, unchecked second; trackColors and thumbColors use the same
                // order, so each color's position picks its state.
                val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))
                // Without colors from the model, checked chips use accent_primary and unchecked
                // ones use accent_secondary.
                val trackColors = intArrayOf(
                    chip.activeBackgroundColor ?: colorRes(R.color.accent_primary, context),
                    chip.backgroundColor ?: colorRes(R.color.accent_secondary, context),
                )
                val thumbColors = intArrayOf(
                    chip.activeTextColor,
                    chip.textColor
                )
                chipGroup.addView(Chip(context).apply {
                    id = chipId
                    text = chip.name
                    setTextColor(ColorStateList(states, thumbColors))
                    isCheckable = true
                    isCheckedIconVisible = false
                    chipBackgroundColor = ColorStateList(states, trackColors)
                })
            }

            // The first chip is checked when the group has children and none is checked yet, so a
            // chip the user chose stays. That child must be a Chip, or the cast throws.
            if (chipGroup.childCount != 0 && chipGroup.checkedChipId == View.NO_ID) {
                (chipGroup[0] as Chip).isChecked = true
            }
        }
    }

    /**
     * Each status sets the same views: zero-state title and subtitle, the skeleton and its
     * shimmer, and the list. Only one block is visible at a time. The list is made INVISIBLE
     * rather than GONE, so it keeps its layout space while hidden.
     */
    private fun setupProductCarouselState(state: CarouselStatus) = binding.run {
        when (state) {
            // No products: the zero-state texts show, and the skeleton is hidden with its shimmer
            // stopped.
            CarouselStatus.ZeroState -> {
                zeroState.subtitleView.visibility = View.VISIBLE
                zeroState.titleView.visibility = View.VISIBLE

                viewThemeProductCarouselSkeleton.run {
                    visibility = View.GONE
                    stopShimmer()
                }

                recyclerViewProductLine.visibility = View.INVISIBLE
            }

            // The skeleton shows and shimmers, and the zero-state texts are removed from layout.
            CarouselStatus.Loading -> {
                zeroState.subtitleView.visibility = View.GONE
                zeroState.titleView.visibility = View.GONE

                viewThemeProductCarouselSkeleton.run {
                    visibility = View.VISIBLE
                    startShimmer()
                }
                recyclerViewProductLine.visibility = View.INVISIBLE
            }

            // Only the product list stays visible, and the shimmer is stopped along with hiding
            // the skeleton.
            CarouselStatus.Done -> {
                zeroState.subtitleView.visibility = View.GONE
                zeroState.titleView.visibility = View.GONE

                viewThemeProductCarouselSkeleton.run {
                    visibility = View.GONE
                    stopShimmer()
                }

                recyclerViewProductLine.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Any action that is not a ThemesCollectionAction makes this cast throw ClassCastException;
     * after it, unknown subtypes are ignored.
     */
    override fun handle(action: Action) {
        // Only theme collection actions are expected here
        action as ThemesCollectionAction
        when (action) {
            is ShowAllCollectionClicked -> {
                // Tracking happens only when a model is set; the chip is read by
                // indexSelectedTheme, so an index beyond chips throws here. A null chip name is
                // sent as an empty title, and index 2 is sent as "2".
                uiModel?.let { uiModel ->
                    val selectedChip = uiModel.chips[uiModel.indexSelectedTheme]
                    AnalyticsManager.track(
                        DeepLinkClickEvent(
                            ClickSection.THEMES,
                            deepLink = action.deepLink,
                            title = selectedChip.name ?: "",
                            contentIndex = uiModel.indexSelectedTheme.toString()
                        )
                    )
                }
                // Forwarded even when uiModel is null, so the deep link still opens without
                // analytics.
                actionProcessor?.handle(ShowAllCollectionDeepLinkClicked(action.deepLink))
            }
            is ProductCardClicked -> productCardActionProcessor?.handle(action.action)
            else -> Unit
        }
    }
}
