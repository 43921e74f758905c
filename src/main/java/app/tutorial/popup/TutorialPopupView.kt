/*
 * Builds the tutorial step popup inside a spotlight container by inflating the dialog layout and
 * filling its texts and step counter from the dialog model. The popup's gravity picks one arrow,
 * which is placed toward the anchor. Button visibility follows the step flags, and clicks report
 * to the owner's handler through listener objects.
 */
package app.tutorial.popup

import androidx.core.content.ContextCompat

import android.content.res.ColorStateList
import android.graphics.PointF
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.graphics.DialogUiModel
import app.util.view.ViewUtils2
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ViewDialogPopupBinding
import ui.spotlight.SpotlightView
import kotlin.math.max
import kotlin.math.min

class TutorialPopupView(
    owner: PopupState,
    container: SpotlightView,
    uiModel: DialogUiModel,
    anchor: PointF
) : ConstraintLayout(container.context) {
    val sideMargin = resources.getDimensionPixelSize(R.dimen.spacings_20)

    val binding: ViewDialogPopupBinding

    init {
        // The layout must be inflated into this view before bind runs, because bind looks up the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_dialog_popup, this)
        binding = ViewDialogPopupBinding.bind(this)
        val buttonPopupClose = binding.buttonPopupClose
        val buttonPopupFinish = binding.buttonPopupFinish
        val buttonPopupNext = binding.buttonPopupNext
        val buttonPopupPrevious = binding.buttonPopupPrevious
        val arrowBottom = binding.imageViewPopupArrowBottom
        val arrowTop = binding.imageViewPopupArrowTop
        val backgroundView = binding.viewPopupBackground
        // Width is the container's layout width minus a side margin on each side, so that width
        // must be a concrete pixel size.
        layoutParams = ViewGroup.LayoutParams(
            container.layoutParams.width - sideMargin * 2,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        ViewUtils2.applyCornerRadius(backgroundView, R.dimen.tutorial_dialog_popup_corner_radius)
        setupWithUiModel(uiModel)

        // TOP gravity uses the bottom arrow and BOTTOM uses the top arrow, matching bindArrow's
        // visibility; any other gravity places no arrow.
        val arrowImageView = when (uiModel.popupGravity) {
            Gravity.TOP -> arrowBottom
            Gravity.BOTTOM -> arrowTop
            else -> null
        }

        arrowImageView?.let { arrow ->
            val arrowWidth = arrow.drawable?.intrinsicWidth ?: 0
            val halfWidth = (arrowWidth / 2).toDouble()

            // The arrow's left edge goes half its width left of the anchor, offset by the side
            // margin, then is clamped between 0 and the container width minus half the arrow;
            // anchor x 200, margin 40 and width 24 give 148.
            arrow.x = max(
                min(anchor.x.toDouble() - sideMargin - halfWidth, container.layoutParams.width - halfWidth),
                0.0
            ).toFloat()
        }

        // Finish shows only on the last step and only when a next action label exists, because it
        // uses that label.
        buttonPopupFinish.isVisible = uiModel.nextActionResId != null && uiModel.isLastStep
        // Finish and close both report a finish event through PopupActionClickListener.
        buttonPopupFinish.setOnClickListener(PopupActionClickListener(owner, uiModel, 0))

        buttonPopupNext.isVisible = uiModel.hasNextStep
        // Next reports IDLE and previous reports PREPARED, chosen by PopupNavClickListener's
        // index.
        buttonPopupNext.setOnClickListener(PopupNavClickListener(owner, 0))

        buttonPopupPrevious.isVisible = !uiModel.hasPreviousStep.not()
        buttonPopupPrevious.setOnClickListener(PopupNavClickListener(owner, 1))

        buttonPopupClose.setOnClickListener(PopupActionClickListener(owner, uiModel, 1))
    }

    private fun setupWithUiModel(uiModel: DialogUiModel) {
        with(binding) {
            textViewPopupTitle.setText(uiModel.titleResId)
            textViewPopupMessage.setText(uiModel.messageResId)
            textViewPopupCounter.text = resources.getString(R.string.tutorial_dialog_popup_steps_counter_scheme, uiModel.currentStep, uiModel.maxSteps)
            // The counter shows the current and maximum step and is hidden for single-step
            // dialogs.
            textViewPopupCounter.isVisible = !uiModel.isSingleStep
            uiModel.nextActionResId?.let {
                buttonPopupFinish.setText(it)
                buttonPopupNext.setText(it)
            }
            uiModel.previousActionResId?.let {
                buttonPopupPrevious.setText(it)
            }
            val color = ContextCompat.getColor(context, R.color.white_100)
            viewPopupBackground.setBackgroundColor(color)
            bindArrow(arrow = imageViewPopupArrowTop, uiModel, Gravity.BOTTOM)
            bindArrow(arrow = imageViewPopupArrowBottom, uiModel, Gravity.TOP)
        }
    }

    private companion object {
        /**
         * Tints the arrow white like the background and shows it only when the popup gravity
         * equals the gravity given for that arrow.
         */
        fun bindArrow(arrow: AppCompatImageView, uiModel: DialogUiModel, gravity: Int) {
            val context = arrow.context
            arrow.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white_100))
            arrow.isVisible = uiModel.popupGravity == gravity
        }
    }
}
