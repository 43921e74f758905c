/*
 * A ConstraintLayout that inflates the roulette widget layout into itself and then fills its views
 * from a MainFeedRouletteWidgetUiModel. At construction it looks up six required children and
 * throws a NullPointerException naming the first one that is absent, before the binding is
 * created. Assigning uiModel stores the model and, when it is non-null, applies the title, text
 * colour, tag and background image. Assigning null keeps the stored field null but leaves the
 * views showing whatever the previous model put there.
 */
package ru.av.mainfeed

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import images.loadImage
import android.graphics.scale.ImageScaleType
import mainfeed.roulette.MainFeedRouletteWidgetUiModel
import ru.av.vkusomania.R
import ru.av.widgets.tag.TagView
import ru.av.vkusomania.databinding.ViewMainFeedRouletteWidgetBinding
import views.setRoundCorners

class MainFeedRouletteWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    private val binding: ViewMainFeedRouletteWidgetBinding

    init {
        // Passing this as the root attaches the inflated children directly to this view, which is
        // what the lookups and bind below search.
        LayoutInflater.from(context)
            .inflate(R.layout.view_main_feed_roulette_widget, this)
        val container: View = this
        // The list is built only so that each lookup runs. A missing or absent view throws with
        // its resource name here, and the list value itself is not kept.
        listOf(
            ViewBindings.findChildViewById<android.view.View>(container, R.id.guidelineBottom) as Guideline? ?: throw container.missingView(
                R.id.guidelineBottom
            ),
            ViewBindings.findChildViewById<android.view.View>(container, R.id.guidelineStart) as Guideline? ?: throw container.missingView(
                R.id.guidelineStart
            ),
            ViewBindings.findChildViewById<android.view.View>(container, R.id.guidelineTop) as Guideline? ?: throw container.missingView(
                R.id.guidelineTop
            ),
            ViewBindings.findChildViewById<android.view.View>(container, R.id.imageBackground) as ImageView? ?: throw container.missingView(
                R.id.imageBackground
            ),
            ViewBindings.findChildViewById<android.view.View>(container, R.id.tagView) as TagView? ?: throw container.missingView(
                R.id.tagView
            ),
            ViewBindings.findChildViewById<android.view.View>(container, R.id.title) as TextView? ?: throw container.missingView(
                R.id.title
            ),
        )
        binding = ViewMainFeedRouletteWidgetBinding.bind(container)
    }

    /**
     * The message uses the full resource name of the id, in the package:type/entry form that
     * getResourceName returns, so a failure says which view is missing.
     */
    private fun View.missingView(@IdRes id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
    }

    var uiModel: MainFeedRouletteWidgetUiModel? = null
        set(value) {
            field = value
            value?.setupWithUiModel()
        }

    /**
     * Declared as an extension so that title, textColor, tag and the image URLs resolve to this
     * model's properties. The corner radius is reapplied on every assignment.
     */
    private fun MainFeedRouletteWidgetUiModel.setupWithUiModel(){
        (binding.imageBackground as ImageView).setRoundCorners(
            R.dimen.feed_widgets_corner_radius
        )

        (binding.title as TextView).text = title
        (binding.title as TextView).setTextColor(textColor)

        (binding.tagView as TagView).uiModel = tag
        // GONE rather than INVISIBLE, so an absent tag takes no layout space. setUiModel has
        // already received the null tag (uiModel).
        binding.tagView.visibility = if (tag != null) View.VISIBLE else View.GONE

        (binding.imageBackground as ImageView).loadImage(
            url = backgroundImageUrl,
            thumbnail = backgroundThumbnailUrl,
            placeholder = R.drawable.ic_24_image,
            scaleType = ImageScaleType.CENTER_CROP
        )
    }
}
