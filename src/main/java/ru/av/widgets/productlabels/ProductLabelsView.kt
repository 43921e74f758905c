/*
 * Shows a row or column of product labels, rebuilt from a list of ProductLabelUiModel each time
 * setLabels is called. Each label becomes either a tinted image (bonus-cost labels) or a styled
 * single-line TagView. Its height, margins and content come from the model and from this layout's
 * orientation. The view keeps no label state of its own: every call clears the old children and
 * adds new ones.
 */
package ru.av.widgets.productlabels

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import resource.getDrawable
import product.label.ProductLabelUiModel
import ru.av.vkusomania.R
import ru.av.widgets.tag.TagView
import textviews.setDrawables
import androidx.core.view.updatePadding

class ProductLabelsView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Serves two purposes: the gap below labels, and the left gap between neighbouring labels when
     * the orientation is horizontal.
     */
    private val tagMarginBottom =
        resources.getDimensionPixelSize(R.dimen.tag_margin_bottom)

    private val labelSpacing =
        resources.getDimensionPixelSize(R.dimen.spacings_4)

    init {
        // Only the layout editor preview runs this, so the view shows one sample label at design
        // time.
        if (isInEditMode) {
            setLabels(
                listOf(
                    ProductLabelUiModel(
                        text = "Тест лэйбла в лэйауте",
                        color = Color.GRAY,
                        textColor = Color.WHITE,
                        iconResId = null
                    )

                )
            )
        }
    }

    /**
     * Removes every child first, so repeated calls replace labels and never append to them. An
     * empty list leaves the view with no children.
     */
    fun setLabels(labels: List<ProductLabelUiModel>) {
        removeAllViews()
        labels.forEachIndexed { index, initialTag ->
            val layoutParams = MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                resources.getDimensionPixelSize(
                    when {
                        // Bonus-cost labels get their own fixed height. All other labels use the
                        // common tag height, and the width always wraps the content.
                        initialTag.isBonusCost -> R.dimen.bonus_height
                        else -> R.dimen.tag_height
                    }
                )
            ).apply {
                bottomMargin = when {
                    // In a vertical layout only the last label loses its bottom gap. For example,
                    // with 3 labels, indices 0 and 1 get tagMarginBottom and index 2 gets 0. In a
                    // horizontal layout every label keeps the bottom gap.
                    orientation == VERTICAL && index >= labels.size - 1 -> 0
                    else -> tagMarginBottom
                }
                leftMargin = when {
                    // In a horizontal layout every label except the first is pushed right by the
                    // same gap, so the gaps fall only between labels.
                    orientation == HORIZONTAL && index != 0 -> tagMarginBottom
                    else -> 0
                }
            }
            val view = when {
                // A bonus-cost label ignores its text and shows only the icon. With no iconResId
                // the image is empty, and with no color the default tint is kept.
                initialTag.isBonusCost -> {
                    AppCompatImageView(context).apply {
                        setImageDrawable(initialTag.iconResId?.let { resId ->
                            getDrawable(resId, context)
                        })
                        imageTintList = initialTag.color?.let {
                            ColorStateList.valueOf(it)
                        }
                    }
                }
                else -> {
                    // The ContextThemeWrapper gives the tag the label theme of the design system,
                    // whatever the theme of the host screen.
                    TagView(
                        context = ContextThemeWrapper(context, R.style.Theme_DesignSystem_Label),
                    ).apply {
                        text = initialTag.text
                        setTypeface(null, Typeface.NORMAL)

                        initialTag.color?.let(::setBackgroundColor)
                        initialTag.textColor?.let(::setTextColor)

                        // Only labels with an icon put it on the right and change their padding:
                        // the icon is spaced from the text, and right padding is set to 0 so the
                        // icon sits at the edge.
                        initialTag.iconResId?.let { resId ->
                            setDrawables(right = getDrawable(resId, context))
                            compoundDrawablePadding = labelSpacing
                            updatePadding(
                                top = labelSpacing,
                                right = 0,
                                bottom = labelSpacing
                            )
                        }

                        setTextAppearance(R.style.Text_AzbukaVkusa_Regular_Label_S)
                        isSingleLine = true
                        ellipsize = TextUtils.TruncateAt.END
                    }
                }
            }
            // The margin parameters are copied into this LinearLayout's own LayoutParams type, and
            // the margins travel with the copy.
            addView(view, LayoutParams(layoutParams))
        }
    }
}
