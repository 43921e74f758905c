/*
 * Input field variant whose layout adds a description line and a read-only confirmed-text line.
 * setHelperText and setDescription cache their text in fields and write it to these views once
 * bound. detachInputView binds the base views first, then these two, and re-applies the cached
 * text so calls made before binding still show. The description is styled through TextFormatting,
 * and tapping a link in it runs the listener stored by setOnDone.
 */
package app.ui.input

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.view.isVisible
import app.auth.state.EmptyAttributes
import app.text.TextFormatting
import app.ui.text.LinkTapMovementMethod
import kotlin.jvm.functions.Function0
import ru.av.vkusomania.R
import ru.av.widgets.inputview.InputView

class ConfirmedInputField : BaseInputField() {

    private var description2: String? = null
    private var onStartIconClick2: Function0<*>? = null
    private var descriptionView: TextView? = null
    /**
     * Cached so detachInputView can re-apply it after binding.
     */
    private var confirmedText: CharSequence? = null
    private var confirmedView: TextView? = null

    /**
     * Writes to the confirmed view instead of the edit text, hiding that view when the text is
     * blank.
     */
    final override fun setHelperText(text: CharSequence?) {
        confirmedText = text
        confirmedView?.let {
            it.isVisible = !text.isNullOrBlank()
        }
        confirmedView?.text = confirmedText
    }

    final override fun setDescription(description: String?) {
        description2 = description
        descriptionView?.let {
            it.isVisible = !description.isNullOrBlank()
            val description3 = description2
            it.text = description3?.let { text -> TextFormatting.toStyledText(text) }
        }
    }

    override fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        super.initAttributes(context, attrs, defStyleAttr)
        // Reads its own attribute set after the base class; index 0 gives the description.
        val attributes = context.obtainStyledAttributes(attrs, EmptyAttributes.attributeIds, defStyleAttr, 0)
        setDescription(
            if (attributes.hasValue(0)) {
                attributes.getString(0)
            } else {
                null
            },
        )
        attributes.recycle()
    }

    override fun attachInputView(view: InputView) {
        LayoutInflater.from(view.context).inflate(R.layout.view_confirmed_input, view, true)
        view.setOrientation(1)
    }

    /**
     * Reads back from the view, so it stays null until binding and afterwards returns the styled
     * text as a plain string.
     */
    override fun getDescription(): String? = descriptionView?.text?.toString()

    final override fun getOnDone(): Function0<*>? = onStartIconClick2

    final override fun setOnDone(listener: Function0<*>?) {
        onStartIconClick2 = listener
    }

    final override fun requestFocus() {}

    final override fun clear() {}

    /**
     * Text comes from the confirmed view, not the edit text.
     */
    override fun getText(): CharSequence? = confirmedView?.text

    override fun draw(canvas: Canvas) {}

    override fun detachInputView(view: InputView) {
        super.detachInputView(view)
        descriptionView = view.findViewById(R.id.textViewDescription)
        confirmedView = view.findViewById(R.id.textViewConfirmed)
        descriptionView?.movementMethod = LinkTapMovementMethod { onStartIconClick2?.invoke() }
        // Re-applies text cached by setters called before binding.
        setDescription(description2)
        setHelperText(confirmedText)
    }
}
