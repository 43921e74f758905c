/*
 * Roulette prize tile. The constructor inflates view_roulette_prize into itself, finds the image
 * and tag children and wraps them in a binding. It then renders the model and gives itself
 * wrap-content params with the given margins, plus a square image of size pixels. Later
 * assignments to uiModel re-render through the binding, while assigning null keeps whatever was
 * last shown.
 */
package roulette2

import androidx.viewbinding.ViewBindings
import images.loadImage
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.ZeroStateBinding
import app.uimodel.RoulettePrizeUiModel
import android.graphics.scale.ImageScaleType
import ru.av.vkusomania.R
import ru.av.widgets.roundedimageview.RoundedImageView
import ru.av.widgets.tag.TagView

class RoulettePrizeView(
    context: Context,
    size: Int,
    uiModel: RoulettePrizeUiModel,
    marginStart: Int,
    topMargin: Int,
) : ConstraintLayout(context, null, 0) {

    val binding: ZeroStateBinding

    /**
     * The null initializer sets the backing field directly, without the setter, before init runs.
     */
    var uiModel: RoulettePrizeUiModel? = null
        set(value) {
            field = value
            if (value != null) {
                setWithUiModel(value)
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_roulette_prize, this)
        // Look up the inflated children and fail with the missing view's resource name
        val roundedImage = ViewBindings.findChildViewById<android.view.View>(this, R.id.roundedImageViewRoulettePrize) as RoundedImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.roundedImageViewRoulettePrize)
            )
        val tagView = ViewBindings.findChildViewById<android.view.View>(this, R.id.tvRoulettePrizeCount) as TagView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.tvRoulettePrizeCount)
            )
        // setWithUiModel casts titleView to TagView and subtitleView to RoundedImageView, so the
        // tag view and the image must land in those slots.
        binding = ZeroStateBinding(this, roundedImage, tagView, 7)
        // This must follow the binding assignment, because the setter renders through binding.
        this.uiModel = uiModel
        // -2 is WRAP_CONTENT for both width and height.
        val params = LayoutParams(-2, -2)
        params.marginStart = marginStart
        params.topMargin = topMargin
        setLayoutParams(params)
        roundedImage.setLayoutParams(ViewGroup.LayoutParams(size, size))
    }

    private fun setWithUiModel(uiModel: RoulettePrizeUiModel) {
        val tagView = binding.titleView as TagView
        // A count of 3 shows a tag reading 3; a count of zero or below hides it.
        tagView.visibility = if (uiModel.countPrizeDone > 0) VISIBLE else GONE
        tagView.text = uiModel.countPrizeDone.toString()
        val roundedImage = binding.subtitleView as RoundedImageView
        // The border is white only when no prize is done; otherwise 0 makes it transparent.
        roundedImage.setBorderColor(if (uiModel.countPrizeDone <= 0) Color.WHITE else 0)
        roundedImage.loadImage(
            url = uiModel.imageUrl,
            placeholder = R.drawable.ic_24_image,
            scaleType = ImageScaleType.CENTER_CROP
        )
        roundedImage.setBackgroundColor(uiModel.backgroundColor)
    }
}
