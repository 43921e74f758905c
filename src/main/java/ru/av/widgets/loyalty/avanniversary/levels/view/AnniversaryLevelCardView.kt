package ru.av.widgets.loyalty.avanniversary.levels.view

import androidx.core.content.ContextCompat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import analytics.ImageLoader2
import bindings.ProductCardBinding
import androidx.viewbinding.ViewBindings
import helpers.NavigationHelper
import android.graphics.scale.ImageScaleType
import app.levels3.LevelCardUiModel
import prizes.PrizeAdapter
import receipt.ReceiptClickListener
import ru.av.vkusomania.R
import ru.av.widgets.progressbutton.ProgressButton
import ru.av.widgets.tag.TagView

/**
 * Card for one level. Every child view is looked up once here, so a layout without any of them
 * fails at construction, not while rendering.
 */
class AnniversaryLevelCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0) {

    private val binding: ProductCardBinding

    /**
     * Setting null keeps whatever was last shown. Only a non-null model re-renders the card, and
     * it overwrites every view each time.
     */
    var uiModel: LevelCardUiModel? = null
        set(value) {
            field = value
            if (value != null) {
                setupUiModel(value)
            }
        }

    init {
        // Attached to this view, so the lookups below search from this.
        LayoutInflater.from(context).inflate(R.layout.view_anniversary_level_card, this)

        // Looks up a child view, failing with its resource name when it is missing.
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<android.view.View>(this, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val imageView: AppCompatImageView = requireView(R.id.imageView)
        val imageViewGetPrize: TakePrizeImageView = requireView(R.id.imageViewGetPrize)
        val listViewPrizes: ListView = requireView(R.id.listViewPrizes)
        val markerView: MarkerView = requireView(R.id.markerView)
        val progressButtonTakePrize: ProgressButton = requireView(R.id.progressButtonTakePrize)
        val tagViewFirst: TagView = requireView(R.id.tagViewFirst)
        val tagViewLevelCompleted: TagView = requireView(R.id.tagViewLevelCompleted)
        val tagViewSecond: TagView = requireView(R.id.tagViewSecond)
        val textViewLevelCompleted: AppCompatTextView = requireView(R.id.textViewLevelCompleted)
        val textViewSubtitle: AppCompatTextView = requireView(R.id.textViewSubtitle)
        val textViewTitle: AppCompatTextView = requireView(R.id.textViewTitle)
        val viewForeground: View = requireView(R.id.viewForeground)

        binding = ProductCardBinding(
            this,
            imageView,
            imageViewGetPrize,
            listViewPrizes,
            markerView,
            progressButtonTakePrize,
            tagViewFirst,
            tagViewLevelCompleted,
            tagViewSecond,
            textViewLevelCompleted,
            textViewSubtitle,
            textViewTitle,
            viewForeground,
            1,
        )
    }

    /**
     * Replaces any earlier listener on the take-prize button.
     */
    fun setTakePrizeButtonListener(onClick: () -> Unit) {
        (binding.fifthView as ProgressButton).setOnClickListener(ReceiptClickListener(1, onClick))
    }

    private fun setProgressButtonState(progress: Boolean) {
        if (progress) {
            (binding.fifthView as ProgressButton).startProgress()
        } else {
            (binding.fifthView as ProgressButton).stopProgress()
        }
    }

    private fun setupUiModel(uiModel: LevelCardUiModel) {
        // A new adapter is built on each render, so the list shows exactly uiModel.prizes.
        val prizeAdapter = PrizeAdapter(context, uiModel.prizes)
        (binding.thirdView as ListView).adapter = prizeAdapter
        binding.eleventhView.text = uiModel.title

        val tagViewLevelCompleted = binding.seventhView as TagView
        val completedLabel = uiModel.completedLabel
        // The completed tag is hidden when there is no label. The two prize tags below get null
        // when prizeLabels has fewer than one or two entries.
        tagViewLevelCompleted.isVisible = completedLabel != null

        (binding.sixthView as TagView).uiModel = uiModel.prizeLabels.getOrNull(0)
        (binding.eighthView as TagView).uiModel = uiModel.prizeLabels.getOrNull(1)
        // With a null label the completed tag keeps its previous model, but it is hidden above.
        completedLabel?.let { tagViewLevelCompleted.uiModel = it }

        val textViewLevelCompleted = binding.ninthView
        textViewLevelCompleted.text = uiModel.completedText

        ImageLoader2.loadImage(
            binding.firstView as AppCompatImageView,
            null,
            uiModel.imageUrl,
            null,
            null,
            null,
            R.drawable.ic_24_image,
            null,
            false,
            null,
            ImageScaleType.CENTER_CROP,
            989,
        )

        // All five visibilities come from the state, so none keeps a value from an earlier model.
        // subtitleVisibility is a View visibility constant, not a flag.
        val state = uiModel.state
        (binding.secondView as TakePrizeImageView).isVisible = state.isPrizeVisible
        binding.tenthView.visibility = state.subtitleVisibility
        (binding.fifthView as ProgressButton).isVisible = state.isButtonVisible
        (binding.fourthView as MarkerView).isVisible = state.isMarkerVisible
        textViewLevelCompleted.isVisible = state.isCompletedVisible

        val viewForeground = binding.twelfthView
        val backgroundColor = uiModel.backgroundColor

        // The second state uses the tinted card drawable, the others a plain color.
        when (state.ordinal) {
            0 -> viewForeground.setBackgroundColor(backgroundColor)
            // mutate() gives this view its own copy of the drawable state, so the tint does not
            // reach other users of level_card_background. A missing drawable leaves the background
            // null.
            1 -> viewForeground.background =
                ContextCompat.getDrawable(context, R.drawable.level_card_background)
                    ?.mutate()
                    ?.also { ImageLoader2.tint(it, backgroundColor) }
            2,
            3 -> viewForeground.setBackgroundColor(backgroundColor)
        }

        // Progress is set on every render, so it always follows the current model, even when the
        // button is hidden.
        setProgressButtonState(uiModel.isProgressButton)
    }
}
