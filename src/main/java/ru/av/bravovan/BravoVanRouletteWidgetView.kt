/*
 * Shows a roulette widget. It inflates its layout into itself and binds the children. Each time a
 * non-null model is assigned, it fills the title text and colour, the tag view and the background
 * image from that model.
 */
package ru.av.bravovan

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import images.loadImage
import ru.av.vkusomania.databinding.ViewLoyaltyFeedRouletteWidgetBinding
import zp0.LoyaltyFeedRouletteWidgetUiModel
import ru.av.vkusomania.R

class BravoVanRouletteWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    ConstraintLayout(context, attrs, 0) {
    init {
        LayoutInflater
            .from(context)
            .inflate(R.layout.view_loyalty_feed_roulette_widget, this)
    }

    /**
     * Property initializers and init blocks run in declaration order, so this bind runs after the
     * inflate above, when the child views already exist.
     */
    private val binding = ViewLoyaltyFeedRouletteWidgetBinding.bind(this)

    var uiModel: LoyaltyFeedRouletteWidgetUiModel? = null
        set(value) {
            field = value
            // A null model is stored, but nothing is redrawn, so the views keep the last model's
            // contents.
            setupWithUiModel(value ?: return)
        }

    private fun setupWithUiModel(uiModel: LoyaltyFeedRouletteWidgetUiModel) {

        // When attempts are shown, the title comes from the template filled with the attempts
        // count, and a missing count prints as 0. Otherwise the model's own title is used.
        binding.title.text = if (uiModel.showAttempts)
            resources.getString(R.string.loyalty_feed_roulette_widget_attempts_template)
                .format(uiModel.attemptsCount ?: 0)
        else
            uiModel.title

        binding.title.setTextColor(uiModel.titleColor)
        binding.tagView.uiModel = uiModel.tagUiModel
        binding.imageBackground.loadImage(
            url = uiModel.imageUrl,
            fallbackUrl = uiModel.imageUrlForLoading,
            placeholder = R.drawable.ic_24_image
        )
    }
}
