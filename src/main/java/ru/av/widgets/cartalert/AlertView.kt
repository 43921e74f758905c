/*
 * Shows an alert as a message line with an optional start icon and an action button. Its initial
 * text, icon and button label come from styled XML attributes, and assigning uiModel later
 * replaces them. A button click sends AlertClicked with the current model's id to actionProcessor,
 * and nothing is sent while either of them is null.
 */
package ru.av.widgets.cartalert

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import app.cartalert.AlertClicked
import app.events2.EventHandler
import ru.av.vkusomania.databinding.ViewAlertBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import androidx.core.content.ContextCompat
import ru.av.vkusomania.R
import alerts.AlertViewStyleable
import ui.AlertViewUiModel

class AlertView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ViewAlertBinding

    var actionProcessor: EventHandler? = null

    init {
        // The root is inflated without attaching and then added as the single child of this
        // LinearLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.view_alert, this,  /*attachToRoot*/false)
        addView(view)

        // Every child view of the layout is required; a missing one fails with its resource name
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Despite the name, this looks up the action button.
        val subtitleView = ViewBindings.findChildViewById<android.view.View>(view, R.id.cartAlertButtonAction) as MaterialButton?
            ?: throw missingView(R.id.cartAlertButtonAction)
        val titleView = ViewBindings.findChildViewById<android.view.View>(view, R.id.cartAlertTextViewMessage) as AppCompatTextView?
            ?: throw missingView(R.id.cartAlertTextViewMessage)
        binding = ViewAlertBinding.bind(view)

        // The styled attributes must be released, which happens after they are read below.
        val attributes = context.obtainStyledAttributes(
            attrs,
            AlertViewStyleable.attributes,
            defStyleAttr,
            DEFAULT_STYLE_ATTR
        )

        // The message text is replaced only when index 1 is present, and a present value that
        // reads as null becomes empty text.
        if (attributes.hasValue(1)) {
            val title = attributes.getString(1)
            titleView.text = title ?: ""
        }
        if (attributes.hasValue(0)) {
            val drawable = attributes.getDrawable(0)
            // The drawable goes to the relative start side, so it follows layout direction.
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
        }
        // Index 2 is always read, and the button shows only for a non-empty value, so a missing
        // attribute hides it.
        val subtitle = attributes.getString(2)
        subtitleView.isVisible = subtitle.isNullOrEmpty().not()
        subtitle?.takeIf { it.isNotEmpty() }?.let { subtitleView.text = it }

        attributes.recycle()

        // The id is read when the click happens, so it uses whichever model was assigned last.
        subtitleView.setOnClickListener { uiModel?.id?.let { actionProcessor?.handle(AlertClicked(it)) } }
    }

    var uiModel: AlertViewUiModel? = null
        set(value) {
            field = value

            // A null model leaves the XML-supplied content in place.
            if (value != null) {
                val titleView = binding.cartAlertTextViewMessage
                // A non-null plain message takes precedence over spannedMessage.
                titleView.text = value.message ?: value.spannedMessage
                // The start drawable is always reset, so a model without drawableRes removes any
                // earlier icon.
                titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    value.drawableRes?.let { ContextCompat.getDrawable(context, it) },
                    null,
                    null,
                    null,
                )
                val subtitleView = binding.cartAlertButtonAction
                // A blank label hides the button, though that label is still written into it on
                // the next line.
                subtitleView.isVisible = value.buttonText.isNullOrBlank().not()
                value.buttonText?.let { subtitleView.text = it }
            }
        }

    companion object {
        const val DEFAULT_STYLE_ATTR = 0
    }
}
