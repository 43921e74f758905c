/*
 * Binds one story card in a list and reports its clicks and on-screen appearances to the given
 * event handler. bind stores the current story in item. The attach listener, registered once in
 * init, reads that story each time the view is attached to a window. The image is centre-cropped,
 * cut into an oval, and bordered according to the outlined and important flags.
 */
package app.stories2

import androidx.core.content.ContextCompat

import adapter.BaseViewHolder
import android.graphics.Color
import android.view.ViewGroup
import android.view.View
import app.events2.EventHandler
import app.story.ui.OnStoryCardClicked
import app.story.ui.OnStoryVisibleOnScreen
import app.story.ui.StoryCardUiModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemStoryBinding

internal class StoryItemViewHolder(
    parent: ViewGroup,
    private val actionProcessor: EventHandler
) : BaseViewHolder(parent, R.layout.item_story) {

    private val binding by ViewBindingProperty { viewHolder: StoryItemViewHolder ->
        ItemStoryBinding.bind(viewHolder.itemView)
    }

    private var item: StoryCardUiModel? = null

    init {
        // This fires on every attach, so a story that is still outlined is reported again each
        // time its card comes back on screen. An attach before the first bind sends nothing,
        // because item is still null.
        val handler = handler@{
            val item = item ?: return@handler

            // Stories already marked viewed send no viewed event.
            // An outlined story is one not viewed yet.
            if (item.isOutlined) {
                actionProcessor.handle(OnStoryVisibleOnScreen(item.id, item.title.orEmpty()))
            }
        }

        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) = handler()
            override fun onViewDetachedFromWindow(view: View) {}
        })
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        val story = item as StoryCardUiModel
        this.item = story

        binding.root.setOnClickListener {
            actionProcessor.handle(OnStoryCardClicked(story))
        }

        binding.title.text = story.title
        story.titleColor?.let { binding.title.setTextColor(it) }

        // Clears the previous story's picture so a reused holder shows nothing stale while the new
        // image loads.
        binding.image.setImageDrawable(null)
        val thumbnail = Glide.with(itemView.context).load(story.thumbnail)
        // Loads imageUrl, or backgroundImageUrl when imageUrl is absent, and shows the thumbnail
        // until it arrives. CenterCrop runs before the oval cut, so the oval is taken from the
        // cropped bitmap.
        Glide.with(binding.image)
            .load(story.imageUrl ?: story.backgroundImageUrl)
            .thumbnail(thumbnail)
            .transform(MultiTransformation(CenterCrop(), OvalTransformer()))
            .into(binding.image)

        // Every branch sets a colour, so a reused holder never keeps the previous story's border.
        // Outlined and important gives cranberry, outlined alone gives accent_primary, and
        // anything else gives transparent.
        when {
            story.isOutlined -> {
                binding.image.setBorderColor(if (story.isImportant) {
                    ContextCompat.getColor(itemView.context, R.color.cranberry)
                } else {
                    ContextCompat.getColor(itemView.context, R.color.accent_primary)
                })
            }

            else -> {
                binding.image.setBorderColor(Color.TRANSPARENT)
            }
        }
    }
}
