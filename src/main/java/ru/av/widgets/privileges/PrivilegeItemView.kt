/*
 * Binds a PrivilegeUiModel to a card whose layout is inflated into itself on construction.
 * Assigning uiModel sets the background color, image, HTML-converted header and tag colors in one
 * pass. A null model is stored but leaves the previous content on screen.
 */
package ru.av.widgets.privileges

import images.loadImage
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import helpers.NavigationHelper
import app.viewutils.setCornerRadius
import privilege2.PrivilegeUiModel
import ru.av.vkusomania.databinding.ViewPrivilegeBinding
import ru.av.vkusomania.R

class PrivilegeItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CardView(context, attrs, 0) {

    private val binding: ViewPrivilegeBinding

    var uiModel: PrivilegeUiModel? = null
        set(value) {
            field = value
            // Returning before any view update means clearing the model never resets the card.
            value ?: return

            binding.root.setBackgroundColor(value.backgroundColor)

            with(binding.imageViewPrivilege) {
                val optimizedImage = value.optimizedImage
                // The optimized primary URL is preferred over the raw image, and the optimized
                // secondary URL is passed as a thumbnail.
                loadImage(
                    url = optimizedImage?.primary ?: value.image,
                    thumbnail = optimizedImage?.secondary,
                )
            }
            binding.textViewPrivilegeTitle.text = value.header?.let { NavigationHelper.toSpanned(it) }
            with(binding.tagViewPrivilege) {
                setText(value.tag.text)
                setTextColor(value.tag.textColor)
                setBackgroundColor(value.tag.backgroundColor)
            }
        }

    init {
        // The binding is attached to this card here, so it exists before any uiModel assignment
        // can reach the setter.
        binding = ViewPrivilegeBinding.inflate(LayoutInflater.from(context), this, true)

        setCornerRadius(R.dimen.privilege_item_corner_radius)
        elevation = 0.0f
    }
}
