/*
 * Lays out a header, a line of text below it, an image and an action button, and fills them from a
 * HelpWidgetUiModel. The init block inflates the layout into this view, looks up the four child
 * views, stops with an exception if any is missing, and keeps them in one binding. Assigning
 * uiModel later copies the model's header, sub-text and button text into the binding's views and
 * starts the image load. The button's click listener is attached once, during construction.
 */
package ru.av.widgets.help

import analytics.ImageLoader2
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.c_2
import com.google.android.material.button.MaterialButton
import app.events2.EventHandler
import app.melnovik.HelpWidgetUiModel
import app.profile.adapter.ItemClickListener
import ru.av.vkusomania.R
import ui.ViewUtils2
import app.ui.binding3.MultiViewBinding

class HelpWidgetView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    private val binding: MultiViewBinding

    var actionProcessor: EventHandler? = null

    var uiModel: HelpWidgetUiModel? = null
        set(value) {
            field = value
            // A null model is stored, but the views keep whatever the previous model put in them.
            value?.also { model ->
                binding.run {
                    (tagView as AutoSizeTextView).text = model.header
                    (divider as AppCompatTextView).text = model.textBelowHeader
                    (image as MaterialButton).text = model.actionButton.text
                    // Each binding field is cast to a concrete widget type here, so a field
                    // holding a different widget type throws ClassCastException when a model is
                    // set.
                    ImageLoader2.load(
                            caption as AppCompatImageView,
                            null,
                            model.imageUrl,
                            null,
                            null,
                            null,
                            null,
                            null,
                            false,
                            null,
                            null,
                            1021
                    )
                }
            }
        }

    init {
        // attachToRoot is true, so the inflated children become children of this layout, and the
        // lookups below search this view.
        LayoutInflater.from(context).inflate(R.layout.view_help_widget, this, true)

        val actionButton = c_2.m(R.id.melnoVikActionButton, this) as MaterialButton?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.melnoVikActionButton))
        val imageView = c_2.m(R.id.melnoVikImageView, this) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.melnoVikImageView))
        val textViewHeader = c_2.m(R.id.melnoVikTextViewHeader, this) as AutoSizeTextView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.melnoVikTextViewHeader))
        val textViewTextBelowHeader = c_2.m(R.id.melnoVikTextViewTextBelowHeader, this) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.melnoVikTextViewTextBelowHeader))

        // Runs only after all four lookups have returned non-null views, so the uiModel setter
        // always finds a complete binding.
        binding = MultiViewBinding(this, actionButton, imageView, textViewHeader, textViewTextBelowHeader, 6)
        actionButton.setOnClickListener(ItemClickListener(this, 24))
        ViewUtils2.roundCornersByDimen(rootView, R.dimen.help_widget_image_corners_radius, 30)
    }
}
