/*
 * Custom ConstraintLayout that inflates its own binding into itself at construction; setUiModel
 * writes the title and its colour, rounds the image corners and loads the optimized image with its
 * fallback URL.
 */
package app.stackview

import images.loadImage
import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ru.av.vkusomania.databinding.ViewStackElementBinding
import app.stack.model.StackElementUiModel
import ru.av.vkusomania.R
import utils.applyCornerRadius

class StackElementView(context: Context) : ConstraintLayout(context, null, 0) {
    private val binding = ViewStackElementBinding.inflate(LayoutInflater.from(context), this)
    var opened = false

    fun setUiModel(uiModel: StackElementUiModel) {
        with(binding) {
            textViewStackElement.text = uiModel.title
            textViewStackElement.setTextColor(uiModel.titleColor)

            // The corner radius is applied again on each setUiModel call, before the image loads.
            imageViewStackElement.applyCornerRadius(R.dimen.banner_corner_radius)
            val image = uiModel.optimizedImage
            imageViewStackElement.loadImage(url = image.url, fallbackUrl = image.fallbackUrl)
        }
    }

}
