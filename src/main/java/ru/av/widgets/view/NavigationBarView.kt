/*
 * Builds a top bar with a title, an optional line under it, start and end icons, a search card, a
 * tag and a reset text. The constructor first applies XML attributes: the title with its style and
 * color, both icons with their tints, and a flag that lets the search card take the title's place.
 * It then gives both icons click listeners. Assigning a non-null uiModel later runs setupUiModel,
 * which reapplies most of that state, so model values override XML. Model colors and tints that
 * are null leave the earlier colors in place.
 */
package ru.av.widgets.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.events2.EventHandler
import navigation.NavigationClickListener
import ru.av.vkusomania.databinding.ViewNavigationBarBinding
import app.navigation5.NavigationBarUiModel
import ru.av.vkusomania.R
import ru.av.widget.searchcard.SearchCardView
import ru.av.widgets.tag.TagView

class NavigationBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding: ViewNavigationBarBinding

    var actionProcessor: EventHandler? = null

    /**
     * Setting null stores null and leaves the views as they are; only a non-null model reaches
     * setupUiModel.
     */
    var uiModel: NavigationBarUiModel? = null
        set(value) {
            field = value
            value?.let {
                setupUiModel(it)
            }
        }

    init {
        // inflate adds the layout's views as children of this view, which bind needs in order to
        // find them.
        inflate(context, R.layout.view_navigation_bar, this)

        binding = ViewNavigationBarBinding.bind(this)
        // A clickable root consumes taps on empty parts of the bar, so they do not reach views
        // behind it.
        binding.root.isClickable = true

        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.NavigationBarView,
            DEFAULT_VALUE,
            DEFAULT_VALUE
        )

        // Numbers are indices into the NavigationBarView styleable
        with(binding) {
            val title = styledAttributes.getString(22)
            // A missing or blank title leaves the title view with the layout's own text and
            // visibility.
            if (!title.isNullOrBlank()) {
                textViewTitleNavigationBar.text = title
                textViewTitleNavigationBar.visibility = VISIBLE
            }

            // Without attribute 21 the title uses the regular header M style.
            textViewTitleNavigationBar.setTextAppearance(
                context,
                styledAttributes.getResourceId(
                    21,
                    R.style.Text_AzbukaVkusa_Regular_Header_M
                )
            )
            // With no attribute the text appearance color stays; a non-null
            // uiModel.titleColor replaces it later.
            if (styledAttributes.hasValue(23)) {
                val titleColor = styledAttributes.getColor(23, 0)
                textViewTitleNavigationBar.setTextColor(titleColor)
            }

            // Both icons are made visible here whatever the attributes hold; setupUiModel later
            // hides an icon whose model value is null.
            val iconStart = styledAttributes.getResourceId(5, 0)
            imageViewStartElement.setImageResource(iconStart)
            imageViewStartElement.visibility = VISIBLE
            val tint = styledAttributes.getColor(6, 0)
            imageViewStartElement.setColorFilter(tint)

            val iconEnd = styledAttributes.getResourceId(3, 0)
            imageViewEndElement.setImageResource(iconEnd)
            imageViewEndElement.visibility = VISIBLE
            val tintEnd = styledAttributes.getColor(4, 0)
            imageViewEndElement.setColorFilter(tintEnd)

            // When true, the search card is shown and the title is removed from the layout; when
            // false, the reverse.
            val searchCard = styledAttributes.getBoolean(7, false)
            searchCardView.isVisible = searchCard
            textViewTitleNavigationBar.isGone = searchCard
            // After recycle the TypedArray must not be read again, so every attribute is read
            // above this line.
            styledAttributes.recycle()
        }

        // Each icon gets its own listener built from this view and a distinct index: 0 for the
        // start icon and 1 for the end icon.
        binding.imageViewStartElement.setOnClickListener(NavigationClickListener(this, 0))

        binding.imageViewEndElement.setOnClickListener(NavigationClickListener(this, 1))
    }

    /**
     * Applies the model fields in order. Visibility of the title, the subtitle, the icons and the
     * search card follows whether the matching field is non-null. Title color and icon tints
     * change only when their field is non-null. The background is always set.
     */
    private fun setupUiModel(uiModel: NavigationBarUiModel) {
        binding.run {
            setTextOrResource(textViewTitleNavigationBar, uiModel.title)
            setTextOrResource(textViewUnderTitle, uiModel.textUnderTitle)

            val iconStart = uiModel.iconStart
            imageViewStartElement.apply {
                if (iconStart != null) {
                    setImageResource(iconStart)
                }
                // A null icon hides the view and keeps its previous drawable.
                isVisible = iconStart != null
            }

            val iconEnd = uiModel.iconEnd
            imageViewEndElement.apply {
                if (iconEnd != null) {
                    setImageResource(iconEnd)
                }
                isVisible = iconEnd != null
            }

            // The card gets the model even when it is null; the next line then hides it.
            searchCardView.uiModel = uiModel.searchCardUiModel
            searchCardView.isVisible = uiModel.searchCardUiModel != null

            val textColor = uiModel.titleColor
            if (textColor != null)
                textViewTitleNavigationBar.setTextColor(textColor)

            val iconStartTint = uiModel.iconStartTint
            if (iconStartTint != null)
                imageViewStartElement.setColorFilter(iconStartTint)

            val iconEndTint = uiModel.iconEndTint
            if (iconEndTint != null)
                imageViewEndElement.setColorFilter(iconEndTint)

            tagView.uiModel = uiModel.tagView

            // Comparing with true treats null as hidden.
            textViewReset.isVisible = uiModel.isResetVisible == true

            // A null backgroundColor resets the bar to transparent instead of keeping an earlier
            // color.
            val backgroundColor = uiModel.backgroundColor ?: context.getColor(R.color.transparent)
            root.setBackgroundColor(backgroundColor)
        }
    }

    private companion object {
        private const val DEFAULT_VALUE = 0

        /**
         * Takes either a literal String or an Int string resource id. For example, an Int resource
         * id is loaded through the view's context. Null hides the view and leaves its old text.
         * Any other type shows the view with its text unchanged.
         */
        private fun setTextOrResource(view: AppCompatTextView, any: Any?) {
            view.isVisible = any != null
            when (any) {
                is String -> view.text = any
                is Int -> view.text = view.context.getString(any)
            }
        }
    }
}
