/*
 * Shows selectable items in a grid RecyclerView whose cell holders subclasses build, with a
 * skeleton placeholder applied while the view is attached. Setting state routes Data to showItems
 * and routes None or Empty to hiding the skeleton; showItems replaces uiModel, whose setter
 * submits the items to the adapter. Item actions come back through handle and are passed on to the
 * external actionProcessor.
 */
package toggle

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import ru.av.vkusomania.databinding.ViewToggleBinding as ToggleBinding
import adapter.ViewHolderFactory
import com.faltenreich.skeletonlayout.applySkeleton
import app.events2.Action2
import app.events2.EventHandler
import app.obrorix.ui.PromoDetailsItemHolder
import ru.av.vkusomania.R
import com.faltenreich.skeletonlayout.Skeleton

abstract class AbstractToggleView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr), EventHandler {

    val binding: ToggleBinding
    var spanCount: Int = 2
    var skeleton: Skeleton? = null

    abstract val skeletonLayout: Int

    var uiModel = ToggleUiModel(items = emptyList())
        set(value) {
            field = value
            toggleAdapter.submitList(value.items)
        }

    val toggleAdapter = ToggleAdapter(actionProcessor = this,
        viewHolderFactory = ViewHolderFactory { _, parent, processor -> onCreateItemViewHolder(parent, processor) }
    )

    abstract fun onCreateItemViewHolder(parent: ViewGroup, actionProcessor: EventHandler): PromoDetailsItemHolder

    var actionProcessor: EventHandler? = null

    var state: ToggleState = ToggleState.None
        set(value) {
            // The new state is applied before it is stored, so during applyState the property
            // still returns the previous state.
            applyState(value)
            field = value
        }

    init {
        inflate(context, R.layout.view_toggle, this)
        binding = ToggleBinding.bind(this)
        context.obtainStyledAttributes(attrs, R.styleable.AbstractToggle, 0, 0).apply {
            spanCount = getInt(R.styleable.AbstractToggle_spanCount, 2)
            recycle()
        }

        with(binding.toggleItemsRecyclerView) {
            layoutManager = GridLayoutManager(context, spanCount)
            adapter = toggleAdapter
            itemAnimator = null
        }
        applyState(state)
    }

    open fun showItems(items: List<SelectableItem>) {
        uiModel = ToggleUiModel(items)
        // Reveals the content only if the skeleton is showing; before attach, skeleton is null, so
        // this does nothing.
        skeleton?.takeIf { it.isSkeleton() }?.showOriginal()
    }

    open fun hideSkeleton() {
        skeleton?.showOriginal()
    }

    /**
     * None and Empty leave the current items in the adapter untouched; only Data replaces them.
     */
    fun applyState(state: ToggleState) {
        when (state) {
            is ToggleState.None,
            is ToggleStateEmpty -> {
                hideSkeleton()
            }
            is ToggleStateData -> {
                showItems(state.items)
            }
        }
    }

    fun getSelectedItem() = uiModel.items.find {
        it.isSelected
    }

    final override fun handle(action: Action2) {
        // Only OnItemSelectedAction is expected here; any other Action2 makes the cast throw
        // ClassCastException.
        val selectedAction = action as OnItemSelectedAction
        actionProcessor?.handle(selectedAction)
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skeleton placeholder laid over the items list
        skeleton = binding.toggleItemsRecyclerView.applySkeleton(skeletonLayout, 2)
    }

    final override fun onDetachedFromWindow() {
        // The skeleton is cleared on detach and rebuilt on attach, so skeleton calls made while
        // detached do nothing.
        skeleton = null
        super.onDetachedFromWindow()
    }
}
