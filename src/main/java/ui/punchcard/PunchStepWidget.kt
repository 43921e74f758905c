/*
 * Builds one square, outline-clipped view for a single punch-card step. It inflates its own layout
 * and takes its size from a dimension resource. The step model decides the look: unfinished steps
 * show their number and finished ones show a loaded image. setUiModel can be called again later to
 * rebind the same view.
 */
package ui.punchcard

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import com.google.android.material.textview.MaterialTextView
import images.loadImage
import ru.av.vkusomania.R
import ui.chip.ChipOutlineProvider
import app.util.view.ViewUtils2
import ru.av.vkusomania.databinding.ViewPunchStepWidgetBinding

class PunchStepWidget(
    context: Context,
    model: PunchStepViewUiModel,
) : FrameLayout(context, null, 0) {

    private val binding: ViewPunchStepWidgetBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_punch_step_widget, this)
        // Look up the step views and fail with the id of the first missing one.
        binding = run {
            var missingId = R.id.imageViewStepImage
            val stepImage = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(this, R.id.imageViewStepImage) as AppCompatImageView?
            if (stepImage != null) {
                missingId = R.id.textViewStepNumber
                val stepNumber = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewStepNumber) as MaterialTextView?
                if (stepNumber != null) {
                    return@run ViewPunchStepWidgetBinding.bind(this)
                }
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
        // Half the square side, used for the clipped outline. For example, a step size of 48 px
        // gives a radius of 24.
        val radius = resources.getDimensionPixelSize(R.dimen.punch_card_step_size) / 2
        // These are LinearLayout params, so the widget expects to sit in a LinearLayout.
        layoutParams = defaultLayoutParams()
        outlineProvider = ChipOutlineProvider(radius, 1)
        clipToOutline = true
        setUiModel(model)
        // Each instance gets a freshly generated id, so several steps in one parent have distinct
        // ids.
        id = generateViewId()
    }

    private fun defaultLayoutParams(): LinearLayout.LayoutParams {
        val size = resources.getDimensionPixelSize(R.dimen.punch_card_step_size)
        return LinearLayout.LayoutParams(size, size)
    }

    fun setUiModel(model: PunchStepViewUiModel) {
        // A null colour falls back to white. A non-null string that Color.parseColor cannot read
        // throws IllegalArgumentException.
        setBackgroundColor(model.color?.let { Color.parseColor(it) } ?: Color.WHITE)

        val textInfoView = binding.textViewStepNumber
        textInfoView.isVisible = !model.finished
        textInfoView.text = "${model.number}"
        val imageView = binding.imageViewStepImage
        with(imageView) {
            isVisible = model.finished
            // The image is loaded only for finished steps. For unfinished ones the image view is
            // just hidden and keeps whatever it showed before.
            if (model.finished) {
                imageView.loadImage(url = model.image)
            }
        }
        elevation = ViewUtils2.dpToPx(1, context)
    }
}
