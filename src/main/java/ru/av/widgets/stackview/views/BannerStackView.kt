/*
 * Stacks banner cards bottom-aligned in a frame, each card lifted a step higher than the card in
 * front of it, and animates them between a resting and a raised position. Assigning a new model
 * list adds one StackElementView per model whose id is not yet shown, recomputes every card's
 * resting y into savedPositions, animates all cards to rest and notifies actionProcessor. Clicking
 * a card that is not at index 0 makes it the selection and raises the cards behind it by
 * openBannerOffset. Clicking the selected card again clears the selection and lowers everything.
 * The click logic, collapseElement and expandElement all share selectedId and savedPositions.
 */
package ru.av.widgets.stackview.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import app.events2.EventHandler
import ru.av.vkusomania.R
import app.stackview.StackElementView
import app.stack.model.MessageEmpty
import app.stack.model.StackElementUiModel

class BannerStackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Receives MessageEmpty once after each non-empty batch of models has been laid out and
     * collapsed.
     */
    var actionProcessor: EventHandler? = null

    var stackElementUiModels: List<StackElementUiModel> = listOf()
        set(value) {
            // Returns before touching the field when every incoming model is already in the
            // current list, so a subset or an identical list changes nothing.
            if (field.containsAll(value)) return
            // An empty list skips all view work and only replaces the field, so cards already
            // added stay in place.
            if(value.isNotEmpty()) run addElements@{
                for (elementUiModel in value) {
                    // View ids are the hashCode of the model id, so two models whose ids share a
                    // hashCode map to one view and the second counts as already shown.
                    val child = findViewById<View>(elementUiModel.id.hashCode())
                    // An element that is already shown is skipped
                    if (child != null) continue

                    // Every card gets the same LayoutParams object, full width, banner height and
                    // bottom gravity, and starts at baseY before collapseAll animates it to rest.
                    val newElement = StackElementView(context).apply {
                        layoutParams = elementLayoutParams
                        id = elementUiModel.id.hashCode()
                        y = baseY.toFloat()
                        setUiModel(elementUiModel)
                        setOnClickListener {
                            // The card is looked up again by id when clicked, and the click is
                            // ignored if no StackElementView has that id any more.
                            val clickedElement = this@BannerStackView
                                .findViewById<View>(elementUiModel.id.hashCode()) as? StackElementView
                                ?: return@setOnClickListener

                            // The card at index 0 has no cards behind it, so clicks on it do
                            // nothing.
                            if(this@BannerStackView.indexOfChild(clickedElement) == 0) return@setOnClickListener

                            // With nothing selected, the clicked card becomes the selection, and
                            // the cards behind it move only when it has a saved position.
                            if (selectedId == null) {
                                selectedId = clickedElement.id
                                savedPositions.find { it.first == clickedElement.id }?.let {
                                    selectedId = clickedElement.id
                                    updateElementsBelow(clickedElement)
                                }
                            } else if (selectedId == clickedElement.id) {
                                // A second click on the selected card clears the selection, moves
                                // the cards behind it and then sends every card back to rest.
                                selectedId = null
                                updateElementsBelow(clickedElement)

                                collapseAll()
                            } else {
                                (this@BannerStackView.findViewById<View>(selectedId!!) as? StackElementView)
                                    ?.let { collapseElement(it) }

                                // The previously selected card has just been sent back to its
                                // saved position, so only the newly clicked card is now treated as
                                // selected.
                                selectedId = clickedElement.id
                                savedPositions.find { it.first == clickedElement.id }?.let {
                                    selectedId = clickedElement.id
                                    updateElementsBelow(clickedElement)
                                }
                            }
                        }
                    }

                    // addView appends, so the newest card has the highest index and is drawn on
                    // top of the earlier ones.
                    addView(newElement)
                }

                // Each element rests stepY higher than the one in front of it
                var currentOffset = 0
                // With baseY 500, stackOffset 0, stepY 10 and three children, index 2 rests at
                // 490, index 1 at 480 and index 0 at 470. An id already present has its earlier
                // pair replaced.
                for (i in childCount -1 downTo 0) {
                    // The cast assumes every child of this view is a StackElementView.
                    val elementView = getChildAt(i) as StackElementView
                    currentOffset += stepY
                    val yPosition = baseY - stackOffset - currentOffset
                    // Removing first keeps exactly one resting position per id in the set.
                    savedPositions.removeAll { it.first == elementView.id }
                    savedPositions.add(elementView.id to yPosition.toFloat())
                }
                // This animates every card from baseY down or up to its new resting y.
                collapseAll()
                actionProcessor?.handle(MessageEmpty)
            }
            // The field is assigned only after the views exist, so the next containsAll check
            // compares against models that already have cards.
            field = value
        }

    /**
     * Distance a raised card moves above its resting y.
     */
    private val openBannerOffset = resources.getDimensionPixelSize(R.dimen.open_banner_offset)
    var selectedId: Int? = null // Stores the currently selected banner ID
    var baseY = 0 // The initial Y position of the banner
    private val elementLayoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        resources.getDimensionPixelSize(R.dimen.banner_height)
    ).apply {
        this.gravity = Gravity.BOTTOM
    }

    /**
     * Pairs of view id and resting y, searched by id; the first match is used.
     */
    private val savedPositions = mutableSetOf<Pair<Int, Float>>()
    var stepY: Int = 0 // Amount each banner crawls above the previous one
    /**
     * Subtracted from baseY for every card, so it shifts the whole stack upward.
     */
    var stackOffset: Int = 0

    // Collapses all elements back to their original position
    fun collapseAll() {
        this.children.forEach { child ->
            (child as? StackElementView)?.let { stackElement ->
                collapseElement(stackElement)
            }
        }
    }

    fun collapseElement(stackElement: StackElementView) {
        // A card with no saved position is left untouched, including its opened flag.
        savedPositions.find { it.first == stackElement.id }?.second?.let { originalPosition ->
            stackElement.apply {
                opened = false
                animate().y(originalPosition).setDuration(600).start()
            }
        }
    }

    fun updateElementsBelow(selectedElement: StackElementView) {
        // Walks the cards behind the selected one from nearest to farthest; with the selected card
        // at index 2, indices 1 and 0 move.
        if(indexOfChild(selectedElement) > 0) for (i in indexOfChild(selectedElement) - 1 downTo 0) {
            val stackElement = getChildAt(i) as StackElementView
            // If the selected card's opened flag is set, the cards behind it go back to rest;
            // otherwise they are raised.
            if (selectedElement.opened) collapseElement(stackElement)
            else expandElement(stackElement)
        }
    }

    fun expandElement(stackElement: StackElementView) {
        savedPositions.find { it.first == stackElement.id }?.second?.let { originalPosition ->
            stackElement.apply {
                opened = true
                // With a resting y of 470 and openBannerOffset 40, the card animates to 430.
                animate().y(originalPosition - openBannerOffset).setDuration(600).start()
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
