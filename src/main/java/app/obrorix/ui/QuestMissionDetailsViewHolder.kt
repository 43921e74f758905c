/*
 * Binds a quest mission's details: optional text above the header, the header, a description with
 * tappable links, a preview image, an optional radial gradient overlay and a background colour.
 * The gradient drawable is built once per holder, on the first bind that asks for it and has both
 * colours, and is then reused.
 */
package app.obrorix.ui

import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.graphics.drawable.GradientDrawable
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.events2.EventHandler
import app.promo.details.PromoDetailsMissionUiModel
import images.loadImage
import android.graphics.scale.ImageScaleType
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemPromoDetailsQuestMissionDetailsBinding
import ru.av.vkusomania.R

class QuestMissionDetailsViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : BaseQuestViewHolder<PromoDetailsMissionUiModel>(parent, actionProcessor, R.layout.item_promo_details_quest_mission_details, 1) {

    private val binding by viewBinding(ItemPromoDetailsQuestMissionDetailsBinding::bind)

    /**
     * Cached across binds; it is only built while null, so later items' gradient colours are not
     * applied once it exists.
     */
    private var gradientDrawable: GradientDrawable? = null

    override fun bind(list: List<Any>, item: PromoDetailsMissionUiModel) {
        val resources = binding.root.resources

        if (item.showGradient && gradientDrawable == null) {
            val startColor = item.gradientStartColor
            val endColor = item.gradientEndColor
            // If either colour is missing nothing is built, and a later bind with both colours can
            // still build it.
            if (startColor != null && endColor != null) {
                gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(startColor, endColor),
                ).apply {
                    gradientType = GradientDrawable.RADIAL_GRADIENT
                    gradientRadius = resources.getDimension(R.dimen.promo_details_quest_mission_gradient_radius)
                    // The centre is at the horizontal middle and the top edge, so the radial
                    // gradient spreads down from the top centre.
                    setGradientCenter(0.5f, 0f)
                }
            }
        }

        binding.apply {
            textAboveHeader.apply {
                text = item.textAboveHeader
                // Hidden for null, empty or whitespace-only text.
                isVisible = item.textAboveHeader.isNullOrBlank().not()
                item.textColor?.let { setTextColor(it) }
            }
            header.apply {
                text = item.header
                item.textColor?.let { setTextColor(it) }
            }

            description.apply {
                text = item.description
                item.textColor?.let { setTextColor(it) }
                // LinkMovementMethod makes the link spans in the description respond to taps.
                movementMethod = LinkMovementMethod.getInstance()
            }

            viewGradient.apply {
                background = gradientDrawable
                // When showGradient is false the view is hidden, even though a cached drawable may
                // still be set on it.
                isVisible = item.showGradient
            }

            imageViewMissionPreview.apply {
                loadImage(url = item.image, scaleType = ImageScaleType.CENTER_CROP)
            }

            // Without a colour the root keeps its previous background.
            item.backgroundColor?.let { color ->
                root.setBackgroundColor(color.toInt())
            }
        }
    }
}
