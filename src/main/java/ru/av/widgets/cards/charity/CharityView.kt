/*
 * A ConstraintLayout card that inflates view_charity, requires four child views, and wraps them in
 * a MultiViewBinding. It also applies elevation and rounded corners. Assigning a non-null uiModel
 * loads the main and background images, the background colour, the tag and the header text. A null
 * model changes nothing. The binding's view fields are cast back to concrete view types before
 * use, so the layout must supply matching types.
 */
package ru.av.widgets.cards.charity

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.charity.CharityViewUiModel
import ru.av.vkusomania.R
import ru.av.widgets.tag.TagView
import app.ui.binding3.MultiViewBinding
import app.util.view.ViewUtils2
import images.loadImage

class CharityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {


    var uiModel: CharityViewUiModel? = null
        set(value) {
            field = value
            if (value != null) {
                setupWithUiModel(value)
            }
        }

    private val binding: MultiViewBinding

    init {
        inflate(context, R.layout.view_charity, this)

        val image = findViewById<AppCompatImageView>(R.id.image)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.image)
            )
        val imageBackground = findViewById<AppCompatImageView>(R.id.imageBackground)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.imageBackground)
            )
        val tagView = findViewById<TagView>(R.id.tagView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.tagView)
            )
        val textTitle = findViewById<AppCompatTextView>(R.id.textTitle)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.textTitle)
            )

        binding = MultiViewBinding(this, image, imageBackground, tagView, textTitle, 1)

        // getDimension returns the resource value converted to pixels.
        elevation = resources.getDimension(R.dimen.elevation_m)

        ViewUtils2.applyCornerRadius(
            view = this,
            radius = resources.getDimension(R.dimen.news_item_corner_radius)
        )
    }

    private fun setupWithUiModel(uiModel: CharityViewUiModel) {
        // Each optional field is applied only when non-null. Views are not reset, so a field
        // missing from a new model keeps the value from the previous one.
        uiModel.optimizedUrl?.let { imageUrl ->
            (binding.image as AppCompatImageView).loadImage(url = imageUrl, thumbnail = uiModel.thumbnailUrl)
        }

        uiModel.backgroundImageUrl?.let {
            (binding.caption as AppCompatImageView).loadImage(url = it)
        }

        uiModel.backgroundColor?.let {
            binding.root.setBackgroundColor(it.toInt())
        }

        uiModel.tag?.let {
            (binding.tagView as TagView).uiModel = it
        }

        (binding.divider as AppCompatTextView).text = uiModel.header

    }
}
