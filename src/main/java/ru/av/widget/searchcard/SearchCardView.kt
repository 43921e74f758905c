/*
 * Shows a search card. Once a UI model is assigned, the view paints the model's optional
 * background color and puts its search text in a text field with a search icon tinted black_100. A
 * tap then sends SearchCardClicked to the event handler. The layout is inflated into this frame
 * and bound once at construction, so each later model just rebinds the same views.
 */
package ru.av.widget.searchcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.searchcard.SearchCardClicked
import app.events2.EventHandler
import ru.av.vkusomania.R
import app.search5.SearchCardUiModel
import ru.av.vkusomania.databinding.ViewSearchCardBinding
import textview.setDrawables

class SearchCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defValue: Int = DEFAULT_STYLE_ATTR
) : FrameLayout(context, attrs, defValue) {

    private val binding: ViewSearchCardBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_search_card, this)
        binding = ViewSearchCardBinding.bind(this)
    }

    var actionProcessor: EventHandler? = null

    /**
     * Assigning null keeps the last bound content on screen, because only a non-null model
     * triggers setup.
     */
    var uiModel: SearchCardUiModel? = null
        set(value) {
            field = value
            value?.let { setupWithUiModel(it) }
        }

    private fun setupWithUiModel(uiModel: SearchCardUiModel) {
        uiModel.backgroundColor?.let {
            setBackgroundColor(it)
        }
        binding.textSearch.setText(uiModel.searchText)

        // mutate() gives this view its own drawable state, so the tint does not spread to other
        // users of the same icon resource.
        val searchDrawable = ContextCompat.getDrawable(context, R.drawable.ic_24_search)?.mutate()
            ?.apply {
                DrawableCompat.setTint(this, ContextCompat.getColor(context, R.color.black_100))
            }
        binding.textSearch.setDrawables(searchDrawable)

        // The handler is read at click time, so a handler set after the model still gets clicks;
        // with none set, taps are dropped.
        setOnClickListener { actionProcessor?.handle(SearchCardClicked) }
    }

    companion object {
        private const val DEFAULT_STYLE_ATTR = 0
    }
}
