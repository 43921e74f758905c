/*
 * Shows one level card: a title, a prize list, up to two prize tags, an optional completed tag and
 * text, an image and a take-prize button. Control enters through the uiModel setter, which hands
 * every non-null model to setupUiModel to refill all bound views at once. The model's state drives
 * which parts are visible and how the foreground is painted. The button's click handler is
 * attached separately through setTakePrizeButtonListener, so it keeps working when the model is
 * replaced.
 */
package ru.av.widgets.loyalty.avanniversary.levels.view

import androidx.core.content.ContextCompat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import analytics.ImageLoader2
import images.loadImage
import ru.av.vkusomania.databinding.ViewAnniversaryLevelCardBinding
import android.graphics.scale.ImageScaleType
import app.levels3.LevelCardUiModel
import app.ui.args.TagViewUiModel
import prizes.PrizeAdapter
import receipt.ReceiptClickListener
import ru.av.vkusomania.R
import ru.av.widgets.progressbutton.ProgressButton
import ru.av.widgets.tag.TagView

class AnniversaryLevelCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0) {

    private val binding: ViewAnniversaryLevelCardBinding

    /**
     * Assigning null only stores it; the views keep showing the previous model.
     */
    var uiModel: LevelCardUiModel? = null
        set(value) {
            field = value
            if (value != null) {
                setupUiModel(value)
            }
        }

    init {
        // The layout is attached to this view, so its children become direct children that
        // bind(this) can find.
        LayoutInflater.from(context).inflate(R.layout.view_anniversary_level_card, this)

        // Each child view is looked up here; a missing one fails with its resource name.
        binding = ViewAnniversaryLevelCardBinding.bind(this)
    }

    /**
     * Can be called before or after a model is set, because setupUiModel never touches the
     * button's listener.
     */
    fun setTakePrizeButtonListener(onClick: () -> Unit) {
        binding.progressButtonTakePrize.setOnClickListener(ReceiptClickListener(1, onClick))
    }

    private fun setProgressButtonState(progress: Boolean) {
        if (progress) {
            binding.progressButtonTakePrize.startProgress()
        } else {
            binding.progressButtonTakePrize.stopProgress()
        }
    }

    private fun setupUiModel(uiModel: LevelCardUiModel) {
        // A new adapter is built on every model, so the list always shows exactly the current
        // prizes.
        val prizeAdapter = PrizeAdapter(context, uiModel.prizes)
        binding.listViewPrizes.adapter = prizeAdapter
        binding.textViewTitle.text = uiModel.title

        val tagViewLevelCompleted = binding.tagViewLevelCompleted
        val completedLabel = uiModel.completedLabel
        // The completed tag is hidden when the model has no completed label.
        tagViewLevelCompleted.isVisible = completedLabel != null

        // getOrNull gives null for a missing position, so a model with one label clears the second
        // tag and a model with none clears both.
        binding.tagViewFirst.uiModel = uiModel.prizeLabels.getOrNull(0) as TagViewUiModel?
        binding.tagViewSecond.uiModel = uiModel.prizeLabels.getOrNull(1) as TagViewUiModel?
        completedLabel?.let { tagViewLevelCompleted.uiModel = it }

        val textViewLevelCompleted = binding.textViewLevelCompleted
        textViewLevelCompleted.text = uiModel.completedText

        binding.imageView.loadImage(
            null,
            uiModel.imageUrl,
            null,
            null,
            R.drawable.ic_24_image,
            null,
            null,
            false,
            null,
            ImageScaleType.CENTER_CROP,
        )

        // isVisible = false sets GONE, so hidden parts take no space; the subtitle alone takes a
        // raw visibility value, which also allows INVISIBLE.
        val state = uiModel.state
        binding.imageViewGetPrize.isVisible = state.isPrizeVisible
        binding.textViewSubtitle.visibility = state.subtitleVisibility
        binding.progressButtonTakePrize.isVisible = state.isButtonVisible
        binding.markerView.isVisible = state.isMarkerVisible
        textViewLevelCompleted.isVisible = state.isCompletedVisible

        val viewForeground = binding.viewForeground
        val backgroundColor = uiModel.backgroundColor

        // The second state uses the tinted card drawable, the others a plain color.
        when (state.ordinal) {
            0 -> viewForeground.setBackgroundColor(backgroundColor)
            // mutate gives this view its own copy of the drawable, so tinting it does not recolor
            // other cards that load the same resource.
            1 -> viewForeground.background =
                ContextCompat.getDrawable(context, R.drawable.level_card_background)
                    ?.mutate()
                    ?.also { ImageLoader2.tint(it, backgroundColor) }
            // An ordinal above 3 matches no branch and leaves the foreground as it was.
            2,
            3 -> viewForeground.setBackgroundColor(backgroundColor)
        }

        // Progress is applied last, after the button's visibility has been set from the state.
        setProgressButtonState(uiModel.isProgressButton)
    }
}
