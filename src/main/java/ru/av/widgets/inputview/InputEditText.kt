/*
 * Adds error and outline drawable states to a masked edit text with a fixed input background, so
 * the background drawable can style each state.
 */
package ru.av.widgets.inputview

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import app.ui.mask.MaskedEditText

import ru.av.vkusomania.R

class InputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaskedEditText(context, attrs, 0) {

    companion object {
        val ERROR_STATE_SET = intArrayOf(R.attr.state_error)
        val OUTLINE_STATE_SET = intArrayOf(R.attr.state_outline)
    }

    var outline: Boolean = true
    private var hasError: Boolean = false

    init {
        background = ContextCompat.getDrawable(context, R.drawable.backgound_input_edit_text)
    }

    /**
     * Only stores the flag; it is read when the drawable state is next rebuilt.
     */
    fun setError(value: Boolean) {
        hasError = value
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Two extra slots are reserved for the two custom states, which mergeDrawableStates writes
        // into this array in place.
        var states = super.onCreateDrawableState(extraSpace + 2)
        if (hasError) mergeDrawableStates(states, ERROR_STATE_SET)
        if (outline) mergeDrawableStates(states, OUTLINE_STATE_SET)
        return states
    }

}
