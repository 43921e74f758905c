/*
 * A vertical LinearLayout that lays partner models out as horizontal rows of at most `columns`
 * PartnerItemViews. Item height, column count and text colour come from styled attributes at
 * construction and fall back to resources or 3. Assigning partners discards every row and rebuilds
 * from the new list. Assigning textColor recolours items already shown. A click on an item sends a
 * PartnerClickedEvent to actionProcessor only when that partner has a link.
 */
package ru.av.partners.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import app.events2.EventHandler
import app.partners.model.PartnerModel
import androidx.core.content.ContextCompat
import partner.PartnerClickedEvent
import androidx.core.view.children
import selritra.PartnerItemView
import ru.av.vkusomania.R

class PartnersView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs, 0, 0) {

    companion object {
        const val DEFAULT_ID = 0
    }

    private var itemHeight: Int = resources.getDimensionPixelSize(R.dimen.partner_item_height)
    private var columns: Int = 3

    /**
     * The setter walks exactly two levels: direct LinearLayout children, which are the rows, and
     * the PartnerItemViews inside them. When the setter runs from init there are no rows yet, so
     * it only stores the value.
     */
    var textColor: Int = ContextCompat.getColor(context, R.color.white_100)
        set(value) {
            field = value
            this.children.forEach {
                (it as? LinearLayout)?.let { row ->
                    row.children.forEach { itemView ->
                        (itemView as? PartnerItemView)?.setTextColor(value)
                    }
                }
            }
        }

    init {
        val tva = context.obtainStyledAttributes(
            attrs,
            R.styleable.PartnersView,
            DEFAULT_ID,
            DEFAULT_ID
        )

        // The value from the dimension resource above serves as the fallback when the attribute is
        // unset.
        itemHeight = tva.getDimensionPixelSize(R.styleable.PartnersView_partnerItemHeight, itemHeight)

        columns = tva.getInteger(R.styleable.PartnersView_partnerColumns, 3)

        textColor = tva.getColor(R.styleable.PartnersView_partnerTextColor, textColor)

        tva.recycle()

        orientation = VERTICAL
    }

    var actionProcessor: EventHandler? = null

    var partners: List<PartnerModel>? = null
        set(value) {
            field = value
            // All previous rows are removed first, so a null or empty list leaves the view empty.
            removeAllViews()
            // For example, 7 partners with 3 columns give rows of 3, 3 and 1. A short row is
            // centred by the horizontal gravity below.
            value?.chunked(columns)?.forEach { chunk ->
                addView(
                    LinearLayout(context).apply {
                        layoutParams = LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT
                        )
                        orientation = HORIZONTAL
                        weightSum = columns.toFloat()
                        setHorizontalGravity(Gravity.CENTER)
                        chunk.map {
                            PartnerItemView(context, it, itemHeight).apply {
                                setTextColor(this@PartnersView.textColor)
                                // `it` here is the PartnerModel from the enclosing map, because
                                // the click lambda's own parameter is discarded.
                                setOnClickListener { _ -> onPartnerClick(it) }
                            }
                        }.forEach { addView(it) }
                    }
                )
            }
        }

    // ActionClickListener's kind 20, moved here.
    fun onPartnerClick(uiModel: PartnerModel) {
        val link = uiModel.link
        // Partners without a link, or a null actionProcessor, produce no event.
        if (link != null) {
            val event = PartnerClickedEvent(link)
            actionProcessor?.handle(event)
        }
    }
}
