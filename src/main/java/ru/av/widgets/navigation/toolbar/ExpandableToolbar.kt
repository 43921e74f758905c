/*
 * A Toolbar showing its title on one of two chips: a clickable expandable chip or a non-clickable
 * simple chip. The expandable flag, from attribute index 1 and defaulting to true, decides which
 * chip may show, and titles are written to both. Clicking the expandable chip only reports the
 * requested state to actionProcessor; expanded changes only when setExpanded is called.
 */
package ru.av.widgets.navigation.toolbar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import app.bindings.ZeroStateBinding
import app.events2.EventHandler
import app.events2.EventToolbar
import app.ui.listeners.ToolbarStyleable
import com.google.android.material.chip.Chip
import ru.av.vkusomania.R

class ExpandableToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Toolbar(context, attrs, 0) {

    var actionProcessor: EventHandler? = null

    private var expandable: Boolean = true
    private var expanded: Boolean = false

    private val binding: ZeroStateBinding

    init {
        inflate(context, R.layout.expandable_toolbar_layout, this)
        // Each required chip missing from the layout fails construction with an exception naming
        // the resource.
        val buttonExpandable = findViewById<Chip>(R.id.buttonExpandable)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.buttonExpandable)
            )
        val buttonSimple = findViewById<Chip>(R.id.buttonSimple)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.buttonSimple)
            )
        binding = ZeroStateBinding(this, buttonExpandable, buttonSimple)
        val typedArray = context.obtainStyledAttributes(
            attrs, ToolbarStyleable.ExpandableToolbar,
            DEFAULT_STYLE_RES,
            DEFAULT_STYLE_RES
        )
        this.r(
            typedArray.getResourceId(
                0,
                R.style.Text_Roboto_Bold_Body_M
            ), context
        )
        if (typedArray.hasValue(1)) {
            setExpandable(typedArray.getBoolean(1, true))
        } else {
            setExpandable(true)
        }

        typedArray.recycle()

        // Sends the opposite of the current expanded value, for example true while collapsed; with
        // no actionProcessor the click is dropped.
        buttonExpandable.setOnClickListener {
            actionProcessor?.processAction(
                EventToolbar.ExpansionAction(expanded = !expanded)
            )
        }

        buttonSimple.apply {
            isClickable = false
        }
    }

    override fun setTitle(resId: Int) {
        title = context.getString(resId)
    }

    override fun setTitle(title: CharSequence?) {
        // Posted, so both texts and the simple chip's visibility update after this call returns.
        post {
            binding.buttonExpandable.text = title
            binding.buttonSimple.text = title
            updateSimpleButtonVisibility()
        }
    }

    fun r(resId: Int, context: Context) {
        binding.buttonExpandable.setTextAppearance(resId)
        binding.buttonSimple.setTextAppearance(resId)
    }

    fun setExpandable(expandable: Boolean) {
        this.expandable = expandable
        binding.buttonExpandable.isVisible = this.expandable
        updateSimpleButtonVisibility()
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        binding.buttonExpandable.isSelected = this.expanded
    }

    override fun setTitleTextColor(color: Int) {
        binding.buttonExpandable.setTextColor(color)
        binding.buttonSimple.setTextColor(color)
    }

    fun updateSimpleButtonVisibility() {
        // The simple chip shows only when the bar is not expandable and has a title: expandable
        // false with an empty title keeps it hidden.
        binding.buttonSimple.isVisible = !expandable && binding.buttonSimple.text.isNotEmpty()
    }

    companion object {
        @JvmStatic
        private val DEFAULT_STYLE_RES = 0
    }
}
