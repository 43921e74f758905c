/*
 * Binds one TileItemUiModel to a list cell. It applies the tile's flex basis, sets the card aspect
 * ratio from that basis and the holder's widthRatio, and styles the title. It also loads a
 * background image with a secondary fallback URL and sends a ReloadEvent carrying the model
 * through the shared EventHandler on every click.
 */
package tile

import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

import adapter.BaseViewHolder
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.events2.EventHandler
import com.google.android.flexbox.FlexboxLayoutManager
import images.loadImage
import tilewidget.ReloadEvent
import app.util.view.ViewUtils2
import androidx.core.text.toSpanned
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemTileBinding
import tile2.TileItemUiModel

class TileItemViewHolder(
    viewGroup: ViewGroup,
    private val widthRatio: Float,
    private val actionProcessor: EventHandler
) : BaseViewHolder(viewGroup, R.layout.item_tile) {

    private val binding by viewBinding(ItemTileBinding::bind)

    override fun bind(payloads: List<Any?>?, item: Any) {
        // The cast throws ClassCastException if the adapter binds any item that is not a
        // TileItemUiModel.
        val tileItem = item as TileItemUiModel
        val layoutParams = itemView.layoutParams
        // The flex basis is applied only when the parent is a flexbox list; otherwise
        // it is ignored.
        if (layoutParams is FlexboxLayoutManager.LayoutParams) {
            layoutParams.flexBasisPercent = tileItem.flexBasisPercent
        }
        // The basis is scaled against the holder's reference width, e.g. basis 0.5 with widthRatio
        // 0.5 gives 1.0, so the card becomes square.
        val adjustedRatio = tileItem.flexBasisPercent / widthRatio
        // wide tiles get extra ratio for the padding relative to the screen width in dp
        val realPaddingOffset = if (adjustedRatio >= 2f) {
            val tileItemResources = binding.root.resources
            // Example: padding 8, screen 1080 px at density 2.5 is 432 dp wide, giving 16 / 432 ≈
            // 0.037 added to the ratio.
            tileItem.padding * 2 / (tileItemResources.displayMetrics.widthPixels / tileItemResources.displayMetrics.density)
        } else 0f
        val params = binding.cardView.layoutParams as ConstraintLayout.LayoutParams
        // ConstraintLayout reads the ratio as the string "width:height", e.g. "1.037:1".
        params.dimensionRatio = "${adjustedRatio + realPaddingOffset}:1"
        binding.cardView.radius = tileItem.cornerRadius.toFloat()
        val name = tileItem.name.toSpanned()
        with(binding.titleTextView) {
            text = name
            setTextColor(tileItem.textColor)
            ViewUtils2.setMargins(this, tileItem.textMargin, tileItem.textMargin, tileItem.textMargin, tileItem.textMargin)
            // A null appearance keeps whatever appearance the view already has.
            tileItem.textAppearance?.let { setTextAppearance(it) }
        }
        binding.imageView.loadImage(
            url = tileItem.backgroundImagePrimaryUrl,
            fallbackUrl = tileItem.backgroundImageSecondaryUrl,
            placeholder = tileItem.placeholderRes,
        )
        binding.root.setPadding(tileItem.padding, tileItem.padding, tileItem.padding, tileItem.padding)
        binding.root.setOnClickListener {
            // The listener captures this bind's model, so a rebind replaces it with the new item.
            actionProcessor.handle(ReloadEvent(tileItem))
        }
    }
}
