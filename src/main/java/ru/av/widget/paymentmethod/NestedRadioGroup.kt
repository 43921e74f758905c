package ru.av.widget.paymentmethod

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton

import listener.OnNestedCheckedChangeListener

/**
 * Unchecks the other buttons whenever one becomes checked, including buttons nested inside child
 * ViewGroups.
 */
class NestedRadioGroup(
    context: Context,
    attrs: AttributeSet,
) : LinearLayout(context, attrs) {
    private val buttonsById = mutableMapOf<Int, RadioButton>()
    var checkedId: Int = DEFAULT_FLAG

    /** The group's radio buttons by their view ids. */
    val radioButtons: Map<Int, RadioButton> get() = buttonsById
    var onCheckedChangeListener: OnNestedCheckedChangeListener? = null

    override fun addView(
        child: View,
        index: Int,
        params: ViewGroup.LayoutParams?,
    ) {
        super.addView(child, index, params)
        // Buttons added later to an already added nested ViewGroup are never registered.
        registerButtons(child)
    }

    // Регистрирует радиокнопки, в том числе вложенные в дочерние ViewGroup
    fun registerButtons(child: View) {
        if (child is RadioButton) {
            child.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // Снимаем отметку с остальных кнопок группы
                    for ((id, button) in buttonsById) {
                        if (id != child.id) {
                            button.isChecked = false
                        }
                    }
                    checkedId = child.id
                    onCheckedChangeListener?.onCheckedChanged(child.id)
                }
            }

            child.setOnClickListener {
                (it as RadioButton).isChecked = true
            }

            // Buttons are keyed by id, so a button without an id, or with one that another button
            // still in the group holds, gets a generated id and so an entry of its own.
            if (child.id == View.NO_ID ||
                buttonsById[child.id]?.let { it !== child && findViewById<View>(it.id) === it } == true
            ) child.id = View.generateViewId()
            buttonsById[child.id] = child

            // An already checked button fires no change event, so it is re-checked to uncheck
            // the other buttons and notify the listener.
            if (child.isChecked) {
                child.isChecked = false
                child.isChecked = true
                checkedId = child.id
            }
        } else if (child is ViewGroup) {
            for (i in 0 until child.childCount) {
                registerButtons(child.getChildAt(i))
            }
        }
    }

    companion object {
        private const val DEFAULT_FLAG = -1
    }
}
