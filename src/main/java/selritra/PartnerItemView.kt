/*
 * Builds a framed partner tile from a PartnerModel. It inflates a layout, finds the logo image
 * view and the name text view, wraps them in a ZeroStateBinding, and fills them with the model's
 * image URL and name. The tile sizes itself as an equal-weight cell of a LinearLayout at the given
 * height. After construction, setTextColor recolors the binding's title view.
 */
package selritra

import androidx.viewbinding.ViewBindings
import images.loadImage
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.bindings.ZeroStateBinding
import android.graphics.scale.ImageScaleType
import app.partners.model.PartnerModel
import ru.av.vkusomania.R

class PartnerItemView(
    context: Context,
    uiModel: PartnerModel,
    height: Int
) : FrameLayout(context, null, 0, 0) {

    val binding: ZeroStateBinding

    init {
        // The layout is inflated without attaching so that its own params stay on rootView;
        // addView then makes it this frame's only child.
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_partner_item, this, false)
        addView(rootView)
        // A missing child view is reported by its resource name
        val partnerIconView = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.imageViewPartnerLogo) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.imageViewPartnerLogo)
            )
        val textView = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.textViewPartnerName) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.textViewPartnerName)
            )
        binding = ZeroStateBinding(rootView as FrameLayout, partnerIconView, textView, 21)

        // A width of 0 with a weight of 1 lets sibling tiles in a horizontal LinearLayout split
        // its width equally, each one height pixels tall.
        val params = LinearLayout.LayoutParams(0, height).apply { weight = 1F }
        layoutParams = params

        // The logo is forced square, with both sides set to partner_logo_size.
        partnerIconView.layoutParams = partnerIconView.layoutParams.apply {
            width = resources.getDimensionPixelSize(R.dimen.partner_logo_size)
            this.height = resources.getDimensionPixelSize(R.dimen.partner_logo_size)
        }
        partnerIconView.loadImage(
            url = uiModel.imageUrl,
            scaleType = ImageScaleType.CENTER_CROP
        )
        textView.text = uiModel.name
    }

    fun setTextColor(color: Int) {
        (binding.titleView as AppCompatTextView).setTextColor(color)
    }
}
