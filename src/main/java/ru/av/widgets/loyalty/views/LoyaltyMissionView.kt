/*
 * Shows one mission: its kind sets the circle tint and the status tag's color, text, icon and icon
 * tint, and the model gives the image, title and optional colors. Every non-null model assigned to
 * uiModel is applied in full by the setter. A tap on the item sends a MissionClickedEvent with the
 * mission's id to actionProcessor, which is looked up at tap time.
 */
package ru.av.widgets.loyalty.views

import androidx.core.content.ContextCompat

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import app.events3.MissionClickedEvent
import images.loadImage
import com.google.android.material.textview.MaterialTextView
import app.events2.EventHandler
import android.graphics.scale.ImageScaleType
import loyalty.ActionExtra
import loyalty.ActionKind
import ru.av.vkusomania.databinding.ViewMissionItemBinding
import ru.av.widgets.roundedimageview.RoundedImageView
import ru.av.widgets.tag.TagView

class LoyaltyMissionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0) {

    private val binding: ViewMissionItemBinding

    var actionProcessor: EventHandler? = null
    /**
     * A null model is stored without changing what the views show.
     */
    var uiModel: ActionExtra? = null
        set(value) {
            field = value
            if (value != null) {
                val kind = value.kind

                // The circle and the status tag share the kind's color resource.
                binding.questMissionCircle.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, kind.colorRes),
                )

                val roundImageViewMission = binding.roundImageViewMission
                roundImageViewMission.loadImage(url = value.image.url, scaleType = ImageScaleType.CIRCLE_CROP)

                binding.tagViewMissionStatus.also {
                    // An UNKNOWN kind hides the tag, though the lines below still style it.
                    it.isVisible = kind != ActionKind.UNKNOWN
                    it.background = ColorDrawable(ContextCompat.getColor(it.context, kind.colorRes))
                    // A kind without a text resource sets the text to null, which clears the tag.
                    it.text = kind.textRes?.let { textRes -> it.context.getString(textRes) }
                    // A missing icon becomes 0, which removes the start drawable.
                    it.setCompoundDrawablesRelativeWithIntrinsicBounds(kind.iconRes ?: 0, 0, 0, 0)
                    it.setTextColor(ContextCompat.getColor(it.context, kind.textColor))
                    // With no tint for the kind, the tag keeps whatever tint it had before.
                    kind.tint?.let { color ->
                        TextViewCompat.setCompoundDrawableTintList(it, ColorStateList.valueOf(ContextCompat.getColor(it.context, color)))
                    }
                }

                val textViewMission = binding.textViewMission
                textViewMission.text = value.title
                // A null text color or background color leaves the current one in place.
                value.textColor?.let(textViewMission::setTextColor)
                value.backgroundColor?.let(roundImageViewMission::setBackgroundColor)
            }
        }

    init {
        // The two-argument inflate attaches the layout straight to this view.
        binding = ViewMissionItemBinding.inflate(LayoutInflater.from(context), this)

        // The whole item is a single click target; with no model no event is sent.
        setOnClickListener { uiModel?.let { mission -> actionProcessor?.handle(MissionClickedEvent(mission.id)) } }
    }
}
