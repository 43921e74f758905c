/*
 * Shows an empty-state placeholder with an icon, a title, a description and one action button,
 * each hidden when it has no content. Content comes from XML attributes in the constructor, from
 * setData with a BraveLinViewUiModel, or from the individual properties and setters. Both entry
 * points set content through the same property setters, so the same visibility rules apply either
 * way. A tint stored by setIconTintResource is applied inside the icon setter to every drawable
 * assigned afterwards. A click on the action button goes to the deprecated listener and then to
 * the EventHandler as a ScreenEvent carrying errorType.
 */
package ru.av.widgets.emptystubview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import androidx.core.content.ContextCompat
import ru.av.vkusomania.databinding.LayoutEmptyStubViewBinding
import analytics.ImageLoader2
import app.bravelin.BraveLinListener
import app.bravelin.BraveLinViewUiModel
import app.bravelin.ErrorType
import app.bravelin.ScreenEvent
import app.events2.EventHandler
import ru.av.vkusomania.R
import helpers.NavigationHelper
import app.util.view.ViewUtils2

open class BraveLinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    @Deprecated("Для соблюдения единого подхода обработки взаимодействия пользователя с View, используем ActionProcessor")
    var braveLinViewListener: BraveLinListener? = null

    /**
     * Receives ScreenEvent(errorType) on each button click; while null, clicks reach only the
     * deprecated listener.
     */
    var actionProcessor: EventHandler? = null

    /**
     * Passed unchanged into the ScreenEvent on click and may stay null.
     */
    var errorType: ErrorType? = null

    /**
     * Color resource id that the icon setter uses as a tint. Only setIconTintResource sets it and
     * nothing clears it, so it affects every later icon.
     */
    private var iconTintRes: Int? = null

    val binding: LayoutEmptyStubViewBinding

    /**
     * Zero is treated like null, so the XML fallback of 0 clears and hides the image. Any other id
     * is loaded and passed to the icon setter, which applies the current tint.
     */
    var iconResource: Int? = null
        set(value) {
            field = value
            icon = if (value == null || value == 0) {
                null
            } else {
                ContextCompat.getDrawable(context, value)
            }
        }


    /**
     * The text is set first. The button is shown only for non-blank text, so null, "" and "   "
     * all give GONE, and the click listener is detached whenever the text is cleared.
     */
    open var button: CharSequence?
        get() = binding.buttonAction.text
        set(value) = with(binding.buttonAction) {
            this.text = value
            visibility =
                if (value != null && !value.isBlank()) View.VISIBLE else View.GONE
            // isVisible here belongs to the button, the receiver of with, and it reflects the
            // visibility just assigned above.
            if (isVisible) setOnClickListener(this@BraveLinView) else setOnClickListener(null)
        }

    var description: CharSequence?
        get() = binding.textViewDescription.text
        set(value) = with(binding.textViewDescription) {
            this.text = value
            visibility =
                if (value != null && !value.isBlank()) View.VISIBLE else View.GONE
        }

    /**
     * The getter returns the image view's current drawable, which may be the tinted copy. When a
     * tint is set, the drawable is mutated before tinting so the color stays on this instance
     * instead of spreading to other users of the same resource. A null value stays null and hides
     * the view.
     */
    var icon: Drawable?
        get() = binding.imageViewEmpty.drawable
        set(value) {
            val icon = iconTintRes?.let {
                value?.mutate()?.apply {
                    ImageLoader2.setTint(this, ContextCompat.getColor(context, it))
                }
            } ?: value
            binding.imageViewEmpty.setImageDrawable(icon)
            binding.imageViewEmpty.visibility = if (icon != null) View.VISIBLE else View.GONE
        }

    var title: CharSequence?
        get() = binding.textViewTitle.text
        set(value) = with(binding.textViewTitle) {
            text = value
            visibility =
                if (value != null && !value.isBlank()) View.VISIBLE else View.GONE
        }

    init {
        // Attaches the layout's children directly to this view, which is what the lookups below
        // search.
        LayoutInflater.from(context).inflate(R.layout.layout_empty_stub_view, this, true)

        // Every child of the layout is required
        val buttonAction = ViewBindings.findChildViewById<android.view.View>(this, R.id.buttonAction) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.buttonAction))
        val buttonActionTwo = ViewBindings.findChildViewById<android.view.View>(this, R.id.buttonActionTwo) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.buttonActionTwo))
        ViewBindings.findChildViewById<android.view.View>(this, R.id.container) as LinearLayoutCompat?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.container))
        val imageViewEmpty = ViewBindings.findChildViewById<android.view.View>(this, R.id.imageViewEmpty) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.imageViewEmpty))
        val textViewDescription = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewDescription) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textViewDescription))
        val textViewTitle = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewTitle) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.textViewTitle))
        // Reached only after every lookup above found its id; a missing id throws with the
        // resource name instead.
        binding = LayoutEmptyStubViewBinding.bind(this)

        // Indices are positions within R.styleable.BraveLinView. Every attribute has an explicit
        // fallback, so anything missing from XML resets its view to hidden or WRAP_CONTENT.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.BraveLinView, 0, 0)
        // index 2: icon
        iconResource = if (ta.hasValue(2)) {
            ta.getResourceId(2, 0)
        } else {
            0
        }

        // index 3: title
        if (ta.hasValue(3)) {
            title = ta.getString(3)
        } else {
            title = null
        }

        // index 1: description
        if (ta.hasValue(1)) {
            description = ta.getString(1)
        } else {
            description = null
        }

        // index 0: button text
        if (ta.hasValue(0)) {
            button = ta.getString(0)
        } else {
            button = null
        }

        // index 5: icon width
        if (ta.hasValue(5)) {
            // getDimensionPixelSize converts the value to whole pixels; for example, 48dp on a
            // density-2 screen gives 96.
            val max = ta.getDimensionPixelSize(5, ViewGroup.LayoutParams.WRAP_CONTENT)
            binding.imageViewEmpty.layoutParams.width = max
        } else {
            binding.imageViewEmpty.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // index 4: icon height
        if (ta.hasValue(4)) {
            val max = ta.getDimensionPixelSize(4, ViewGroup.LayoutParams.WRAP_CONTENT)
            binding.imageViewEmpty.layoutParams.height = max
        } else {
            binding.imageViewEmpty.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Releases the TypedArray; it must not be read after this call.
        ta.recycle()
    }

    /**
     * Final, so subclasses keep this order: the deprecated listener is notified first, then the
     * processor. A null receiver is simply skipped. The view argument is not consulted.
     */
    final override fun onClick(v: View?) {
        braveLinViewListener?.onEmptyStubButtonClick()

        actionProcessor?.let { processor ->
            val errType = errorType
            processor.handle(ScreenEvent(errType))
        }
    }

    /**
     * Puts the drawable at the start edge, which is left in LTR and right in RTL, at its intrinsic
     * size, and clears the other three compound drawables.
     */
    fun setButtonDrawableStartResource(@DrawableRes drawableRes: Int) {
        val drawable = ContextCompat.getDrawable(context, drawableRes)
        binding.buttonAction.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
    }

    fun setButtonTextColorResource(@ColorRes colorResId: Int) {
        binding.buttonAction.setTextColor(ContextCompat.getColor(context, colorResId))
    }

    fun setButtonTint(colorStateList: ColorStateList) {
        binding.buttonAction.backgroundTintList = colorStateList
    }

    /**
     * Content fields go through the properties, so their visibility rules apply. The tint, the
     * description color and the button drawable are applied only when non-null, so a null leaves
     * whatever an earlier call set. The icon is loaded before the tint, and setIconTintResource
     * then rebuilds it so the tint lands on the new icon.
     */
    fun setData(data: BraveLinViewUiModel) {
        iconResource = data.icon

        data.iconTint?.let {
            setIconTintResource(it)
        }

        title = data.title

        description = data.description

        data.descriptionTextColor?.let {
            setDescriptionTextColor(it)
        }

        button = data.button

        data.buttonDrawableRes?.let {
            setButtonDrawableStartResource(it)
        }

        // Uses the same margin on both sides of the description.
        ViewUtils2.updateMargins(
            binding.textViewDescription,
            start = data.descriptionHorizontalMargin,
            end = data.descriptionHorizontalMargin
        )

        binding.textViewDescription.gravity = data.descriptionGravity

        // These are dimension resource ids, unlike the raw pixel sizes read in init. A null falls
        // back to WRAP_CONTENT, so every call overwrites the size.
        binding.imageViewEmpty.layoutParams.width =
            data.iconWidth?.let { resources.getDimensionPixelSize(it) } ?: WRAP_CONTENT
        binding.imageViewEmpty.layoutParams.height =
            data.iconHeight?.let { resources.getDimensionPixelSize(it) } ?: WRAP_CONTENT
    }

    fun setDescriptionTextColor(@ColorRes colorResId: Int) {
        binding.textViewDescription.setTextColor(ContextCompat.getColor(context, colorResId))
    }

    /**
     * Stores the tint, then reassigns a fresh copy from the drawable's constant state so that the
     * icon setter tints it. With no icon, nothing is redrawn and the tint applies to the next
     * icon.
     */
    fun setIconTintResource(@ColorRes colorResId: Int) {
        iconTintRes = colorResId
        icon = icon?.constantState?.newDrawable(null, null)
    }

    /**
     * Colors the description view, the same view that setDescriptionTextColor colors.
     */
    fun setTextColorResource(@ColorRes colorResId: Int) {
        binding.textViewDescription.setTextColor(ContextCompat.getColor(context, colorResId))
    }

    fun setTitleColorResource(@ColorRes colorResId: Int) {
        binding.textViewTitle.setTextColor(ContextCompat.getColor(context, colorResId))
    }

    /**
     * Changes only visibility; the click listener stays as the button setter last left it.
     */
    fun setVisibleActionButton(value: Boolean) {
        binding.buttonAction.visibility = if (value) View.VISIBLE else View.GONE
    }
}
