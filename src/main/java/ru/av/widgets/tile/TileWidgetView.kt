/*
 * Shows a rounded card with a header, an optional description and a wrapping grid of tiles from a
 * TileWidgetUiModel. init inflates the layout, rounds the root corners by 12dp, and connects a
 * FlexboxLayoutManager and a TileAdapter to the list. Setting uiModel then fills the header, the
 * description, the paddings and the tile items. The adapter reports tile events to this view,
 * which forwards them to actionProcessor; the owner must set actionProcessor or the events go
 * nowhere.
 */
package ru.av.widgets.tile

import app.util.view.ViewUtils2
import app.events2.Action2
import app.events2.EventHandler
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexWrap
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.flexbox.FlexboxLayoutManager
import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.vkusomania.R
import ru.av.widgets.headerview.view.HeaderView
import tilewidget.ReloadEvent
import tilewidget.TileAdapter
import tile2.TileWidgetUiModel
import ru.av.vkusomania.databinding.ViewTileWidgetBinding
internal class TileWidgetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs, 0), EventHandler {
    /**
     * Converts 12dp to pixels with the display density; for example, a density of 3.0 gives 36px.
     * It is lazy because resources are needed.
     */
    private val roundedCornerRadius by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics)
    }
    private val binding: ViewTileWidgetBinding
    private val adapter: TileAdapter

    var uiModel: TileWidgetUiModel? = null
        set(value) {
            field = value
            // A null model leaves the current content shown instead of clearing it.
            value?.let { setupWithUiModel(it) }
        }

    var actionProcessor: EventHandler? = null

    override fun handle(action: Action2) {
        // The action is silently dropped when no processor is set.
        actionProcessor?.handle(action)
    }

    private fun setupWithUiModel(item: TileWidgetUiModel) {
        with(binding) {
            textViewTitle.uiModel = item.headerViewUiModel
            textViewDescription.text = item.description
            // Visibility follows item.title, while the header content itself comes from
            // headerViewUiModel.
            textViewTitle.isVisible = item.title.isNotBlank()
            textViewDescription.isVisible = !item.description.isNullOrBlank()
            // descriptionPaddingStart is a dimension resource id. When it is null the current
            // start padding is kept, so a value set by an earlier model stays.
            textViewDescription.setPadding(
                item.descriptionPaddingStart?.let { root.context.resources.getDimension(it).toInt() } ?: textViewDescription.paddingStart,
                textViewDescription.paddingTop,
                textViewDescription.paddingEnd,
                textViewDescription.paddingBottom)
            // The bottom padding follows the same rule: a null resource id keeps the current
            // padding.
            recyclerView.setPadding(
                recyclerView.paddingStart,
                recyclerView.paddingTop,
                recyclerView.paddingEnd,
                item.recyclerPaddingBottom?.let { root.context.resources.getDimension(it).toInt() } ?: recyclerView.paddingBottom)
            adapter.setItems(item.items)
        }
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_tile_widget, this, false)
        addView(view)
        binding = ViewTileWidgetBinding.bind(view)
        val recyclerView = binding.recyclerView
        // The adapter gets this view as its event handler, so tile events pass through handle.
        adapter = TileAdapter(this)
        ViewUtils2.applyCornerRadius(binding.root, roundedCornerRadius)
        recyclerView.layoutManager = FlexboxLayoutManager(recyclerView.context).apply {
            // WRAP moves tiles onto a new line when a row fills, and STRETCH makes the tiles in
            // one line match its height.
            alignItems = AlignItems.STRETCH
            flexWrap = FlexWrap.WRAP
        }
        recyclerView.adapter = adapter
    }
}
