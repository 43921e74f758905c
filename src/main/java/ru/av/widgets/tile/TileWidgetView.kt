package ru.av.widgets.tile

import app.util.view.ViewUtils2
import events.EventHandler
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.google.android.flexbox.FlexboxLayoutManager
import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.vkusomania.R
import ru.av.widgets.headerview.view.HeaderView
import tilewidget.ReloadEvent
import tilewidget.TileAdapter
import tile2.TileWidgetUiModel
import viewbindings.BonusGetBinding
internal class TileWidgetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs, 0), EventHandler<ReloadEvent> {
    /**
     * 12dp converted to pixels for the display density, for example 24px at density 2.0.
     */
    private val roundedCornerRadius by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics)
    }
    private val binding: BonusGetBinding
    private val adapter: TileAdapter

    var uiModel: TileWidgetUiModel? = null
        set(value) {
            field = value
            // A null model keeps the current content on screen. Only a non-null model rebuilds the
            // views.
            value?.let { setupWithUiModel(it) }
        }

    var actionProcessor: EventHandler<ReloadEvent>? = null

    /**
     * The adapter gets this view as its handler, so reload events from tiles pass through here.
     * They are dropped while actionProcessor is null.
     */
    override fun handle(action: ReloadEvent) {
        actionProcessor?.handle(action)
    }

    private fun setupWithUiModel(item: TileWidgetUiModel) {
        with(binding) {
            (labelView as HeaderView).uiModel = item.headerViewUiModel
            (secondaryView as TextView).text = item.description
            // Visibility follows item.title, while the header's content comes from
            // headerViewUiModel.
            labelView.isVisible = item.title.isNotBlank()
            secondaryView.isVisible = !item.description.isNullOrBlank()
            // descriptionPaddingStart is a dimension resource id. When it is null, the current
            // start padding is kept, and the other sides never change.
            secondaryView.setPadding(
                item.descriptionPaddingStart?.let { root.context.resources.getDimension(it).toInt() } ?: secondaryView.paddingStart,
                secondaryView.paddingTop,
                secondaryView.paddingEnd,
                secondaryView.paddingBottom)
            // Only the bottom padding can change, taken from the recyclerPaddingBottom dimension
            // resource. When that is null, the padding is kept.
            controlView.setPadding(
                controlView.paddingStart,
                controlView.paddingTop,
                controlView.paddingEnd,
                item.recyclerPaddingBottom?.let { root.context.resources.getDimension(it).toInt() } ?: controlView.paddingBottom)
            adapter.setItems(item.items)
        }
    }

    init {
        // Inflated without attaching and then added by hand, so the layout root becomes this
        // frame's only child.
        val view = LayoutInflater.from(context).inflate(R.layout.view_tile_widget, this, false)
        addView(view)
        // Lookups fail at construction and name the missing id's resource.
        fun missingView(id: Int) = NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        val recyclerView = ViewBindings.findChildViewById<AvRecyclerView>(view, R.id.recyclerView) ?: throw missingView(R.id.recyclerView)
        val textViewDescription = ViewBindings.findChildViewById<TextView>(view, R.id.textViewDescription) ?: throw missingView(R.id.textViewDescription)
        val textViewTitle = ViewBindings.findChildViewById<HeaderView>(view, R.id.textViewTitle) ?: throw missingView(R.id.textViewTitle)
        // The layout root must be a LinearLayout, or this cast throws.
        binding = BonusGetBinding(view as LinearLayout, recyclerView, textViewDescription, textViewTitle, 14)
        adapter = TileAdapter(this)
        ViewUtils2.applyCornerRadius(binding.root, roundedCornerRadius)
        recyclerView.layoutManager = FlexboxLayoutManager(recyclerView.context).apply {
            E(4)
            G(1)
        }
        recyclerView.adapter = adapter
    }
}
