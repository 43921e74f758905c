/*
 * A Toolbar that inflates its own layout and draws the title in a separate text view instead of
 * the built-in one; both setTitle overloads end in that view, and its text appearance comes from
 * attribute index 0 of the AVToolbar attributes.
 */
package ru.av.widgets.navigation.toolbar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import app.ui.listeners.ToolbarStyleable
import ru.av.vkusomania.R
import search.SearchCardViewBinding

class AVToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Toolbar(context, attrs, 0) {


    private val binding: SearchCardViewBinding

    init {
        inflate(context, R.layout.toolbar_layout, this)
        // A missing title view fails construction with an exception naming the resource.
        val titleView = findViewById<AppCompatTextView>(R.id.tb_textViewTitle)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.tb_textViewTitle)
            )
        binding = SearchCardViewBinding(this, titleView)
        val typedArray = context.obtainStyledAttributes(
            attrs, ToolbarStyleable.AVToolbar,
            DEFAULT_STYLE_RES,
            DEFAULT_STYLE_RES
        )
        this.r(
            typedArray.getResourceId(
                0,
                R.style.Text_AzbukaVkusa_Regular_Label_L
            ), context
        )
        typedArray.recycle()
    }

    override fun setTitle(resId: Int) {
        title = context.getString(resId)
    }

    override fun setTitle(title: CharSequence?) {
        // The text is posted, so it appears on a later pass of the message queue rather than
        // during this call; setTitle(resId) reaches here through the title property.
        post { binding.titleView.text = title }
    }

    fun r(resId: Int, context: Context) {
        binding.titleView.setTextAppearance(resId)
    }

    override fun setTitleTextColor(color: Int) {
        binding.titleView.setTextColor(color)
    }

    companion object {
        @JvmStatic
        private val DEFAULT_STYLE_RES = 0
    }
}
