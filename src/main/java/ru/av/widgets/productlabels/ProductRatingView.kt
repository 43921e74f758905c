/*
 * Shows a product rating as either five star icons or one icon, each time followed by the number
 * as text. showRating rebuilds all children from its arguments. Icon sizes and margins are read
 * lazily from dimension resources. A click on the whole view sends ProductRatingEvent to
 * actionProcessor, if one is set.
 */
package ru.av.widgets.productlabels

import app.events2.EventHandler
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import resource.getDrawable
import product.label.ProductRatingEvent
import ru.av.vkusomania.R

/**
 * Отображение рейтинга
 */
class ProductRatingView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs,defaultFlags) {

    companion object {
        /**
         * Passed to LinearLayout as the default style attribute, so no theme attribute supplies a
         * default style.
         */
        const val defaultFlags = 0
    }

    /**
     * Receives the click event. While this is null, clicks do nothing.
     */
    var actionProcessor: EventHandler? = null

    /**
     * Dimensions and the grey color are resolved on first use and then kept for the life of the
     * view.
     */
    private val ratingImageSizeDefault by lazy {
        resources.getDimensionPixelSize(R.dimen.spacings_16)
    }
    private val ratingImageSizeLarge by lazy {
        resources.getDimensionPixelSize(R.dimen.spacings_24)
    }
    private val ratingImageMarginVertical by lazy {
        resources.getDimensionPixelSize(R.dimen.spacings_2)
    }
    private val ratingTextMarginLeft by lazy {
        resources.getDimensionPixelSize(R.dimen.spacings_4)
    }
    private val ratingLargeImageMarginRight by lazy {
        resources.getDimensionPixelSize(R.dimen.spacings_4)
    }
    private val ratingIconResId by lazy {
        R.drawable.ic_star_small
    }
    private val unselectedColor by lazy {
        ContextCompat.getColor(context, R.color.grey_80)
    }

    init {
        // The listener is on the container, so tapping any star or the number sends the same
        // event.
        setOnClickListener {
            actionProcessor?.handle(ProductRatingEvent)
        }
        gravity = Gravity.CENTER
    }

    /**
     * Изображение рейтинга
     */
    private fun createRatingIcon(isUnselected: Boolean): AppCompatImageView {
        // Every icon uses the same star drawable. Only unselected icons get the grey tint;
        // selected ones keep the drawable's own colors.
        return AppCompatImageView(context).apply {
            setImageDrawable(getDrawable(ratingIconResId, context))
            if(isUnselected) {
                imageTintList = ColorStateList.valueOf(unselectedColor)
            }
        }
    }

    /**
     * Отобразить рейтинг
     * @param rating значение рейтинга
     * @param isStars [isStars] = true -> отобразить рейтинг в виде звезд, [isStars] = false -> отобразить рейтинг как число
     */
    fun showRating(rating: Int, isStars: Boolean, isLarge: Boolean) {
        // Clears the previous icons and text, so each call shows exactly one rating.
        removeAllViews()
        val textView = AppCompatTextView(context).apply {
            text = rating.toString()
            gravity = Gravity.CENTER_VERTICAL
        }
        // Icons are square: large mode uses the bigger size for both width and height.
        val imageLayoutParams = MarginLayoutParams(
            if(isLarge) {
                ratingImageSizeLarge
            } else {
                ratingImageSizeDefault
            },
            if(isLarge) {
                ratingImageSizeLarge
            } else {
                ratingImageSizeDefault
            }
        ).apply {
            topMargin = ratingImageMarginVertical
            bottomMargin = ratingImageMarginVertical
        }
        val textViewLayoutParams = MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = ratingTextMarginLeft
        }
        textView.gravity = Gravity.CENTER_VERTICAL

        textView.setTextAppearance(R.style.Text_Roboto_Regular_Body_S_Product_Rating_View)
        if (isStars) {
            if(isLarge) {
                // Large star icons get a right gap between them. Small stars and the single icon
                // in number mode have none.
                imageLayoutParams.rightMargin = ratingLargeImageMarginRight
            }
            for(i in 0..4) {
                // Stars with an index at or above the rating are greyed. For example, rating 3
                // gives indices 0 to 2 normal and 3 to 4 grey. A rating of 5 or more greys none,
                // and 0 or less greys all.
                val isUnselected = i >= rating
                addView(createRatingIcon(isUnselected), LayoutParams(imageLayoutParams))
            }
        } else {
            // In number mode the one star is grey only when the rating is zero or negative.
            addView(createRatingIcon(rating <= 0), LayoutParams(imageLayoutParams))
        }
        // The text is added last, so the number always follows the icons.
        addView(textView, LayoutParams(textViewLayoutParams))
    }


}
