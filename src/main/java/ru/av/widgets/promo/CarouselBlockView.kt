/*
 * A ConstraintLayout that inflates the carousel block layout into itself and fills it from a
 * CarouselBlock: title, description, a show-all link, a divider line, colours and a background
 * image. Items come from an adapter assigned from outside. Assigning a snap helper also registers
 * a SnapPositionListener that reports the snapped position to onPositionChanged. That method
 * resets the model, hides the background image, reapplies the description and sends a
 * CarouselItemClickEvent to actionProcessor. The show-all click sends a ShowAllClickEvent carrying
 * the model's collection link.
 */
package ru.av.widgets.promo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import adapter.DiffListAdapter
import images.loadImage
import collection.CarouselBlock
import collection.CarouselItemClickEvent
import collection.ShowAllClickEvent
import decoration.CarouselItemDecoration
import app.events2.EventHandler
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ViewCarouselBlockBinding as StoryScreenBinding
import app.carousel.PositionListener as CarouselItemClickListener
import app.carousel.SnapBehavior as ScrollBehavior
import app.carousel.SnapPositionListener

class CarouselBlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), CarouselItemClickListener {

    /**
     * Inflating with this as root attaches the layout's children to this view, which is then
     * passed to bind.
     */
    private val binding = StoryScreenBinding.bind(
        /* root = */ this.also {
            LayoutInflater.from(context)
                .inflate(
                    /* resource = */ R.layout.view_carousel_block,
                    /* root = */ it,
                )
        },
    )

    /**
     * Null until setUiModel; the handlers use safe calls, so an early show-all click sends a null
     * link.
     */
    private var uiModel: CarouselBlock? = null

    var adapter: DiffListAdapter? = null
        set(value) {
            field = value
            binding.recyclerViewBlockItems.adapter = value
        }

    /**
     * Each non-null value adds its own scroll listener and attaches itself to the list; assigning
     * null only clears the field.
     */
    var snapHelper: SnapHelper? = null
        set(value) {
            field = value
            if (value != null) {
                binding.recyclerViewBlockItems.apply {
                    addOnScrollListener(
                        SnapPositionListener(
                            value,
                            ScrollBehavior.NOTIFY_ON_SCROLL_STATE_IDLE,
                            null,
                            this@CarouselBlockView,
                        ),
                    )
                    value.attachToRecyclerView(this)
                }
            }
        }

    private var itemDecoration: RecyclerView.ItemDecoration? = null
        set(value) {
            binding.apply {
                // Reading field before it is reassigned gets the old decoration, which is removed
                // so only one is applied at a time.
                field?.let { recyclerViewBlockItems.removeItemDecoration(it) }
                field = value
                if (value != null) {
                    recyclerViewBlockItems.addItemDecoration(value)
                }
            }
        }

    var actionProcessor: EventHandler? = null

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CarouselBlockView, 0, 0)
        // Attribute index 0 gives a pixel size for the decoration, and 0 when it is absent.
        itemDecoration = CarouselItemDecoration(attributes.getDimensionPixelSize(0, 0))
        attributes.recycle()
        binding.recyclerViewBlockItems.isNestedScrollingEnabled = false
        binding.textViewShowAll.setOnClickListener {
            actionProcessor?.handle(ShowAllClickEvent(uiModel?.collectionLink))
        }
    }

    /**
     * The model is reset, the background image hidden and the description redrawn from the model
     * before the position is forwarded as an event.
     */
    override fun onPositionChanged(position: Int) {
        uiModel?.reset()
        setImageUrl(null)
        setDescription(uiModel?.description)
        actionProcessor?.handle(CarouselItemClickEvent(position))
    }

    private fun setImageUrl(value: String?) {
        with(binding) {
            if (value != null) {
                imageViewBackgroundPromo.isVisible = true
                imageViewBackgroundPromo.loadImage(url = value)
            } else {
                imageViewBackgroundPromo.isVisible = false
            }
        }
    }

    private fun setDescription(value: String?) {
        binding.textViewBlockDescription.apply {
            text = value
            isVisible = !value.isNullOrBlank()
        }
    }

    fun setUiModel(uiModel: CarouselBlock) {
        this.uiModel = uiModel
        // Colours are held as numbers and converted with toInt; a null value keeps the current
        // background.
        uiModel.backgroundColor
            ?.toInt()
            ?.let(::setBackgroundColor)

        binding.textViewBlockTitle.apply {
            text = uiModel.title
            isVisible = !uiModel.title.isNullOrBlank()
        }

        setDescription(uiModel.description)

        // The link is shown only for a non-blank collection link, and the line check below reads
        // this visibility, so it must run first.
        binding.textViewShowAll.isVisible = !uiModel.collectionLink.isNullOrBlank()

        // Линия видна, только если textViewShowAll скрыт.
        binding.viewLine.isVisible = uiModel.isLineVisible && !binding.textViewShowAll.isVisible

        // A single text colour is applied to the title, the description, the show-all link and the
        // line's background.
        uiModel.textColor?.toInt()?.let {
            binding.textViewBlockTitle.setTextColor(it)
            binding.textViewBlockDescription.setTextColor(it)
            binding.textViewShowAll.setTextColor(it)
            binding.viewLine.setBackgroundColor(it)
        }

        // The image is set last; a null URL hides the image view.
        setImageUrl(uiModel.backgroundImageUrl)
    }
}
