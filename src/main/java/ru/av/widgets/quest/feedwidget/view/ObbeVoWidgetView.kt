/*
 * A ConstraintLayout that shows a banner above a list of bonus items and passes user actions
 * outward. On creation it inflates its layout, looks up three required child views (throwing if
 * any is missing), builds the binding from them, and creates an adapter whose item events come
 * back through handle. Setting uiModel fills the banner image or colour, the title and the click
 * listener, then submits the items to the adapter. handle forwards each action to actionProcessor,
 * so the banner and the list items reach the same receiver.
 */
package ru.av.widgets.quest.feedwidget.view

import app.util.view.ViewUtils2
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import bonus2.BonusSpendWidgetAction
import obbevo.BonusSpendWidgetBinding
import androidx.viewbinding.ViewBindings
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import events.EventHandler
import obbevo.feed.BonusSpendAdapter
import images.loadImage
import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.vkusomania.R
import app.feed.ui.BonusSpendUiModel
class ObbeVoWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0), EventHandler<BonusSpendWidgetAction> {
    /**
     * Receives every action from the banner and the list items; while it is null, actions are
     * silently dropped.
     */
    var actionProcessor: EventHandler<BonusSpendWidgetAction>? = null

    val adapter: BonusSpendAdapter
    val binding: BonusSpendWidgetBinding

    /**
     * Assigning null stores null but leaves the banner and list showing whatever the previous
     * model put there.
     */
    var uiModel: BonusSpendUiModel? = null
        set(value) {
            field = value
            if (value != null) {
                ViewUtils2.applyCornerRadius(binding.imageViewBannerBg, R.dimen.corner_radius_20)
                value.bannerButton.run {
                    // The primary image URL wins, then the secondary; only when image is null or
                    // both URLs are null is the background colour set instead, defaulting to
                    // white.
                    image?.run { primary ?: secondary }?.let {
                        binding.imageViewBannerBg.loadImage(url = it)
                    } ?: run {
                        binding.imageViewBannerBg.setBackgroundColor(backgroundColor ?: Color.WHITE)
                    }
                    (header ?: text).let {
                        with(binding.textViewBannerTitle) {
                            text = it
                            textColor?.let { setTextColor(it) }
                        }
                    }

                    with(binding.imageViewBannerBg) {
                        // The listener captures this model, so HelpButton carries the model that
                        // was set most recently; each new model replaces the listener.
                        setOnClickListener { handle(BonusSpendWidgetAction.HelpButton(value)) }
                    }
                }
                adapter.submitList(value.items)
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_bonus_spend_widget, this)
        // Every child view of the layout is required
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        // The nullable cast lets a missing view reach the elvis branch, which throws a
        // NullPointerException naming the resource.
        val imageViewBannerBg = ViewBindings.findChildViewById<android.view.View>(this, R.id.imageViewBannerBg) as ImageView?
            ?: throw missingView(R.id.imageViewBannerBg)
        val recyclerBonuses = ViewBindings.findChildViewById<android.view.View>(this, R.id.recyclerBonuses) as AvRecyclerView?
            ?: throw missingView(R.id.recyclerBonuses)
        val textViewBannerTitle = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewBannerTitle) as AppCompatTextView?
            ?: throw missingView(R.id.textViewBannerTitle)
        binding = BonusSpendWidgetBinding(this, imageViewBannerBg, recyclerBonuses, textViewBannerTitle)
        // The cast assumes the adapter emits only BonusSpendWidgetAction; any other action type
        // would throw ClassCastException here.
        adapter = BonusSpendAdapter(
            BonusSpendAdapter.HolderFactory,
            app.events2.EventHandler { action -> handle(action as BonusSpendWidgetAction) },
        )

        with(binding.recyclerBonuses) {
            addItemDecoration(
                DividerItemDecoration(
                    DividerConfig(this.context.resources).apply {
                        // The same spacings_4 dimension is used for every side of each item.
                        setAllSpacings(toPixelSize(R.dimen.spacings_4))
                    },
                ),
            )

            // The qualified this is needed because inside with(recyclerBonuses) a bare adapter
            // would refer to the RecyclerView's own property.
            adapter = this@ObbeVoWidgetView.adapter
        }
    }

    override fun handle(action: BonusSpendWidgetAction) {
        actionProcessor?.handle(action)
    }
}
