package ru.av.widgets.imageview.badge

import androidx.core.content.ContextCompat

import images.loadImage
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import ru.av.vkusomania.databinding.ViewIconBinding
import ru.av.vkusomania.R
import app.util.view.ViewUtils2
import visibility.VisibilityType

/**
 * Wraps the inflated view_icon layout, which holds an image, a caption and a cutout background. A
 * fire badge is drawn on top when showExpiresBadge is set.
 */
class IconView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val binding: ViewIconBinding

    /**
     * Only ordinals 0 and 1 are handled. Any other value leaves the caption's visibility
     * unchanged, so the enum order matters.
     */
    var setVisibilityType: VisibilityType = VisibilityType.FOR_OTHERS
        set(value) {
            field = value
            when (value.ordinal) {
                0 -> (binding.textSubscription as AppCompatTextView).visibility = View.VISIBLE
                1 -> (binding.textSubscription as AppCompatTextView).visibility = View.GONE
            }
        }

    /**
     * Built once at construction at the drawable's intrinsic size. Bitmap.createBitmap throws if
     * that size is not positive, for example -1 for drawables without an intrinsic size.
     */
    private val badgeBitmap = ContextCompat.getDrawable(context, R.drawable.ic_16_fire)!!.let { drawable ->
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        when (drawable) {
            is BitmapDrawable -> {
                val bitmap = drawable.bitmap ?: throw IllegalArgumentException("bitmap is null")
                // A BitmapDrawable's bitmap is reused as is when it already has the intrinsic
                // size. Otherwise a scaled copy is made.
                if (width == bitmap.width && height == bitmap.height) bitmap else
                    Bitmap.createScaledBitmap(bitmap, width, height, true)
            }
            else -> Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { bitmap ->
                val canvas = Canvas(bitmap)

                // setBounds below changes this drawable object, so the current bounds are saved to
                // be put back.
                val rectBounds = drawable.bounds
                val left = rectBounds.left
                val top = rectBounds.top
                val right = rectBounds.right
                val bottom = rectBounds.bottom

                drawable.setBounds(0, 0, width, height)
                drawable.draw(canvas)
                drawable.setBounds(left, top, right, bottom) // restore the original bounds
            }
        }
    }

    /**
     * Turns on the background cutout and invalidates this view, so onDraw adds or drops the badge
     * at the same time.
     */
    var showExpiresBadge = false
        set(value) {
            field = value
            (binding.viewBackground as CutoutView).showCutout = value
            invalidate()
        }

    init {
        // With attachToRoot false, inflate returns the layout root itself. The cast to
        // ConstraintLayout below therefore requires the layout root to be one.
        val view: View = LayoutInflater.from(context).inflate(R.layout.view_icon, this, false)
        addView(view)

        val imageView = ViewBindings.findChildViewById<android.view.View>(view, R.id.subscriptionItemSubscriptionImageView) as BadgeImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.subscriptionItemSubscriptionImageView))
        val textView = ViewBindings.findChildViewById<android.view.View>(view, R.id.textSubscription) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textSubscription))
        val backgroundView = ViewBindings.findChildViewById<android.view.View>(view, R.id.viewBackground) as CutoutView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.viewBackground))

        binding = ViewIconBinding.bind(view as ConstraintLayout)
        // A FrameLayout skips onDraw by default, and the badge is only drawn there.
        setWillNotDraw(false)
        ViewUtils2.applyCornerRadius(imageView, resources.getDimension(R.dimen.subscription_item_corner_radius))
        // The property initializer does not run the setter, so this assignment is what first
        // applies the caption visibility.
        setVisibilityType = VisibilityType.FOR_OTHERS
    }

    fun setDrawable(@DrawableRes drawableResId: Int) = setDrawable(ContextCompat.getDrawable(context, drawableResId))

    /**
     * Passing null clears the image.
     */
    fun setDrawable(drawable: Drawable?) {
        (binding.subscriptionItemSubscriptionImageView as BadgeImageView).setImageDrawable(drawable)
    }

    fun setDrawable(imageUrl: String) {
        binding.subscriptionItemSubscriptionImageView.loadImage(url = imageUrl)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showExpiresBadge) {
            val image = binding.subscriptionItemSubscriptionImageView as BadgeImageView
            // The badge's right edge lines up with the image's right edge at the top. For example,
            // image left 8 and width 64 with a badge width of 16 give x = 56.
            canvas.drawBitmap(badgeBitmap, (image.left + image.width).toFloat() - badgeBitmap.width, 0f, null)
        }
    }

    /**
     * Sends the colour to the image instead of this FrameLayout. The cutout background is coloured
     * through setupBackgroundColor instead.
     */
    override fun setBackgroundColor(color: Int) {
        (binding.subscriptionItemSubscriptionImageView as BadgeImageView).setBackgroundColor(color)
    }

    fun setText(text: String) {
        (binding.textSubscription as AppCompatTextView).text = text
    }

    fun setupBackgroundColor(color: Int) {
        (binding.viewBackground as CutoutView).setupBackgroundColor(color)
    }
}
