/*
 * Binds a banner row. It rounds the card and picture corners, loads the primary image, and sets
 * the label and button text. Both the button and the whole card then send the button's link
 * through ActionClickListener.
 */
package obbevo.feed

import app.util.view.ViewUtils2
import android.view.ViewGroup
import adapter.ActionViewHolder
import app.events2.EventHandler
import app.feed.ui.BannerUiModel
import images.loadImage
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemObbevoBannerBinding
class BannerViewHolder(
    parent: ViewGroup,
    processor: EventHandler
) : ActionViewHolder(R.layout.item_obbevo_banner, parent, processor) {

    private val binding by viewBinding(ItemObbevoBannerBinding::bind)

    override fun bind(payloads: List<Any?>?, item: Any) {
        // Any item other than a BannerUiModel fails this cast with a ClassCastException, so the
        // adapter must route only banners here.
        item as BannerUiModel

        binding.run {
            ViewUtils2.applyCornerRadius(root, R.dimen.corner_radius_20)

            ViewUtils2.applyCornerRadius(imageViewPicture, R.dimen.corner_radius_20)
            imageViewPicture.loadImage(
                url = item.image.primary
            )

            textView.text = item.label
            button.run {
                text = item.button.text
                // A null link still wires both listeners, and a click then dispatches an action
                // that holds null.
                val actionUrl = item.button.link?.value
                setOnClickListener(
                    ActionClickListener(
                        holder = this@BannerViewHolder,
                        actionUrl = actionUrl
                    )
                )
                root.setOnClickListener(
                    ActionClickListener(
                        holder = this@BannerViewHolder,
                        actionUrl = actionUrl
                    )
                )
            }
        }
    }
}
