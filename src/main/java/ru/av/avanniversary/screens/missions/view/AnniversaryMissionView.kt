/*
 * A ConstraintLayout that inflates one mission tile and fills its icon, title, title colour and
 * completion marks from an AnniversaryMissionUiModel. The init block checks that the layout's
 * required children exist before binding. Assigning uiModel redraws the tile from the new model.
 */
package ru.av.avanniversary.screens.missions.view

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import ru.av.vkusomania.databinding.ViewAnniversaryMissionBinding
import images.loadImage
import android.graphics.scale.ImageScaleType
import app.anniversary2.AnniversaryMissionUiModel
import ru.av.vkusomania.R
import ru.av.widgets.roundedimageview.RoundedImageView

class AnniversaryMissionView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : ConstraintLayout(context, attributeSet, 0) {

    var uiModel: AnniversaryMissionUiModel? = null
        set(value) {
            field = value
            // Setting null stores it but leaves the views showing the last model.
            value?.also(::setupWithUiModel)
        }

    private val binding: ViewAnniversaryMissionBinding

    init {
        // Inflates with this view as root, so the children are attached directly to it before they
        // are looked up.
        LayoutInflater.from(context).inflate(R.layout.view_anniversary_mission, this)

        // Fails fast with the missing child's resource name; for example, a layout without the
        // title TextView throws here, not later when the model is drawn.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

        val barrier: Barrier = ViewBindings.findChildViewById(this, R.id.barrierMissionCircleBottom)
            ?: missingView(R.id.barrierMissionCircleBottom)
        val icon: RoundedImageView = ViewBindings.findChildViewById(this, R.id.roundedImageViewAnniversaryMissionIcon)
            ?: missingView(R.id.roundedImageViewAnniversaryMissionIcon)
        val title: TextView = ViewBindings.findChildViewById(this, R.id.textViewAnniversaryMissionTitle)
            ?: missingView(R.id.textViewAnniversaryMissionTitle)
        val circle: View = ViewBindings.findChildViewById(this, R.id.viewAnniversaryMissionCircle)
            ?: missingView(R.id.viewAnniversaryMissionCircle)
        val completedCheck: View = ViewBindings.findChildViewById(this, R.id.viewAnniversaryMissionCompletedCheck)
            ?: missingView(R.id.viewAnniversaryMissionCompletedCheck)

        // Reached only after every lookup above has found its view.
        binding = ViewAnniversaryMissionBinding.bind(this)
    }

    private fun setupWithUiModel(model: AnniversaryMissionUiModel) {
        with(binding) {
            roundedImageViewAnniversaryMissionIcon.loadImage(
                url = model.missionImageUrl,
                placeholder = R.drawable.ic_24_image,
                scaleType = ImageScaleType.CENTER_CROP,
            )
            // GONE rather than INVISIBLE, so an unaccomplished mission's check takes no space; the
            // circle's enabled flag follows the same condition.
            viewAnniversaryMissionCompletedCheck.visibility = if (model.isAccomplished) View.VISIBLE else View.GONE
            viewAnniversaryMissionCircle.isEnabled = model.isAccomplished
            textViewAnniversaryMissionTitle.text = model.missionTitle
            textViewAnniversaryMissionTitle.setTextColor(model.textColor)
        }
    }
}
