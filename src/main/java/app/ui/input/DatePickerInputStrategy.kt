/*
 * Drives a read-only date field inside an InputView: attachInputView inflates the date layout,
 * then detachInputView looks up the title, input and error views and makes a tap on the input
 * either run the host's action or open a DatePickerDialog. The picked date is written into the
 * field as dd.MM.yyyy and passed to onDateSelected. Error text visibility and the underline's
 * active state are recomputed from focus and content whenever the value, error text or error
 * colour changes. draw paints the border and underline paths onto the host canvas. View references
 * stay null until detachInputView runs, so earlier calls that touch views do nothing.
 */
package app.ui.input

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.text.Editable
import android.text.InputType
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import app.auth.state.InputStateError
import app.auth.state.SerializableValue
import app.auth.state.TextInputItem
import outline.BorderDecoration
import underline.UnderlineDecoration
import views.setOutline
import java.util.Calendar
import java.util.Date
import ru.av.vkusomania.R
import ru.av.widgets.inputview.InputView

/**
 * minValue, when set, is a number of years subtracted from today to give the latest date the
 * picker allows; a null bound leaves that side of the picker unset.
 */
class DatePickerInputStrategy(
    val showTitle: Boolean = false,
    val showError: Boolean = false,
    val styleFlags: Int = 0,
    private val minValue: Int? = null,
    private val maxValue: Int? = null
) : TextInputItem, DatePickerDialog.OnDateSetListener {
    private var onTextChanged: ((Editable) -> Unit)? = null
    private var onDone: (() -> Unit)? = null
    private var onAction: (() -> Unit)? = null
    private var onClear: (() -> Unit)? = null
    private var description: String? = null
    private var helper: CharSequence? = null
    private var validator: ((Int) -> Boolean)? = null
    private var iconDrawer: ((Boolean, String, String) -> Unit)? = null
    override fun getOnTextChanged() = onTextChanged
    override fun setOnTextChanged(listener: ((Editable) -> Unit)?) { onTextChanged = listener }
    override fun getOnDone() = onDone
    override fun setOnDone(listener: (() -> Unit)?) { onDone = listener }
    override fun getOnAction() = onAction
    override fun setOnAction(listener: (() -> Unit)?) { onAction = listener }
    override fun getOnClear() = onClear
    override fun setOnClear(listener: (() -> Unit)?) { onClear = listener }
    /**
     * Title, input text and error text are read straight from the bound views, so these getters
     * return null before detachInputView has run.
     */
    override fun getTitle(): CharSequence? = titleView?.text
    override fun setTitle(value: CharSequence?) {
        titleView?.text = value
    }
    /**
     * The helper text is written into the input field itself, replacing whatever date it was
     * showing.
     */
    override fun setHelperText(value: CharSequence?) {
        editText?.setText(value)
    }
    override fun getText(): CharSequence? = editText?.text
    override fun getDescription() = description
    override fun setDescription(value: String?) { description = value }
    override fun getSubtitle(): CharSequence? = errorView?.text
    /**
     * The placeholder goes into the error view, so setting it also re-runs updateErrorVisibility
     * to show or hide that view.
     */
    override fun setPlaceholder(value: CharSequence?) {
        errorView?.text = value
        updateErrorVisibility()
    }
    override fun getInputHint(): CharSequence? = editText?.hint
    override fun setInputHint(value: CharSequence?) { editText?.hint = value }
    /**
     * getError returns whatever setHint last stored in helper.
     */
    override fun getError() = helper
    override fun setHint(value: CharSequence?) { helper = value }
    override fun getValidator() = validator
    override fun setValidator(value: ((Int) -> Boolean)?) { validator = value }
    override fun getIconDrawer() = iconDrawer
    override fun setIconDrawer(value: ((Boolean, String, String) -> Unit)?) { iconDrawer = value }
    override fun getValue() = value
    private var value: SerializableValue? = null
    /**
     * While the input has focus, the error view is hidden and the underline is inactive whatever
     * the value. Otherwise the error view shows only when the value's text is non-blank, and the
     * underline is active only when the value is an InputStateError.
     */
    override fun setValue(value: SerializableValue?) {
            this.value = value
            if (editText?.hasFocus() == true) {
                errorView?.isGone = true
                underline.updateState(isActive = false)
            } else {
                errorView?.isGone = value?.value.isNullOrBlank()
                underline.updateState(isActive = value is InputStateError)
            }
    }
    /**
     * Every assignment, including the one in initAttributes, recolours the error text and
     * re-evaluates its visibility.
     */
    var errorColor: Int = Color.RED
        set(value) {
            field = value
            errorView?.setTextColor(field)
            updateErrorVisibility()
        }

    /**
     * Unlike setValue, this keys off the error view's own text. Focus always hides the error and
     * deactivates the underline. When unfocused, non-blank error text shows the view and activates
     * the underline, and blank text hides both. The host is then invalidated so draw repaints the
     * underline.
     */
    fun updateErrorVisibility() {
        if (editText?.hasFocus() == true) {
            errorView?.isGone = true
            underline.updateState(isActive = false)
        } else {
            errorView?.isGone = subtitle.isNullOrBlank()
            underline.updateState(isActive = subtitle.isNullOrBlank().not())
        }
        inputView?.invalidate()
    }

    /**
     * Set in detachInputView; clear() clicks it, and the dialog takes its context from it.
     */
    private var inputView: InputView? = null

    /**
     * Reads the same InputView styleable three times, once each for the text views, the outline
     * and the underline, and recycles each TypedArray before the next one is obtained.
     */
    override fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.InputView,
            defStyleAttr,
            0
        ).apply {
            if (hasValue(R.styleable.InputView_inputTitleAppearance)) {
                titleView?.setTextAppearance(
                    getResourceId(
                        R.styleable.InputView_inputTitleAppearance,
                        R.style.Text_Roboto_Medium_Title_M
                    )
                )
            } else {
                titleView?.setTextAppearance(R.style.Text_Roboto_Medium_Title_M)
            }
            if (hasValue(R.styleable.InputView_inputTitleColor)) {
                titleView?.setTextColor(
                    getColor(
                        R.styleable.InputView_inputTitleColor,
                        ContextCompat.getColor(context, R.color.grey_90)
                    )
                )
            } else {
                titleView?.setTextColor(ContextCompat.getColor(context, R.color.grey_90))
            }
            // A title attribute that resolves to blank text still leaves the title view hidden.
            if (hasValue(R.styleable.InputView_inputTitle)) {
                titleView?.text = getString(R.styleable.InputView_inputTitle)
                titleView?.isGone = titleView?.text.isNullOrBlank()
            } else {
                titleView?.text = null
                titleView?.isGone = true
            }
            if (hasValue(R.styleable.InputView_android_hint)) {
                editText?.hint = getString(R.styleable.InputView_android_hint)

            }
            if (hasValue(R.styleable.InputView_android_text)) {
                setHelperText(getString(R.styleable.InputView_android_text))
            }
            // Falls back to the current errorColor, so even without the attribute the assignment
            // runs the setter and refreshes the error view.
            errorColor = if (hasValue(R.styleable.InputView_inputErrorHelperTextColor)) {
                getColor(
                    R.styleable.InputView_inputErrorHelperTextColor,
                    errorColor
                )
            } else {
                errorColor
            }
            if (hasValue(R.styleable.InputView_inputErrorText)) {
                setPlaceholder(getString(R.styleable.InputView_inputErrorText))
            }
            recycle()
        }

        // outline
        context.obtainStyledAttributes(
            attrs,
            R.styleable.InputView,
            defStyleAttr,
            0
        ).apply {
            val radius = if (hasValue(R.styleable.InputView_inputRadius)) {
                getDimension(R.styleable.InputView_inputRadius, 0f)
            } else {
                0f
            }
            // A radius of 0, the default, leaves the corners unrounded.
            outlineBorder.paint.pathEffect = CornerPathEffect(radius)

            outlineBorder.paint.color = if (hasValue(R.styleable.InputView_inputOutlineColor)) {
                getColor(
                    R.styleable.InputView_inputOutlineColor,
                    ContextCompat.getColor(context, R.color.white_100)
                )
            } else {
                ContextCompat.getColor(context, R.color.white_100)
            }
            recycle()
        }

        // underline
        context.obtainStyledAttributes(
            attrs,
            R.styleable.InputView,
            defStyleAttr,
            0
        ).apply {
            val paint = underline.paint
            val radius = if (hasValue(R.styleable.InputView_inputRadius)) {
                getDimension(R.styleable.InputView_inputRadius, 0f)
            } else {
                0f
            }

            paint.pathEffect = CornerPathEffect(radius)

            // The active underline colour is first taken from the error colour attribute, then
            // replaced by inputActiveUnderlineColor when that is also present, so the dedicated
            // attribute wins.
            underline.activeColor =
                if (hasValue(R.styleable.InputView_inputErrorHelperTextColor)) {
                    getColor(
                        R.styleable.InputView_inputErrorHelperTextColor,
                        underline.activeColor
                    )
                } else {
                    underline.activeColor
                }
            underline.activeColor =
                if (hasValue(R.styleable.InputView_inputActiveUnderlineColor)) {
                    getColor(
                        R.styleable.InputView_inputActiveUnderlineColor,
                        underline.activeColor
                    )
                } else {
                    underline.activeColor
                }
            // Without a width attribute the stroke width is 0.
            paint.strokeWidth = if (hasValue(R.styleable.InputView_inputUnderlineWidth)) {
                getDimension(R.styleable.InputView_inputUnderlineWidth, 0f)
            } else {
                0f
            }
            // Any error text given in XML starts the underline in its active state.
            if (hasValue(R.styleable.InputView_inputErrorText)) {
                underline.updateState(isActive = getString(R.styleable.InputView_inputErrorText) != null)
            }
            recycle()
        }
    }


    /**
     * Inflates the date layout straight into the host and stacks its children vertically; the view
     * lookups happen later in detachInputView.
     */
    override fun attachInputView(inputView: InputView) {
        LayoutInflater.from(inputView.context)
            .inflate(
                R.layout.view_date_input,
                inputView,
                true
            )
        inputView.orientation = LinearLayout.VERTICAL
    }

    /**
     * Stores the host and binds its child views. This must run before clear(), the dialog or any
     * getter that reads a view.
     */
    override fun detachInputView(inputView: InputView) {
        this.inputView = inputView
        errorView =
            inputView.findViewById<TextView?>(R.id.textViewError)
        titleView = inputView.findViewById<TextView?>(R.id.textViewTitle)
        editText = inputView.findViewById<AppCompatEditText?>(R.id.editTextInput)
        // TYPE_NULL keeps the keyboard from opening, so the text changes only through the dialog
        // or setHelperText.
        editText?.inputType = InputType.TYPE_NULL
        editText?.background =
            ContextCompat.getDrawable(inputView.context, R.drawable.backgound_input_edit_text)
        editText?.setOnClickListener {
            // A host's action (such as a warning asked first) takes the tap; else the dialog opens.
            onAction?.invoke() ?: clear()
        }
    }

    /**
     * Only hands the border and underline paths to setOutline on the input; the input's own
     * requestFocus is not called.
     */
    override fun requestFocus() {
        editText?.let {
            it.setOutline(outlineBorder.path)
            it.setOutline(underline.path)
        }
    }

    val outlineBorder = BorderDecoration()
    val underline = UnderlineDecoration()
    /**
     * The enabled flag is mirrored only onto the underline's active state.
     */
    override fun setEnabled(value: Boolean) {
        underline.updateState(isActive = value)
    }

    /**
     * The border is drawn first, so the underline paints over it where the two overlap.
     */
    override fun draw(canvas: Canvas) {
        canvas.run {
            drawPath(outlineBorder.path, outlineBorder.paint)
            drawPath(underline.path, underline.paint)
        }
    }

    /**
     * Does not empty the text. It fires the host's click and opens the dialog, which is also what
     * a tap on the field triggers when the host sets no action.
     */
    override fun clear() {
        inputView?.performClick()
        datePickerDialog?.show()
    }

    private var editText: AppCompatEditText? = null
    private var errorView: TextView? = null
    private var titleView: TextView? = null

    /**
     * Built on first use with the host's context. If inputView is still null, the lazy delegate
     * caches null and later show() calls do nothing, so the first access must come after
     * detachInputView.
     */
    private val datePickerDialog by lazy {
        DatePickerDialog(inputView?.context ?: return@lazy null, this, 0, 0, 0).apply {
            val calendar = Calendar.getInstance()
            // The date minValue years before now becomes the latest selectable date; for example,
            // minValue 18 allows no day later than today's date 18 years ago.
            minValue?.let { minValue ->
                calendar.add(
                    Calendar.YEAR, -minValue
                )
                datePicker.maxDate = calendar.timeInMillis
            }
            maxValue?.let { maxValue ->
                calendar.add(
                    Calendar.YEAR, -maxValue
                )
                datePicker.minDate = calendar.timeInMillis
            }
        }
    }

    /**
     * The calendar keeps the current time of day, and only its year, month and day are replaced.
     * month is zero-based, so month 2 with dayOfMonth 5 shows as 05.03 followed by the year.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val date = Calendar.getInstance().apply {
            set(year, month, dayOfMonth)
        }.time
        // The text is set before onDateSelected runs, so a listener that reads getText sees the
        // new date.
        editText?.setText(DateFormat.format("dd.MM.yyyy", date), TextView.BufferType.EDITABLE)
        onDateSelected?.invoke(date)
    }

    /**
     * Called with the picked date after the field shows it; when it is null, no callback runs.
     */
    var onDateSelected: ((date: Date) -> Unit)? = null
}
