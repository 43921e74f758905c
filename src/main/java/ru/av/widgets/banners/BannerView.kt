/*
 * Banner card that applies a BannerViewUiModel to its background, image, tag and description
 * views, and reports clicks. The init block inflates view_banner, checks that each required child
 * exists, binds, and fixes the card's height and margins from dimension resources. Assigning a
 * non-null uiModel runs setupWithUiModel. There, optional colours are applied only when present,
 * so a reused view keeps earlier colours for missing fields. Clicks send BannerClicked with the
 * applied item to actionProcessor, which is read at click time and may be set before or after the
 * model.
 */
package ru.av.widgets.banners

import androidx.core.content.ContextCompat

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import ru.av.vkusomania.databinding.ViewBannerBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import app.events2.EventHandler
import textdrawables.TextViewDrawables
import images.loadImage
import android.graphics.scale.ImageScaleType
import helpers.NavigationHelper
import app.promo.banner.BannerClicked
import app.promo.banner.BannerViewUiModel
import ru.av.vkusomania.R
import ru.av.widgets.tag.TagView
import app.util.view.ViewUtils2

class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0) {

    private val binding: ViewBannerBinding

    /**
     * Read inside the click lambda each time, so it can be assigned after the model; while it is
     * null, clicks do nothing.
     */
    var actionProcessor: EventHandler? = null

    /**
     * UI модель текущего виджета
     */
    var uiModel: BannerViewUiModel? = null
        set(value) {
            field = value
            // A null model stores null but leaves the views showing the previous banner.
            if (value != null) {
                setupWithUiModel(value)
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_banner, this)
        // Each lookup throws with the resource name when a required child is missing or has
        // another type, before bind is attempted.
        val guidelineImageStart = ViewBindings.findChildViewById<android.view.View>(this, R.id.guidelineImageStart) as Guideline?
            ?: throw missingViewError(R.id.guidelineImageStart)
        val imageViewBanner = ViewBindings.findChildViewById<android.view.View>(this, R.id.imageViewBanner) as AppCompatImageView?
            ?: throw missingViewError(R.id.imageViewBanner)
        val tagViewBanner = ViewBindings.findChildViewById<android.view.View>(this, R.id.tagViewBanner) as TagView?
            ?: throw missingViewError(R.id.tagViewBanner)
        val textViewBannerDescription = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewBannerDescription) as MaterialTextView?
            ?: throw missingViewError(R.id.textViewBannerDescription)
        val viewBannerBackground = ViewBindings.findChildViewById<android.view.View>(this, R.id.viewBannerBackground) as View?
            ?: throw missingViewError(R.id.viewBannerBackground)
        binding = ViewBannerBinding.bind(this)

        // The card height is fixed here; setupWithUiModel sets the image to the same height again.
        ViewUtils2.setHeight(resources.getDimensionPixelSize(R.dimen.common_banner_height), this)
        ViewUtils2.setMargins(
            this,
            resources.getDimensionPixelSize(R.dimen.spacings_4),
            resources.getDimensionPixelSize(R.dimen.spacings_8),
            resources.getDimensionPixelSize(R.dimen.spacings_4),
            resources.getDimensionPixelSize(R.dimen.spacings_4),
        )
    }

    fun setupWithUiModel(item: BannerViewUiModel) {
        binding.viewBannerBackground.apply {
            // The corner radius is applied on every setup, before the optional background colour
            // is set.
            ViewUtils2.applyCornerRadius(this, R.dimen.corner_radius_16)

            item.backgroundColor?.let {
                setBackgroundColor(it)
            }
        }
        // textColor below is applied later to the same view, so when both fields are set,
        // textColor is what shows.
        item.descriptionTextColor?.let {
            (binding.textViewBannerDescription as MaterialTextView).setTextColor(it)
        }

        // The layout pass's adjustment (given the binding and the item) is in no file.

        (binding.imageViewBanner as AppCompatImageView).apply {
            // Both branches apply the same corner flags. Full view mode crops to fill and passes
            // the radius to the loader, while the other mode fits the whole image inside without a
            // loader radius.
            if (item.imageFullViewMode) {
                ViewUtils2.applyCornerRadius(this, R.dimen.corner_radius_16, true, false, true, false)
                loadImage(
                    url = item.backgroundImage,
                    cornerRadiusPx = resources.getDimensionPixelSize(R.dimen.corner_radius_16),
                    scaleType = ImageScaleType.CENTER_CROP,
                )
            } else {
                ViewUtils2.applyCornerRadius(this, R.dimen.corner_radius_16, true, false, true, false)
                loadImage(url = item.backgroundImage, scaleType = ImageScaleType.FIT_CENTER)
            }

            // Resets the image to the banner height on each setup, whichever mode loaded it.
            ViewUtils2.setHeight(resources.getDimensionPixelSize(R.dimen.common_banner_height), this)
        }

        // Тэг показываем, только если он задан и помечен видимым
        (binding.tagViewBanner as TagView).apply {
            val tagModel = item.tag
            visibility = if (tagModel != null && tagModel.isVisible) View.VISIBLE else View.GONE
            // The tag colours are only overwritten when the model supplies them.
            tagModel?.backgroundColor?.let {
                setBackgroundColor(it)
            }
            tagModel?.textColor?.let {
                setTextColor(it)
            }
            // With no tag model, the text becomes null as well as the view being hidden.
            text = tagModel?.text
            val drawable: Drawable? = tagModel?.iconRes?.let { ContextCompat.getDrawable(context, it) }
            // Always called, so a tag without iconRes clears any icon left from an earlier item.
            TextViewDrawables.setDrawableLeft(this, drawable)
            // The tint is only set when given, so an earlier tint can remain on a new icon.
            tagModel?.iconTint?.let {
                TextViewDrawables.setDrawableTint(this, it)
            }
        }

        (binding.textViewBannerDescription as MaterialTextView).apply {
            item.textColor?.let {
                setTextColor(it)
            }

            text = item.description
        }

        // The listener is replaced on every setup and captures this item, so the click reports the
        // latest model applied.
        binding.root.setOnClickListener { actionProcessor?.handle(BannerClicked(item)) }
    }

    /**
     * Only builds the exception, and callers throw it, with the id's full resource name in the
     * message.
     */
    private fun missingViewError(id: Int) =
        NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

    companion object {
        const val defaultFlag = 0
    }
}
