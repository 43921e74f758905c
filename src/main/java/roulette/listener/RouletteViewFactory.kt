/*
 * Builds the child views of a roulette wheel: a cursor image pinned to the top centre, and
 * clickable text items. Each view is added to the wheel as soon as it is created, so every call
 * adds one more child and returns a view that already has a parent.
 */
package roulette.listener

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.profile.adapter.ItemClickListener
import ru.av.roulettewheel.view.RouletteWheelView
import ru.av.vkusomania.R

class RouletteViewFactory(
        private val context: Context,
        private val wheelView: RouletteWheelView
) {
    /**
     * Calling this twice leaves two cursors on the wheel.
     */
    fun getCircleCursor(): ImageView = ImageView(context).apply {
        layoutParams = FrameLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.roulette_cursor_width),
                resources.getDimensionPixelSize(R.dimen.roulette_cursor_height)
        ).apply {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            topMargin = resources.getDimensionPixelSize(R.dimen.roulette_cursor_padding_top)
        }
        setImageResource(R.drawable.ic_roulette_cursor)
        // The view now has the wheel as its parent, so adding it to another parent without
        // removing it first throws.
        wheelView.addView(this)
    }

    fun getRouletteItem(): TextView{
        return TextView(context).apply {
            gravity = Gravity.CENTER
            setTextAppearance(R.style.Text_AzbukaVkusa_Regular_Header_M)
            // Long labels wrap to at most two lines, and any remaining text is cut with an
            // ellipsis.
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            setOnClickListener(ItemClickListener(wheelView, 11))
            wheelView.addView(this)
        }
    }
}
