/*
 * Runs a two-part picker: the first list holds days and the second holds the slots of the day
 * chosen in the first. Assigning uiModel submits the days. Once a part's rows are committed,
 * onItemsCommitted scrolls that part to its initial row and makes the row the choice, and choosing
 * a day submits its slots to the second part. After that, taps come in through onClickEvent and
 * drag-driven snaps through onPartScrolled, and each choice goes out through actionProcessor as a
 * DateSelected or TimeSelected action. The dragged flags and selectedDay are the state these paths
 * share.
 */
package ru.av.widgets.pickerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.carousel.ListenableSnapHelper
import androidx.viewbinding.ViewBindings
import app.events2.EventHandler
import picker.PickerItemListener
import picker.PickerScrollListener
import pickeraction.DeliveryTypesAction
import pickerview.FirstPickerItemUiModel
import pickerview.PickerUiModel
import pickerview.PickerViewAdapter
import pickerview.SecondPickerItemUiModel
import pickerview.contract.PickerViewContract
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ViewPickerBinding
import snaphelper.SnapHelperFactory
import app.util.view.ViewUtils2

class PickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0), PickerViewContract {
    /**
     * While this is null, choosing a day still refreshes the second part, but no action is sent.
     */
    var actionProcessor: EventHandler? = null
    var uiModel: PickerUiModel? = null
        set(uiModel) {
            // The field is stored before setup so that onItemsCommitted, which drops commits for
            // any model but the current one, already sees the new model. A null model leaves the
            // old rows in place.
            field = uiModel
            uiModel?.let { setupUiModel(uiModel) }
        }
    private val binding: ViewPickerBinding
    private val firstPartListener: PickerScrollListener
    private val secondPartListener: PickerScrollListener

    private val firstPartSnapHelper: ListenableSnapHelper
    private val secondPartSnapHelper: ListenableSnapHelper

    private val firstPartAdapter: PickerViewAdapter
    private val secondPartAdapter: PickerViewAdapter

    /**
     * Per part: the user dragged its list since the picker last scrolled it, so the row that snaps is the user's choice. A row
     * that a layout pass or the picker's own scroll brings under the snap is not.
     */
    private val dragged = BooleanArray(2)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_picker, this)
        val layoutGradientBot = ViewBindings.findChildViewById<android.view.View>(this, R.id.layoutGradientBot) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.layoutGradientBot)
            )
        val layoutGradientTop = ViewBindings.findChildViewById<android.view.View>(this, R.id.layoutGradientTop) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.layoutGradientTop)
            )
        val pickerTextViewFirstItem: View = ViewBindings.findChildViewById<android.view.View>(this, R.id.pickerTextViewFirstItem)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.pickerTextViewFirstItem)
            )
        val pickerTextViewSecondItem: View = ViewBindings.findChildViewById<android.view.View>(this, R.id.pickerTextViewSecondItem)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.pickerTextViewSecondItem)
            )
        val recyclerViewFirstPickerPart = ViewBindings.findChildViewById<android.view.View>(this, R.id.recyclerViewFirstPickerPart) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.recyclerViewFirstPickerPart)
            )
        val recyclerViewSecondPickerPart = ViewBindings.findChildViewById<android.view.View>(this, R.id.recyclerViewSecondPickerPart) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.recyclerViewSecondPickerPart)
            )
        binding = ViewPickerBinding.bind(this)
        firstPartListener = PickerScrollListener(this, 0)
        secondPartListener = PickerScrollListener(this, 1)

        firstPartSnapHelper = SnapHelperFactory.create()
        secondPartSnapHelper = SnapHelperFactory.create()

        firstPartAdapter = PickerViewAdapter(this, 0)
        secondPartAdapter = PickerViewAdapter(this, 1)

        ViewUtils2.applyCornerRadius(pickerTextViewFirstItem, R.dimen.corner_radius_12)
        ViewUtils2.applyCornerRadius(pickerTextViewSecondItem, R.dimen.corner_radius_12)

        recyclerViewFirstPickerPart.adapter = firstPartAdapter
        firstPartSnapHelper.attachToRecyclerView(recyclerViewFirstPickerPart)
        recyclerViewSecondPickerPart.adapter = secondPartAdapter
        secondPartSnapHelper.attachToRecyclerView(recyclerViewSecondPickerPart)
        // forEachIndexed numbers the first list 0 and the second 1, matching the other per-part
        // code. Only the change into dragging sets the flag and settling does not clear it, so a
        // fling that follows a drag still counts as the user's.
        listOf(recyclerViewFirstPickerPart, recyclerViewSecondPickerPart).forEachIndexed { part, list ->
            list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) dragged[part] = true
                }
            })
        }
    }

    private fun setupUiModel(uiModel: PickerUiModel) {
        val items = uiModel.pickerItems
        // Only the days are submitted here; selectDay fills the second part once a day is chosen.
        firstPartAdapter.submitItems(items, PickerItemListener(uiModel, this, 0))
    }

    /** The day shown in the second part. */
    private var selectedDay: FirstPickerItemUiModel? = null

    /** A tapped row: a day shows its slots and is the choice; a slot is the choice. */
    override fun onClickEvent(item: Any) {
        // Rows of any other type are ignored.
        when (item) {
            is FirstPickerItemUiModel -> selectDay(item)
            is SecondPickerItemUiModel -> actionProcessor?.handle(DeliveryTypesAction.TimeSelected(item))
        }
    }

    /**
     * A part's rows are in: the first part shows the model's initial day and its slots, the second
     * part the day's initial slot, which is the choice until another is tapped. Rows of a model that a later one replaced
     * before they came in are passed over: that model's initial slot would undo the choice that brought the later one.
     */
    fun onItemsCommitted(uiModel: PickerUiModel, part: Int) {
        // This is a reference check, so a new model equal to the old one still replaces it.
        if (uiModel !== this.uiModel) return
        // Clearing the flag first means the scroll below, and any snap it causes, is not read as a
        // user choice.
        dragged[part] = false
        if (part == 0) {
            // A null initialPosition means the first day. A position past the end, such as 7 with
            // five days, chooses no day because getOrNull returns null.
            val position = uiModel.initialPosition ?: 0
            binding.recyclerViewFirstPickerPart.scrollToPosition(position)
            uiModel.pickerItems.getOrNull(position)?.let { selectDay(it) }
        } else {
            // selectedDay is the day whose slots selectDay just submitted. Going through
            // onClickEvent sends TimeSelected for the initial slot, and when no day is shown
            // nothing is chosen.
            val position = selectedDay?.initialPosition ?: 0
            binding.recyclerViewSecondPickerPart.scrollToPosition(position)
            selectedDay?.secondPickerItems?.getOrNull(position)?.let { onClickEvent(it) }
        }
    }

    /** A part the user dragged snapped to [position]: that day, or that slot of the day shown, is the choice. */
    fun onPartScrolled(part: Int, position: Int) {
        // Snaps of a part the user has not dragged since its last commit, such as those after
        // scrollToPosition, are ignored.
        if (!dragged[part]) return
        if (part == 0) {
            // A snap back to the day already shown is skipped, so its slots are not submitted
            // again and no second DateSelected goes out.
            uiModel?.pickerItems?.getOrNull(position)?.takeIf { it != selectedDay }?.let { selectDay(it) }
        } else {
            selectedDay?.secondPickerItems?.getOrNull(position)?.let { onClickEvent(it) }
        }
    }

    private fun selectDay(day: FirstPickerItemUiModel) {
        // selectedDay is set before the slots are submitted so that their commit reads this day.
        // With no current model the method returns after sending the action and leaves the second
        // part unchanged.
        selectedDay = day
        actionProcessor?.handle(DeliveryTypesAction.DateSelected(day))
        secondPartAdapter.submitItems(day.secondPickerItems, PickerItemListener(uiModel ?: return, this, 1))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Snap listeners stay registered only while the view is attached; onDetachedFromWindow
        // removes these same instances.
        firstPartSnapHelper.addListener(firstPartListener)
        secondPartSnapHelper.addListener(secondPartListener)
    }

    override fun onDetachedFromWindow() {
        firstPartSnapHelper.listeners.remove(firstPartListener)
        secondPartSnapHelper.listeners.remove(secondPartListener)
        super.onDetachedFromWindow()
    }

    /**
     * On touch down the picker asks its parent not to intercept, so drags reach the lists rather
     * than a parent, and the request is lifted on release. Every branch returns the superclass's
     * result, so this only changes the parent's permission.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(true)
                super.onInterceptTouchEvent(event)
            }
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
                super.onInterceptTouchEvent(event)
            }
            else -> super.onInterceptTouchEvent(event)
        }
    }
}
