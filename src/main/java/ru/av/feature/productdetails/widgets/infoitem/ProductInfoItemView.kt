/*
 * Shows one product-info row with a key and its value, and decides at measure time whether the
 * value fits beside the key. Setting uiModel fills the texts, styles the value as plain or
 * underlined link text, and clears the measured flag. The next onMeasure compares widths and
 * either shows the caption or replaces it with a show-more tag, revealing image for an expanded
 * row. Click listeners are bound in that same pass, so assign them before the view is next
 * measured.
 */
package ru.av.feature.productdetails.widgets.infoitem

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import helpers.NavigationHelper
import app.enums.ProductInfoItemUiModel
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ViewProductInfoItemBinding

class ProductInfoItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    private val binding =
            ViewProductInfoItemBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Set after a model has been checked, so the width check and listener binding run only on the
     * first measure after each uiModel change, not on every relayout.
     */
    private var measured = false

    var uiModel: ProductInfoItemUiModel? = null
        set(value) {
            field = value
            binding.image.isVisible = false
            measured = false
            if (value != null) {
                binding.divider.text = value.key
                val resolvedValue = value.value
                binding.caption.text = resolvedValue
                binding.image.text = resolvedValue

                // A row with neither path nor query is plain text; having either one draws it as a
                // fully underlined link in the accent colour.
                if (value.path == null && value.query == null) {
                    binding.caption.text = resolvedValue
                    binding.caption.setTextColor(
                            NavigationHelper.compatColor(R.color.product_details_primary_text_color, context)
                    )
                } else {
                    val spannable = SpannableString(resolvedValue)
                    spannable.setSpan(UnderlineSpan(), 0, spannable.length, 0)
                    binding.caption.text = spannable
                    binding.caption.setTextColor(NavigationHelper.compatColor(R.color.accent_secondary, context))
                }
            }
        }

    var onShowMoreClickListener: ((String) -> Unit)? = null
    var onLinkClickListener: ((ProductInfoItemUiModel) -> Unit)? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!measured) {
            uiModel?.also { model ->
                val valueTextWidth = binding.divider.paint.measureText(model.key)

                val captionTextWidth = binding.caption.paint.measureText(model.value)
                val captionLp = binding.divider.layoutParams as? ViewGroup.MarginLayoutParams
                val captionTextEndMargin = captionLp?.marginEnd ?: 0
                // Example: key 120px, value 200px, end margin 16px give 336px; a 300px spec shows
                // the tag, a 400px spec shows the caption. An UNSPECIFIED spec has size 0, so it
                // takes the tag branch whenever the texts have width.
                val requiredWidth = valueTextWidth + captionTextWidth + captionTextEndMargin
                val widthSize = View.MeasureSpec.getSize(widthMeasureSpec).toFloat()
                // At exactly equal widths both the tag and the caption are hidden, and the else
                // branch below runs.
                binding.tagView.isVisible = widthSize < requiredWidth
                binding.caption.isVisible = widthSize > requiredWidth
                if (widthSize < requiredWidth) { // Ещё не вместилось, сложим в заглушку "Подробнее"
                    binding.tagView.setText(
                            if (model.isExpanded) {
                                R.string.product_card_big_info_item_expanded_label
                            } else {
                                R.string.product_card_big_info_item_collapsed_label
                            }
                    )
                    binding.tagView.isSelected = model.isExpanded
                    binding.image.isVisible = model.isExpanded
                    // Tapping anywhere on the row reports the key; with no listener set, an
                    // earlier row click listener stays attached.
                    onShowMoreClickListener?.also { listener ->
                        setOnClickListener { listener(model.key) }
                    }
                } else { // Вместилось
                    binding.image.isVisible = false
                    setOnClickListener(null)
                }

                // Bound whether or not the caption is styled as a link, and receives the whole
                // model.
                onLinkClickListener?.let { listener -> binding.caption.setOnClickListener { listener(model) } }
                measured = true
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
