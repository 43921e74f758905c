package app.stories2

import androidx.core.content.ContextCompat

import adapter.BaseViewHolder
import android.graphics.Color
import android.view.ViewGroup
import androidx.window.layout.x_2
import app.events2.EventHandler
import app.story.ui.OnStoryItemClicked
import app.story.ui.OnStoryItemViewed
import app.story.ui.StoryCardUiModel
import com.bumptech.glide.Glide
import g6.j_2
import images.ImageRequest
import images.ImageRequests
import p6.h_2
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemStoryBinding
import helpers.NavigationHelper
import visibility.VisibilityCalculator

internal class StoryItemViewHolder(
    parent: ViewGroup,
    private val actionProcessor: EventHandler
) : BaseViewHolder(parent, R.layout.item_story) {

    private val binding by ViewBindingProperty { viewHolder: StoryItemViewHolder ->
        ItemStoryBinding.bind(viewHolder.itemView)
    }

    private var item: StoryCardUiModel? = null

    init {
        // This handler reads the holder's current item when it runs. Before the first bind it does
        // nothing, and after a rebind it reports the new story.
        val handler = handler@{
            val item = item ?: return@handler

            // Stories already marked viewed send no viewed event.
            if (item.isAlreadyViewed.not()) {
                actionProcessor.handle(OnStoryItemViewed(item.id.value))
            }
        }

        binding.root.addOnAttachStateChangeListener(x_2(VisibilityCalculator(), handler))
    }

    override fun bind(payloads: List<Any>?, item: Any) {
        val story = item as StoryCardUiModel
        this.item = story

        // The listener is replaced on every bind so it captures this binding's story, not one from
        // an earlier recycled use.
        binding.root.setOnClickListener {
            actionProcessor.handle(OnStoryItemClicked(story))
        }

        binding.title.text = story.title
        story.titleColor?.let { binding.title.setTextColor(it) }

        // Clearing first keeps a recycled holder from showing the previous story's image while the
        // new request runs.
        binding.image.setImageDrawable(null)
        // The main request prefers imageUrl and falls back to image. It is combined with this
        // thumbnail request and the oval transform.
        val thumbnail = (Glide.with(itemView.context) as ImageRequests).o(story.thumbnail)
        ((Glide.with(binding.image) as ImageRequests)
            .o(story.imageUrl ?: story.image)
            .M(thumbnail)
            .x(j_2(h_2(), OvalTransformer()), true) as ImageRequest)
            .F(binding.image)

        // Non-outlined stories get a transparent border, which resets a colour left by an earlier
        // item.
        when {
            story.isOutlined -> {
                binding.image.borderColor = if (story.isImportant) {
                    ContextCompat.getColor(itemView.context, R.color.cranberry)
                } else {
                    ContextCompat.getColor(itemView.context, R.color.accent_primary)
                }
            }

            else -> {
                binding.image.borderColor = Color.TRANSPARENT
            }
        }
    }
}
