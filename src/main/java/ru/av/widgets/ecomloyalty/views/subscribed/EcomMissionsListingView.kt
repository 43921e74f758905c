/*
 * Shows the missions overview: a level tag, a next-level subtitle, orders and tasks completed
 * counters, a task description and a nested LoyaltyMissionListView. Construction inflates the
 * layout, throws if any required child is missing, including the barriers and guidelines, and then
 * binds it. Assigning uiModel runs setupWithUiModel, which fills every child from the model. The
 * level tag's background color is reused as the text color for the till-next-level text and both
 * counters. actionProcessor is read only during setup, so it must be assigned before uiModel to
 * reach the mission list.
 */
package ru.av.widgets.ecomloyalty.views.subscribed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import binding.BindingFactory
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.loyalty5.MissionsListingUiModel
import ru.av.vkusomania.databinding.ViewEcomLoyaltyMissionListBinding as EcomLoyaltyMissionListBinding
import ru.av.vkusomania.R
import ru.av.widgets.loyalty.views.LoyaltyMissionListView
import ru.av.widgets.tag.TagView
import app.ui.text.StyledTextBuilder

class EcomMissionsListingView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs, 0) {

    private val binding: EcomLoyaltyMissionListBinding

    var uiModel: MissionsListingUiModel? = null
        set(value) {
            field = value
            value ?: return
            setupWithUiModel(value)
        }

    var actionProcessor: EventHandler? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_ecom_loyalty_mission_list, this)
        // The barriers, and below them the guidelines, are only looked up to confirm they exist.
        // Only the binding is kept.
        val barrierCompletedValuesBottom = ViewBindings.findChildViewById<android.view.View>(this, R.id.barrierCompletedValuesBottom) as Barrier?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.barrierCompletedValuesBottom))
        val barrierHeaderBottom = ViewBindings.findChildViewById<android.view.View>(this, R.id.barrierHeaderBottom) as Barrier?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.barrierHeaderBottom))
        // guidelines are only required to be present
        ViewBindings.findChildViewById<android.view.View>(this, R.id.guidelineEnd) as Guideline?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.guidelineEnd))
        ViewBindings.findChildViewById<android.view.View>(this, R.id.guidelineStart) as Guideline?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.guidelineStart))
        ViewBindings.findChildViewById<android.view.View>(this, R.id.guidelineTop) as Guideline?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.guidelineTop))
        val loyaltyMissionListView = ViewBindings.findChildViewById<android.view.View>(this, R.id.loyaltyMissionListView) as LoyaltyMissionListView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.loyaltyMissionListView))
        val tagViewLevel = ViewBindings.findChildViewById<android.view.View>(this, R.id.tagViewLevel) as TagView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tagViewLevel))
        val textViewMainSubtitle = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewMainSubtitle) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textViewMainSubtitle))
        val textViewMainTitle = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewMainTitle) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textViewMainTitle))
        val textViewOrdersCompletedLabel = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewOrdersCompletedLabel) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textViewOrdersCompletedLabel))
        val textViewOrdersCompletedValue = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewOrdersCompletedValue) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textViewOrdersCompletedValue))
        val textViewTasksCompletedLabel = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewTasksCompletedLabel) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textViewTasksCompletedLabel))
        val textViewTasksCompletedValue = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewTasksCompletedValue) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textViewTasksCompletedValue))
        val textViewTasksSubtitle = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewTasksSubtitle) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textViewTasksSubtitle))
        val textViewTasksTillNextLevel = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewTasksTillNextLevel) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textViewTasksTillNextLevel))
        val textViewTasksTitle = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewTasksTitle) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textViewTasksTitle))
        // Binding happens after every required child has been checked.
        binding = EcomLoyaltyMissionListBinding.bind(this)
    }

    private fun setupWithUiModel(model: MissionsListingUiModel) {
        (binding.tagViewLevel as TagView).run {
            // A missing background color falls back to black. A missing text color leaves the
            // tag's current text color unchanged.
            background = ColorDrawable(model.levelTag.backgroundColor ?: Color.BLACK)
            text = model.levelTag.text
            model.levelTag.textColor?.run {
                setTextColor(this)
            }
        }
        (binding.textViewMainSubtitle as MaterialTextView).run {
            // Both next-level views hide when nextLevel is null or blank, for example " ". Their
            // text is still set while they are hidden.
            isVisible = !model.nextLevel.isNullOrBlank()
            text = resources.getString(R.string.ecom_missions_next_level_label_scheme, model.nextLevel)
        }
        (binding.textViewTasksTillNextLevel as MaterialTextView).run {
            isVisible = !model.nextLevel.isNullOrBlank()
            text = model.tillNextLevel
            // The level tag's background color, when present, also becomes this text's color.
            model.levelTag.backgroundColor?.run {
                setTextColor(this)
            }
        }
        // For example, 2 orders of 4 become a counter reading 2, then the divider string, then 4.
        with(binding) {
            (textViewOrdersCompletedValue as MaterialTextView).setCompletedCounter(
                model.ordersCompleted,
                model.ordersMax
            )
        }
        with(binding) {
            (textViewTasksCompletedValue as MaterialTextView).setCompletedCounter(
                model.tasksCompleted,
                model.tasksMax
            )
        }
        (binding.textViewTasksSubtitle as MaterialTextView).run {
            text = model.taskDescription
        }
        (binding.loyaltyMissionListView as LoyaltyMissionListView).run {
            // The handler is wrapped once, at setup time. Setting actionProcessor later does not
            // update the mission list until uiModel is assigned again. With no processor, the list
            // gets null.
            actionProcessor =
                this@EcomMissionsListingView.actionProcessor?.let {
                    CarouselActionHandler(it, BindingFactory.seventhItemMapper)
                }
            // The missions are assigned after the handler, so the list already has its handler
            // when it receives them.
            missions = model.missions
        }
    }

    // The count is drawn with the header text appearance, followed by the divider string and the
    // maximum as plain text.
    private fun MaterialTextView.setCompletedCounter(count: Int, max: Int) {
        text = StyledTextBuilder().apply {
            appendStyled(
                count.toString(),
                TextAppearanceSpan(
                    this@setCompletedCounter.context,
                    R.style.Text_AzbukaVkusa_Regular_Header_L
                )
            )
            append(this@setCompletedCounter.resources.getString(R.string.ecom_missions_completed_counter_divider))
            append(max.toString())
        }
        // The setter stores the field before calling setup, so this reads the model being bound.
        // If the level tag has no background color, the counter keeps its current text color.
        uiModel?.run {
            levelTag.backgroundColor?.apply {
                setTextColor(this)
            }
        }
    }
}
