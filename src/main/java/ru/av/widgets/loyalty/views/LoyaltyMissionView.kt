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
import analytics.ImageLoader2
import app.ui.binding3.MultiViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import app.events2.EventHandler
import android.graphics.scale.ImageScaleType
import app.profile.adapter.ItemClickListener
import loyalty.ActionExtra
import loyalty.ActionKind
import ru.av.vkusomania.R
import ru.av.widgets.roundedimageview.RoundedImageView
import ru.av.widgets.tag.TagView
import app.util.view.ViewUtils2

/**
 * Mission item with a colored circle, round image, status tag and title. Colors, text and icon all
 * come from the mission kind.
 */
class LoyaltyMissionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0) {

    private val binding: MultiViewBinding

    var actionProcessor: EventHandler? = null
    /**
     * Null keeps the previous content. textColor and backgroundColor apply only when present, so a
     * reused view can keep older values.
     */
    var uiModel: ActionExtra? = null
        set(value) {
            field = value
            if (value != null) {
                val kind = value.kind

                // A tint list colors the circle while keeping its background shape.
                binding.firstView.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, kind.colorRes),
                )

                val roundImageViewMission = binding.secondView as RoundedImageView
                ImageLoader2.loadImage(
                    roundImageViewMission,
                    null,
                    value.image.url,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    ImageScaleType.CIRCLE_CROP,
                    1021,
                )

                (binding.thirdView as TagView).also {
                    // An UNKNOWN kind hides the tag, but the tag is still styled.
                    it.isVisible = kind != ActionKind.UNKNOWN
                    it.background = ColorDrawable(ContextCompat.getColor(it.context, kind.colorRes))
                    // The text is null when the kind has no textRes.
                    it.text = kind.textRes?.let { textRes -> it.context.getString(textRes) }
                    // An iconRes of 0 clears the start drawable.
                    it.setCompoundDrawablesRelativeWithIntrinsicBounds(kind.iconRes ?: 0, 0, 0, 0)
                    it.setTextColor(ContextCompat.getColor(it.context, kind.textColor))
                    // The icon tint is applied only when the kind defines one.
                    kind.tint?.let { color ->
                        ViewUtils2.setDrawableTint(it, ContextCompat.getColor(it.context, color))
                    }
                }

                val textViewMission = binding.fourthView as MaterialTextView
                textViewMission.text = value.title
                value.textColor?.let(textViewMission::setTextColor)
                // The color goes on the image view's background, beneath the circle-cropped image.
                value.backgroundColor?.let(roundImageViewMission::setBackgroundColor)
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_mission_item, this)

        // Looks up a child view, failing with its resource name when it is missing.
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<android.view.View>(this, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val questMissionCircle: View = requireView(R.id.questMissionCircle)
        val roundImageViewMission: RoundedImageView = requireView(R.id.roundImageViewMission)
        val tagViewMissionStatus: TagView = requireView(R.id.tagViewMissionStatus)
        val textViewMission: MaterialTextView = requireView(R.id.textViewMission)

        binding = MultiViewBinding(
            this,
            questMissionCircle,
            roundImageViewMission,
            tagViewMissionStatus,
            textViewMission,
            8,
        )

        // The whole item is a single click target.
        setOnClickListener(ItemClickListener(this, 28))
    }
}
