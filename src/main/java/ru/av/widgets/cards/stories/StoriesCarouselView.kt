/*
 * Shows a titled list of stories with an optional subtitle, action button and collapse arrow. The
 * first init merges the layout into this ConstraintLayout, checks each required child and builds
 * the binding. The adapter is created next, and the second init wires it into the RecyclerView and
 * sets the click listeners. Assigning uiModel redraws texts, colours, arrow state and list
 * contents. Arrow and button taps become StoriesCarouselAction values passed to handle, which
 * forwards them to actionProcessor; the view never changes its own collapsed state.
 */
package ru.av.widgets.cards.stories

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.events2.Action2
import app.events2.EventHandler
import app.story.ui.StoriesCarouselAction
import app.story.ui.StoriesCarouselUiModel
import app.ui.decoration.DividerItemDecoration
import additionaloptions.MultiTypeAdapter
import app.colors.tint
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import androidx.core.content.ContextCompat
import carouselbinding.StoriesCarouselBinding
import ru.av.vkusomania.R

class StoriesCarouselView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs),
    EventHandler {

    private val binding: StoriesCarouselBinding

    init {
        // The layout is merged into this view, so its children are looked up here
        LayoutInflater.from(context).inflate(R.layout.view_stories_carousel, this)
        // Lookups run against this view because the layout was inflated directly into it, and a
        // missing id throws with its resource name.
        val buttonAction = ViewBindings.findChildViewById<android.view.View>(this, R.id.buttonAction) as MaterialButton?
            ?: throw missingViewError(R.id.buttonAction)
        ViewBindings.findChildViewById<android.view.View>(this, R.id.guidelineBottom) as Guideline? ?: throw missingViewError(R.id.guidelineBottom)
        ViewBindings.findChildViewById<android.view.View>(this, R.id.guidelineEnd) as Guideline? ?: throw missingViewError(R.id.guidelineEnd)
        ViewBindings.findChildViewById<android.view.View>(this, R.id.guidelineStart) as Guideline? ?: throw missingViewError(R.id.guidelineStart)
        ViewBindings.findChildViewById<android.view.View>(this, R.id.guidelineTop) as Guideline? ?: throw missingViewError(R.id.guidelineTop)
        val imageArrow = ViewBindings.findChildViewById<android.view.View>(this, R.id.imageArrow) as AppCompatImageView?
            ?: throw missingViewError(R.id.imageArrow)
        val recyclerStories = ViewBindings.findChildViewById<android.view.View>(this, R.id.recyclerStories) as RecyclerView?
            ?: throw missingViewError(R.id.recyclerStories)
        val textSubtitle = ViewBindings.findChildViewById<android.view.View>(this, R.id.textSubtitle) as AppCompatTextView?
            ?: throw missingViewError(R.id.textSubtitle)
        val textTitle = ViewBindings.findChildViewById<android.view.View>(this, R.id.textTitle) as AppCompatTextView?
            ?: throw missingViewError(R.id.textTitle)
        // The binding is built by hand with this view as its root, so root below refers to the
        // carousel itself.
        binding = StoriesCarouselBinding(this, buttonAction, imageArrow, recyclerStories, textSubtitle, textTitle)
    }

    private val adapter = MultiTypeAdapter(this, MultiTypeAdapter.STORIES)
    /**
     * While this is null, every forwarded action is dropped.
     */
    var actionProcessor: EventHandler? = null

    var uiModel: StoriesCarouselUiModel? = null
        set(value) {
            field = value

            value?.let { setupWithUiModel(it) }
        }

    private fun setupWithUiModel(uiModel: StoriesCarouselUiModel) {
        with(binding) {
            textTitle.text = uiModel.title

            val emptySubtitle = uiModel.subtitle.isNullOrBlank()
            // A null or blank subtitle hides the field, though its text is still assigned.
            textSubtitle.isVisible = emptySubtitle.not()
            textSubtitle.text = uiModel.subtitle
            // Without a button model the button is hidden and its text emptied.
            buttonAction.isVisible = uiModel.button != null
            buttonAction.text = uiModel.button?.text.orEmpty()

            // A null colour leaves whatever the layout or an earlier model set, so colours are not
            // reset when a later model omits them.
            uiModel.textColor?.let {
                textTitle.setTextColor(it.toInt())
            }
            uiModel.textColor?.let {
                textSubtitle.setTextColor(it.toInt())
            }
            uiModel.backgroundColor?.let {
                root.setBackgroundColor(it.toInt())
            }

            uiModel.button?.backgroundColor?.let {
                buttonAction.backgroundTintList = ColorStateList.valueOf(it.toInt())
            }
            uiModel.button?.textColor?.let {
                buttonAction.setTextColor(it.toInt())
            }

            val isCollapsible = uiModel.isCollapsible
            // isInvisible keeps the arrow's space in the layout when the carousel is not
            // collapsible.
            imageArrow.isInvisible = isCollapsible.not()
            if (isCollapsible) {
                // mutate gives this view its own drawable state, so the tint does not spread to
                // other users of the same resource.
                imageArrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_16_arrow_up)?.mutate().also { drawable ->
                    drawable?.tint(ContextCompat.getColor(context, R.color.grey_50))
                })
            }


            // A null isCollapsed keeps the current rotation, while true turns the upward arrow 180
            // degrees.
            with(uiModel.isCollapsed) {
                this?.let {
                    imageArrow.rotation = if (it) 180f else 0f
                }
            }
            // Only a collapsible carousel can hide its list, and null counts as collapsed.
            // Collapsible with isCollapsed null or true hides the list, collapsible with false
            // shows it, and a carousel that is not collapsible always shows it.
            recyclerStories.isGone = isCollapsible && uiModel.isCollapsed != false


            // The scroll runs in the commit callback after the new list is applied, so each model
            // starts at the first story.
            adapter.submitList(uiModel.stories) { recyclerStories.scrollToPosition(DEFAULT_POSITION) }
        }
    }

    /**
     * Must stay after the adapter declaration, because properties and init blocks run in source
     * order and earlier code would see the adapter field not yet set.
     */
    init {

        with(binding.recyclerStories) {
            adapter = this@StoriesCarouselView.adapter

            val storyDivider = context.resources.getDimensionPixelSize(R.dimen.spacings_4)
            val divider = DividerItemDecoration(storyDivider)
            addItemDecoration(divider)
        }

        binding.imageArrow.setOnClickListener {
            handle(StoriesCarouselAction.ToggleVisibility)
        }

        binding.buttonAction.setOnClickListener {
            handle(StoriesCarouselAction.HandleButtonClick)
        }

    }

    /**
     * Any Action2 that is not a StoriesCarouselAction fails this cast with ClassCastException.
     */
    override fun handle(action: Action2) {
        val carouselAction = action as StoriesCarouselAction
        actionProcessor?.handle(carouselAction)
    }

    private fun missingViewError(id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    companion object {
        private const val DEFAULT_POSITION = 0
    }
}
