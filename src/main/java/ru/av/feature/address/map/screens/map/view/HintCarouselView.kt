package ru.av.feature.address.map.screens.map.view

import addressmapmodel.AddressUI
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.events2.Action2
import app.events2.EventHandler
import ru.av.vkusomania.R

/** A tapped row of the carousel: the address it shows. */
class HintClicked(val address: AddressUI) : Action2

/** The address map's row of other addresses near the marker: a tap hands [HintClicked] to the action processor. */
class HintCarouselView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var actionProcessor: EventHandler? = null

    fun setActionProcessor(processor: EventHandler) {
        actionProcessor = processor
    }

    fun setItems(items: List<AddressUI>) {
        removeAllViews()
        items.forEach { item ->
            addView(TextView(context).apply {
                text = item.stringValue
                setTextColor(context.getColor(R.color.address_map_hint_text))
                setBackgroundResource(R.drawable.address_map_hint_background)
                val padding = resources.getDimensionPixelSize(R.dimen.address_map_hint_padding)
                setPadding(padding, padding, padding, padding)
                setOnClickListener { actionProcessor?.handle(HintClicked(item)) }
            })
        }
    }
}
