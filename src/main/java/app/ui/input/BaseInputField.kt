/*
 * Binds a text-input item to the child views of an InputView and keeps their error, helper, title
 * and icon state in step with stored values and focus. attachInputView inflates the layout,
 * detachInputView looks up the child views and wires focus, masked-value, editor-action, text and
 * icon listeners, and initAttributes reads styled attributes into fields and views. Every view is
 * reached through a nullable reference, so attributes reach the views only once detachInputView
 * has run. Errors are held back while the edit text is focused unless locked, and each focus
 * change re-applies the stored value.
 */
package app.ui.input

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.doAfterTextChanged
import androidx.core.view.isVisible
import app.auth.state.EmptyAttributes
import app.auth.state.InputStateError
import app.auth.state.SerializableValue
import app.auth.state.TextInputItem
import androidx.core.content.ContextCompat
import app.util.setMaxLength
import ru.av.vkusomania.R
import ru.av.widgets.inputview.InputEditText
import ru.av.widgets.inputview.InputView

/**
 * Subclasses override the open hooks and the view binding methods; the TextInputItem setters fill
 * fields with other names, e.g. setOnClear fills onStartIconClick and setOnAction fills onClear.
 */
abstract class BaseInputField : TextInputItem {

    private var title: CharSequence? = null
    private var description: String? = null
    /**
     * Stored by setIconDrawer and run from the edit text's valueListener after onUnbound, with
     * null texts passed as empty strings.
     */
    private var validator: ((Boolean, String, String) -> Unit)? = null
    /**
     * Stored by setValidator and returned by getValidator; it can be read from outside but changed
     * only through setValidator.
     */
    var onValueChanged: ((Int) -> Boolean)? = null
        private set
    /**
     * Stored by setOnAction and handed back by getOnAction.
     */
    private var onClear: (() -> Unit)? = null
    private var onTextChanged: ((Editable) -> Unit)? = null
    /**
     * Stored by setOnDone; a subclass that overrides those accessors keeps its own listener
     * instead.
     */
    private var onEndIconClick: (() -> Unit)? = null
    /**
     * Stored by setOnClear and run when the icon view is tapped.
     */
    private var onStartIconClick: (() -> Unit)? = null

    @JvmField
    protected var errorColor: Int = Color.RED
    private var iconVisible: Boolean = false
    /**
     * Set from attribute 17 in initAttributes; when true, shouldShowError lets errors show even
     * while the edit text has focus.
     */
    private var errorLocked: Boolean = false
    /**
     * Applied to the edit text by initAttributes through setMaxLength; Int.MAX_VALUE sets no
     * practical limit unless attribute 7 supplies one.
     */
    protected var maxLength: Int = Int.MAX_VALUE

    /**
     * Last value passed to setValue; each focus change re-applies it, so an error hidden while
     * focused appears once focus leaves.
     */
    private var value: SerializableValue? = null
    /**
     * These view references stay null until detachInputView looks them up, so any setter called
     * before then only updates fields.
     */
    private var inputView: InputView? = null
    protected var editText: InputEditText? = null
    protected var counterView: TextView? = null
    private var titleView: TextView? = null
    private var iconView: AppCompatImageView? = null
    protected var errorView: TextView? = null
    private var helperView: TextView? = null

    /**
     * Reads the error view's text; refreshErrorState treats a non-blank subtitle as the signal to
     * show the error.
     */
    final override fun getSubtitle(): CharSequence? = errorView?.text

    final override fun getOnTextChanged(): ((Editable) -> Unit)? = onTextChanged

    final override fun setOnTextChanged(listener: ((Editable) -> Unit)?) {
        onTextChanged = listener
    }

    override fun getDescription(): String? = description

    override fun setDescription(description: String?) {
        this.description = description
    }

    final override fun getTitle(): CharSequence? = titleView?.text

    override fun getText(): CharSequence? = editText?.text

    override fun clear() {}

    /**
     * Recolours the error view, then re-runs refreshErrorState so visibility follows the current
     * text and focus.
     */
    fun setErrorColor(color: Int) {
        errorColor = color
        errorView?.setTextColor(color)
        refreshErrorState()
    }

    fun setIconVisible(visible: Boolean) {
        iconVisible = visible
        iconView?.isVisible = visible
    }

    /**
     * Read once by initAttributes as the clear icon default when attribute 11 is absent.
     */
    open fun isClearIconEnabledByDefault(): Boolean = false

    final override fun setOnClear(listener: (() -> Unit)?) {
        onStartIconClick = listener
    }

    final override fun getOnClear(): (() -> Unit)? = onStartIconClick

    /**
     * The text goes into the error view, so refreshErrorState shows it only while the field is
     * unfocused or errors are locked.
     */
    final override fun setPlaceholder(text: CharSequence?) {
        errorView?.text = text
        refreshErrorState()
    }

    /**
     * getError reads the helper view, so a non-blank hint itself counts as an error: hint "x"
     * hides the error view and shows the helper, while a blank hint shows the error view and hides
     * the helper. Focus is not consulted here.
     */
    final override fun setHint(hint: CharSequence?) {
        helperView?.text = hint
        val hasError = !getError().isNullOrBlank()
        errorView?.visibility = if (hasError) View.GONE else View.VISIBLE
        helperView?.visibility = if (hasError) View.VISIBLE else View.GONE
        inputView?.invalidate()
    }

    final override fun getInputHint(): CharSequence? = editText?.hint

    final override fun setInputHint(hint: CharSequence?) {
        editText?.hint = hint
    }

    /**
     * Hook run after every focus change, once the stored value or error state has been re-applied.
     */
    open fun onBound() {}

    /**
     * Hook run after each text change, before the listener set by setOnTextChanged.
     */
    open fun onTextChanged() {}

    final override fun getValue(): SerializableValue? = value

    final override fun getValidator(): ((Int) -> Boolean)? = onValueChanged

    final override fun setValidator(validator: ((Int) -> Boolean)?) {
        onValueChanged = validator
    }

    final override fun setOnAction(action: (() -> Unit)?) {
        onClear = action
    }

    final override fun getIconDrawer(): ((Boolean, String, String) -> Unit)? = validator

    private fun handleFocusChange(hasFocus: Boolean) {
        // applyValue returns Unit, so the elvis branch runs only when no value is stored.
        value?.let(::applyValue) ?: refreshErrorState()
        onBound()
        // Mirrors focus as the InputView's selected state and forwards it to the InputView's own
        // focus listener, so listeners on the outer view hear about the inner edit text.
        inputView?.apply {
            isSelected = hasFocus
            onFocusChangeListener?.onFocusChange(this, hasFocus)
        }
    }

    /**
     * Reads the helper view, not the error view; setHint writes this same view.
     */
    final override fun getError(): CharSequence? = helperView?.text

    /**
     * Hook run before the icon drawer on each masked-text change.
     */
    open fun onUnbound() {}

    final override fun getOnAction(): (() -> Unit)? = onClear

    private fun refreshErrorState() {
        // Example: subtitle "Required" with the edit text unfocused shows the error view, flags
        // the edit text and hides the helper; a blank subtitle clears the flag and shows the
        // helper only if it has text.
        val showError = !subtitle.isNullOrBlank()
        if (shouldShowError()) {
            errorView?.let { it.isVisible = showError && !it.text.isNullOrEmpty() }
            editText?.setError(showError)
            editText?.refreshDrawableState()
            helperView?.let { it.isVisible = !showError && it.text.isNullOrEmpty().not() }
            inputView?.invalidate()
        } else {
            // While focused and not locked, the error view is hidden and the flag cleared, but the
            // helper view keeps its current visibility.
            errorView?.isVisible = false
            editText?.setError(false)
            inputView?.invalidate()
        }
    }

    // While the field is focused, errors stay hidden unless they are locked visible
    private fun shouldShowError(): Boolean {
        // A missing edit text counts as unfocused, since null != true.
        return errorLocked || editText?.hasFocus() != true
    }

    final override fun setTitle(newTitle: CharSequence?) {
        this.title = newTitle
        // A blank title hides the title view, but its text is still written.
        titleView?.isVisible = !newTitle.isNullOrBlank()
        titleView?.text = title
    }

    override fun setHelperText(text: CharSequence?) {
        // Comparing as strings skips a setText with the same text, which would otherwise fire the
        // text-change hooks again.
        if (editText?.text?.toString() != text?.toString()) {
            editText?.setText(text)
        }
    }

    override fun attachInputView(view: InputView) {
        // Inflates the base layout into the InputView itself; detachInputView finds the children
        // by id, so a subclass layout without those ids leaves the matching references null.
        LayoutInflater.from(view.context).inflate(R.layout.view_text_input, view, true)
        view.orientation = LinearLayout.VERTICAL
    }

    override fun requestFocus() {}

    final override fun setIconDrawer(drawer: ((Boolean, String, String) -> Unit)?) {
        validator = drawer
    }

    final override fun setEnabled(enabled: Boolean) {
        editText?.setError(enabled)
        editText?.refreshDrawableState()
    }

    override fun setOnDone(listener: (() -> Unit)?) {
        onEndIconClick = listener
    }

    override fun getOnDone(): (() -> Unit)? = onEndIconClick

    /**
     * Stored before applying so handleFocusChange can re-apply it later.
     */
    final override fun setValue(value: SerializableValue?) {
        this.value = value
        applyValue(value)
    }

    fun applyValue(value: SerializableValue?) {
        // Only an InputStateError flags the edit text and hides the helper; other values just show
        // their text. E.g. an InputStateError with "Invalid" while unfocused shows "Invalid" and
        // flags the field.
        if (shouldShowError()) {
            errorView?.apply {
                isVisible = value?.getValue().isNullOrBlank().not()
            }
            errorView?.text = value?.getValue()
            editText?.setError(value is InputStateError)
            helperView?.isVisible = value !is InputStateError
            editText?.refreshDrawableState()
            inputView?.invalidate()
        } else {
            errorView?.isVisible = false
            editText?.setError(false)
            inputView?.invalidate()
        }
    }

    override fun draw(canvas: Canvas) {}

    override fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        inputView?.defStyleAttr
        // Numeric indices refer to the InputView styleable attributes
        val attributes = context.obtainStyledAttributes(attrs, EmptyAttributes.attributeIds, defStyleAttr, 0)
        // Without attribute 25 the same title style is used as getResourceId's default.
        val titleAppearance = if (attributes.hasValue(25)) {
            attributes.getResourceId(25, R.style.Text_Roboto_Medium_Title_M)
        } else {
            R.style.Text_Roboto_Medium_Title_M
        }
        titleView?.setTextAppearance(titleAppearance)
        // grey_90 is the title colour unless attribute 26 is set.
        var titleColor: Int = ContextCompat.getColor(context, R.color.grey_90)
        if (attributes.hasValue(26)) {
            titleColor = attributes.getColor(26, titleColor)
        }
        titleView?.setTextColor(titleColor)
        setTitle(
            if (attributes.hasValue(24)) {
                attributes.getString(24)
            } else {
                null
            },
        )
        if (attributes.hasValue(5)) {
            editText?.setHint(attributes.getString(5))
        }
        if (attributes.hasValue(4)) {
            setHelperText(attributes.getString(4))
        }
        if (attributes.hasValue(7)) {
            maxLength = attributes.getInteger(7, maxLength)
        }
        // Applied even when attribute 7 is absent, so the edit text always receives the current
        // maxLength.
        editText?.setMaxLength(maxLength)
        // Error locking stays off unless attribute 17 is true.
        val resetError = if (attributes.hasValue(17)) {
            attributes.getBoolean(17, false)
        } else {
            false
        }
        errorLocked = resetError
        val newErrorColor = if (attributes.hasValue(16)) {
            attributes.getColor(16, errorColor)
        } else {
            errorColor
        }
        // Goes through setErrorColor so the error view is recoloured and its visibility refreshed.
        setErrorColor(newErrorColor)
        if (attributes.hasValue(15)) {
            setPlaceholder(attributes.getString(15))
        }
        if (attributes.hasValue(20)) {
            setHint(attributes.getString(20))
        }
        // Both focus flags default to true when their attributes are absent.
        editText?.isFocusable = if (attributes.hasValue(2)) {
            attributes.getBoolean(2, true)
        } else {
            true
        }
        editText?.let {
            it.isFocusableInTouchMode = if (attributes.hasValue(3)) {
                attributes.getBoolean(3, true)
            } else {
                true
            }
        }
        // IME_NULL is kept when attribute 8 is absent.
        var imeOptions = EditorInfo.IME_NULL
        if (attributes.hasValue(8)) {
            imeOptions = attributes.getInt(8, EditorInfo.IME_NULL)
        }
        editText?.setImeOptions(imeOptions)
        // Without attribute 14 the current iconVisible flag is re-applied to the icon view.
        setIconVisible(
            if (attributes.hasValue(14)) {
                attributes.getBoolean(14, iconVisible)
            } else {
                iconVisible
            },
        )
        iconView?.setImageResource(
            if (attributes.hasValue(13)) {
                attributes.getResourceId(13, 0)
            } else {
                0
            },
        )
        // Subclasses choose the clear icon default through isClearIconEnabledByDefault; attribute
        // 11 overrides it.
        val clearDefault = isClearIconEnabledByDefault()
        val clearEnabled = if (attributes.hasValue(11)) {
            attributes.getBoolean(11, clearDefault)
        } else {
            clearDefault
        }
        editText?.clearIconEnabled = clearEnabled
        // The TypedArray is recycled only after every read.
        attributes.recycle()
    }

    override fun detachInputView(view: InputView) {
        // Keeps the InputView for focus forwarding and invalidation, then looks up each child by
        // id in the inflated layout.
        inputView = view
        editText = view.findViewById(R.id.maskedEditTextInput)
        iconView = view.findViewById(R.id.imageViewRightSide)
        errorView = view.findViewById(R.id.textViewError)
        helperView = view.findViewById(R.id.textViewLabel)
        titleView = view.findViewById(R.id.textViewTitle)
        counterView = view.findViewById(R.id.textViewCounter)

        // Each focus change of the edit text goes through handleFocusChange.
        editText?.setOnFocusChangeListener { _, hasFocus ->
            handleFocusChange(hasFocus)
        }
        // The masked text's each change reaches the view's value listener (InputView.textValueListener,
        // kept as the validator): whether the mask is filled, the extracted value and the text as shown.
        editText?.valueListener = { filled, extracted, formatted ->
            onUnbound()
            validator?.invoke(filled, extracted.orEmpty(), formatted.orEmpty())
        }
        editText?.setOnEditorActionListener(EditorActionForwarder(this))
        editText?.doAfterTextChanged { text ->
            onTextChanged()
            // The external listener runs only for non-null text.
            text?.let { onTextChanged?.invoke(it) }
        }
        // Runs the end icon's listener (InputView.endImageClickListener, passed to setOnClear).
        iconView?.setOnClickListener {
            onStartIconClick?.invoke()
        }
    }
}
