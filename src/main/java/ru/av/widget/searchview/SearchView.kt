/*
 * Wraps an edit text, a start icon and a clear icon in a relative layout configured from styled
 * XML attributes. The constructor reads colors, icon resources, background and hint from the
 * attribute array and applies them. It then attaches a SearchTextWatcher with a minimum query
 * length and recycles the array last. Focus requests, focus listeners and programmatic text all go
 * to the inner edit text rather than this container.
 */
package ru.av.widget.searchview

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import app.events2.EventHandler
import app.query.SearchTextWatcher
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ViewSearchBinding
import styleable.SearchViewStyleable

class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defValue: Int = DEFAULT_STYLE_ATTR
) : RelativeLayout(context, attrs, defValue) {

    var actionProcessor: EventHandler? = null

    var minQueryLength: Int = 1

    val binding: ViewSearchBinding
    /**
     * Resolved on first use; init reads it only after binding is assigned, so the cast always sees
     * an inflated binding.
     */
    val editText by lazy<EditText> {
        binding.searchEditText as EditText
    }

    init {
        binding = ViewSearchBinding.inflate(LayoutInflater.from(context), this)
        val clearIcon = binding.clearIcon
        val searchEditText = binding.searchEditText

        val typedArray: TypedArray = context.obtainStyledAttributes(
            attrs,
            SearchViewStyleable.SearchView,
            0,
            0
        )

        // This local value, 2 when the attribute is absent, is the one passed to the text watcher
        // below.
        val minQueryLength = typedArray.getInt(25, 2)
        // -1 is the default for these colors and resource ids, and each setter below treats -1 as
        // "not set".
        val iconStartColor = typedArray.getColor(22, -1)
        val iconClearColor = typedArray.getColor(14, -1)
        val iconStartResId = typedArray.getResourceId(21, -1)
        val iconClearResId = typedArray.getResourceId(13, -1)
        // Both branches fall back to search_view_frame, so a background resource is always
        // applied.
        val backgroundResId = if (typedArray.hasValue(1)) {
            typedArray.getResourceId(1, R.drawable.search_view_frame)
        } else {
            R.drawable.search_view_frame
        }

        setIconStartColor(iconStartColor)
        setClearIconColor(iconClearColor)
        setIconStart(iconStartResId)
        setClearIcon(iconClearResId)
        setBackgroundResource(backgroundResId)

        if (typedArray.hasValue(5)) {
            editText.hint = typedArray.getString(5) ?: ""
        }

        searchEditText.addTextChangedListener(SearchTextWatcher(this, minQueryLength))
        // Runs after the watcher is attached, so the watcher also sees this initial empty text.
        searchEditText.setText(null)
        // Clearing goes through setText, so the watcher observes the clear like any other edit.
        clearIcon.setOnClickListener { editText.setText(null) }
        // Recycled only after every read, since a recycled array must not be read again.
        typedArray.recycle()
    }

    /**
     * Forwards focus to the inner field so input focus lands there, and returns that field's
     * result.
     */
    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        return (binding.searchEditText as AppCompatEditText).requestFocus(direction, previouslyFocusedRect)
    }

    override fun setOnFocusChangeListener(l: View.OnFocusChangeListener?) {
        editText.onFocusChangeListener = l
    }

    /**
     * The caret is moved to the end of the new text; null text puts it at position 0.
     */
    fun setText(text: String?) {
        (binding.searchEditText as AppCompatEditText).setText(text)
        (binding.searchEditText as AppCompatEditText).setSelection(text?.length ?: 0)
    }

    private fun setIconStartColor(@ColorInt color: Int) {
        // With -1 the icon keeps its current tint.
        if (color != -1) {
            (binding.iconStart as AppCompatImageView).setColorFilter(color)
        }
    }

    private fun setClearIconColor(@ColorInt color: Int) {
        if (color != -1) {
            (binding.clearIcon as AppCompatImageView).setColorFilter(color)
        }
    }

    private fun setIconStart(@DrawableRes resId: Int) {
        val iconStart = binding.iconStart as AppCompatImageView
        // With -1 the icon is GONE, so it takes no space in the layout.
        if (resId != -1) {
            iconStart.setImageResource(resId)
            iconStart.visibility = View.VISIBLE
        } else {
            iconStart.visibility = View.GONE
        }
    }

    private fun setClearIcon(@DrawableRes resId: Int) {
        val clearIcon = binding.clearIcon as AppCompatImageView
        // Same rule as the start icon: -1 hides it completely.
        if (resId != -1) {
            clearIcon.setImageResource(resId)
            clearIcon.visibility = View.VISIBLE
        } else {
            clearIcon.visibility = View.GONE
        }
    }

    companion object {
        private const val DEFAULT_STYLE_ATTR = 0
    }
}
