// Stand-in for the chat SDK's star rating view (the SDK is not served by any registry): a row of
// `scale` marks, those up to the rate filled; a tapped mark reports its number to the listener.
package edna.chatcenter.ui.visual.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import edna.chatcenter.ui.R

class Rating @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun interface CallBackListener {
        fun onRatingClick(ratingCount: Int)
    }

    private var listener: CallBackListener? = null

    /** Shows [scale] marks, the first [rate] of them filled (none for a rate below 1). */
    fun initRating(context: Context, rate: Int, scale: Int) {
        removeAllViews()
        for (mark in 1..scale) {
            addView(ImageView(context).apply {
                setImageResource(if (mark <= rate) R.drawable.ecc_ic_star_full else R.drawable.ecc_ic_star_empty)
                contentDescription = mark.toString()
                setOnClickListener { view -> listener?.let { a(this@Rating, mark, it, view) } }
            })
        }
    }

    fun setListenerClick(callBackListener: CallBackListener?) {
        listener = callBackListener
    }

    companion object {
        /** A tap on the mark [ratingValue]. */
        @JvmStatic
        fun a(rating: Rating, ratingValue: Int, listener: CallBackListener, view: View) {
            listener.onRatingClick(ratingValue)
        }
    }
}
