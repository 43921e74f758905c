/*
 * Renders a header from a HeaderViewUiModel: a title, optional texts above and below it, tags, a
 * dot, a title icon, and one action view chosen by the model's action type. Assigning uiModel
 * redraws the header at once through setupUiModel. That method sets each view's content and
 * visibility, then hands the action to setupActionUiModel, which dispatches to one of five setup
 * methods. HeaderClickListener instances are attached to the header itself and to the text and
 * button actions.
 */
package ru.av.widgets.headerview.view

import android.content.Context
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import app.events2.EventHandler
import ru.av.vkusomania.databinding.ViewHeaderBinding
import ui.header.HeaderClickListener
import app.ui.model.ActionUiModel
import app.ui.model.ButtonUiModel
import app.ui.model.CounterUiModel
import app.ui.model.HeaderViewUiModel
import app.ui.model.IconUiModel
import app.ui.model.LabelUiModel
import app.ui.model.TextUiModel
import ru.av.vkusomania.R
import ru.av.widgets.tag.TagView
import app.ui.text.StyledTextBuilder

class HeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    private val binding: ViewHeaderBinding

    /**
     * Text appearances for the counter: the large one is used for the current position, the medium
     * one for the "/max" part.
     */
    private val styleHeaderM = R.style.Text_AzbukaVkusa_Regular_Header_M
    private val styleHeaderL = R.style.Text_AzbukaVkusa_Regular_Header_L

    var actionProcessor: EventHandler? = null
    /**
     * Each assignment, even of the same model, reapplies it to all views. Assigning null keeps
     * whatever was shown before.
     */
    var uiModel: HeaderViewUiModel? = null
        set(value) {
            field = value
            setupUiModel(field)
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_header, this)
        // Every view of the layout, the barrier and guidelines included, is looked up here, so a
        // layout without one fails at construction with its resource name.
        binding = ViewHeaderBinding.bind(this)
        // A tap on the header sends HeaderSelection. Nothing happens while actionProcessor is null.
        setOnClickListener(HeaderClickListener(this, 0))
    }

    /**
     * Example: currentPosition 3 and maxCount 10 give "3" in Header_L followed by "/10" in
     * Header_M. A null counterVisible counts as false, which hides the counter and leaves its old
     * text in place.
     */
    private fun setCounter(model: CounterUiModel) {
        binding.textViewCounter.setVisibility(if (model.counterVisible == true) VISIBLE else GONE)
        if (binding.textViewCounter.visibility != VISIBLE) return
        val builder = StyledTextBuilder()
        builder.appendStyled(model.currentPosition.toString(), TextAppearanceSpan(context, styleHeaderL))
        builder.appendStyled("/${model.maxCount}", TextAppearanceSpan(context, styleHeaderM))
        binding.textViewCounter.text = builder
    }

    private fun setupActionButtonView(model: ButtonUiModel) {
        binding.button.apply {
            // Blank or null text hides the button. The click listener is attached only when the
            // button is shown, and a listener set by an earlier model stays.
            val isVisible = !model.text.isNullOrBlank()
            visibility = if (isVisible) VISIBLE else GONE
            text = model.text
            model.styleRes?.let(::setTextAppearance)
            model.textColor?.let(::setTextColor)
            model.bgColor?.let(::setBackgroundColor)
            model.iconRes?.let { setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, it), null) }
            if (this.visibility == VISIBLE) {
                setOnClickListener(HeaderClickListener(this@HeaderView, 1))
            }
        }
    }

    private fun setupActionIconView(model: IconUiModel) {
        binding.imageViewActionIcon.apply {
            visibility = if (model.iconRes != null) VISIBLE else GONE
            model.iconRes?.let { iconRes ->
                setImageDrawable(ContextCompat.getDrawable(context, iconRes)?.mutate()?.apply {
                    model.color?.let { color -> setTint(color) }
                })
            }
        }
    }

    private fun setupActionLabelView(model: LabelUiModel) {
        binding.tagViewLabel.uiModel = model.args
    }

    private fun setupActionTextView(model: TextUiModel) {
        binding.textViewWithIcon.apply {
            val isVisible = !model.text.isNullOrBlank()
            visibility = if (isVisible) VISIBLE else GONE
            text = model.text
            model.color?.let(::setTextColor)
            model.iconRes?.let { setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, it), null) }
            // Unlike the button, the text action gets its click listener even when its blank text
            // has hidden it.
            setOnClickListener(HeaderClickListener(this@HeaderView, 1))
        }
    }

    /**
     * Configures only the view for the given action type; views for the other types keep their
     * previous state. A null action, or any other type, changes nothing.
     */
    private fun setupActionUiModel(actionUiModel: ActionUiModel?) {
        when (actionUiModel) {
            is TextUiModel -> {
                setupActionTextView(actionUiModel)
            }

            is ButtonUiModel -> {
                setupActionButtonView(actionUiModel)
            }

            is IconUiModel -> {
                setupActionIconView(actionUiModel)
            }

            is LabelUiModel -> {
                setupActionLabelView(actionUiModel)
            }

            is CounterUiModel -> {
                setCounter(actionUiModel)
            }

            else -> Unit
        }
    }

    private fun setupUiModel(uiModel: HeaderViewUiModel?) {
        // A null model returns without touching any view.
        uiModel?.apply {
            binding.textViewTitle.apply {
                text = title
                titleTextAppearance?.let(::setTextAppearance)
                textColorRes?.let(::setTextColor)
            }
            binding.textViewUnderHeader.apply {
                text = textUnderTitle
                // Blank texts hide their view, so an empty string and null look the same.
                visibility = if (textUnderTitle.isNullOrBlank()) {
                    GONE
                } else {
                    VISIBLE
                }
            }
            binding.textViewAboveHeader.apply {
                text = textAboveTitle
                visibility = if (textAboveTitle.isNullOrBlank()) {
                    GONE
                } else {
                    VISIBLE
                }
            }
            binding.tagViewUnderHeader.uiModel = labelUnderTitle
            binding.tagViewCounter.uiModel = tagCounter
            // Only an explicit true shows the dot; null hides it, the same as false.
            binding.imageViewDot.visibility = if (isDotVisible == true) VISIBLE else GONE

            // let passes icon through unchanged, and the null checks inside decide the result: a
            // null icon hides the view without clearing its previous image.
            icon.let {
                binding.imageViewTitleIcon.apply {
                    icon?.let(::setImageResource)
                    visibility = if (icon != null) VISIBLE else GONE
                }
            }
            setupActionUiModel(actionUiModel)
        }
    }
}
