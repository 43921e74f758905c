/*
 * Binds one onboarding step into an item_onboarding row. It sets the title and description with
 * their colours, loads the top image from a URL and applies one background colour to both the
 * image and the background view.
 */
package app.onboarding5

import androidx.core.content.ContextCompat

import adapter.BaseViewHolder
import images.loadImage
import android.graphics.Color
import android.view.ViewGroup
import app.onboarding4.OnboardingStepUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemOnboardingBinding
import ru.av.vkusomania.R

internal class OnboardingViewHolder(parent: ViewGroup) :
    BaseViewHolder(parent, R.layout.item_onboarding) {
    private val binding: ItemOnboardingBinding by ViewBindingProperty { holder: OnboardingViewHolder ->
        ItemOnboardingBinding.bind(holder.itemView)
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        // The item must be an OnboardingStepUiModel, and any other type throws ClassCastException.
        val screen = item as OnboardingStepUiModel

        with(binding) {
            title.text = screen.title
            // A null title or description colour falls back to white.
            title.setTextColor(screen.titleColor ?: Color.WHITE)
            description.text = screen.description
            description.setTextColor(
                screen.descriptionColor ?: Color.WHITE
            )
            // A null step colour falls back to the accent_primary resource, both for the top image
            // background and for backgroundView.
            val color = screen.color ?: ContextCompat.getColor(root.context, R.color.accent_primary)
            imageViewScreenTop.setBackgroundColor(color)
            imageViewScreenTop.loadImage(url = screen.imageScreenTopUrl, placeholder = R.drawable.ic_24_image)
            backgroundView.setBackgroundColor(
                screen.color ?: ContextCompat.getColor(root.context, R.color.accent_primary)
            )
        }
    }
}
