/*
 * Draws a horizontal row of tappable star images, optionally followed by a text showing the
 * numeric rating. The constructor reads spacing, star count, both icons and the text flag from the
 * CustomRatingBar styleable. updateViews builds the children on its first call, made from
 * onFinishInflate, and on every later call only switches each star between the filled and the
 * empty icon. A tap stores the star's tag as the rating, sends it to the EventHandler as
 * RatingSelected and redraws. setRating only stores the value, so a caller must call updateViews
 * afterwards for the stars to change.
 */
package ru.av.widget.ratingbar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.events2.EventHandler
import ratingevents.RatingSelected
import ru.av.vkusomania.R
import kotlin.jvm.JvmOverloads

class CustomRatingBar @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?
) : LinearLayout(context, attrs, 0), View.OnClickListener {
  
  private var spacing: Float = 0f
  private var starCount: Int = 0
  private var filledIcon: Drawable?
  private var emptyIcon: Drawable?
  private var showRatingText: Boolean
  private var ratingText: TextView? = null
  private var rating = 0
  private var actionProcessor: EventHandler? = null

  init {
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRatingBar, 0, 0)
    spacing = if (typedArray.hasValue(3)) {
      typedArray.getDimension(3, spacing)
    } else {
      spacing
    }
    starCount = if (typedArray.hasValue(2)) {
      typedArray.getInt(2, starCount)
    } else {
      starCount
    }
    filledIcon = if (typedArray.hasValue(1)) {
      val filledIconRes = typedArray.getResourceId(1, R.drawable.ic_24_heart_filled)
      ContextCompat.getDrawable(context, filledIconRes)
    } else {
      ContextCompat.getDrawable(context, R.drawable.ic_24_heart_filled)
    }
    // Unlike filledIcon, the empty icon gets a grey SRC_IN filter, so any drawable given for it
    // shows only its shape, in that grey.
    emptyIcon = if (typedArray.hasValue(4)) {
      val favoriteIconRes = typedArray.getResourceId(4, R.drawable.ic_24_star)
      ContextCompat.getDrawable(context, favoriteIconRes)?.apply {
        colorFilter =
          PorterDuffColorFilter(ContextCompat.getColor(context, R.color.grey_70), PorterDuff.Mode.SRC_IN)
      }
    } else {
      ContextCompat.getDrawable(context, R.drawable.ic_24_star)?.apply {
        colorFilter =
          PorterDuffColorFilter(ContextCompat.getColor(context, R.color.grey_70), PorterDuff.Mode.SRC_IN)
      }
    }
    showRatingText = if (typedArray.hasValue(0)) {
      typedArray.getBoolean(0, false)
    } else {
      false
    }
    typedArray.recycle()
  }

  fun getActionProcessor() = actionProcessor

  fun setActionProcessor(actionProcessor: EventHandler?) {
    this.actionProcessor = actionProcessor
  }

  fun setRating(rating: Int) {
    this.rating = rating
  }

  fun getRating() = rating

  override fun onFinishInflate() {
    super.onFinishInflate()
    updateViews()
  }

  override fun onClick(v: View) {
    if (!isEnabled) return
    // Star tags run from 1 to starCount, so tapping the third star sets rating 3; only the stars
    // carry this listener.
    rating = v.tag as Int
    actionProcessor?.handle(RatingSelected(rating))
    updateViews()
  }

  fun updateViews() {
    val childCount = childCount
    if (childCount == 0) {
      // Half the spacing goes on each side, so a spacing of 16px gives 8px margins and 16px
      // between neighbouring stars. Every child, the rating text included, shares this one
      // LayoutParams object.
      val horizontalSpacing = (spacing / 2).toInt()
      val layoutParams = LayoutParams(
        resources.getDimensionPixelSize(R.dimen.spacings_32),
        resources.getDimensionPixelSize(R.dimen.spacings_32)
      ).apply {
        setMargins(horizontalSpacing, 0, horizontalSpacing, 0)
      }
      var i = 0
      while (i < starCount) {
        addView(ImageView(context).apply {
          this.layoutParams = layoutParams
          tag = ++i
          // This first pass shows every star empty whatever the rating is; the stars are filled
          // only on a later call.
          setImageDrawable(emptyIcon)
          setOnClickListener(this@CustomRatingBar)
        })
      }
      if (showRatingText) {
        ratingText = TextView(context).apply {
          setTextAppearance(R.style.Text_AzbukaVkusa_Regular_Header_M)
          backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey_80))
          gravity = Gravity.CENTER_VERTICAL
          this.layoutParams = layoutParams
          text = rating.toString()
        }.also(::addView)
      }
    } else {
      // The stars are children 0 until starCount, and the rating text follows them. With 5 stars
      // and rating 3, ++i yields 1 to 5, so stars 1–3 get filledIcon and stars 4–5 get emptyIcon.
      var i = 0
      while (i < starCount) {
        val imageView = getChildAt(i) as ImageView
        imageView.setImageDrawable(
          if (++i <= rating) filledIcon else emptyIcon
        )
      }
      ratingText?.text = rating.toString()
    }
  }
}
