/*
 * Shows an error as a vertical stack of an image, a title and a text, filled from the ErrorView
 * XML attributes at construction or later through the setters. Each setter stores its value in a
 * field and pushes it to the matching child view. The getters return those stored fields rather
 * than reading the views.
 */
package ru.av.widgets.errorview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import ru.av.vkusomania.databinding.ViewErrorBinding
import androidx.viewbinding.ViewBindings
import ru.av.vkusomania.R

class ErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {
    private val binding: ViewErrorBinding
    private var title: String? = null
    private var text: String? = null
    private var src: Drawable? = null

    init {
        // The inflated children become children of this LinearLayout. The lookups below throw with
        // the missing resource name before binding.
        LayoutInflater.from(context).inflate(R.layout.view_error, this, true)

        // Every child of the layout is required
        val errorImage = ViewBindings.findChildViewById<android.view.View>(this, R.id.deliveryTypesImageViewError) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.deliveryTypesImageViewError))
        val errorText = ViewBindings.findChildViewById<android.view.View>(this, R.id.deliveryTypesTextViewErrorText) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.deliveryTypesTextViewErrorText))
        val errorTitle = ViewBindings.findChildViewById<android.view.View>(this, R.id.deliveryTypesTextViewErrorTitle) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.deliveryTypesTextViewErrorTitle))
        binding = ViewErrorBinding.bind(this)

        orientation = VERTICAL

        val ta = context.obtainStyledAttributes(attrs, R.styleable.ErrorView, 0, 0)
        // index 2: title
        if (ta.hasValue(2)) {
            setTitle(ta.getString(2))
        }

        // index 0: text
        if (ta.hasValue(0)) {
            setText(ta.getString(0))
        }

        // index 1: image
        if (ta.hasValue(1)) {
            setSrc(ta.getDrawable(1))
        }

        ta.recycle()
    }

    /**
     * Returns what was last passed to the setter or read from XML, or null if neither happened,
     * even when the view shows content defined in the layout.
     */
    fun getSrc(): Drawable? = src
    fun getText(): String? = text
    fun getTitle(): String? = title

    fun setSrc(src: Drawable?) {
        this.src = src
        (binding.deliveryTypesImageViewError as AppCompatImageView).setImageDrawable(src)
    }

    fun setText(text: String?) {
        this.text = text
        (binding.deliveryTypesTextViewErrorText as AppCompatTextView).setText(text)
    }

    fun setTitle(title: String?) {
        this.title = title
        (binding.deliveryTypesTextViewErrorTitle as AppCompatTextView).setText(title)
    }
}
