/*
 * An AppBarLayout that moves the top system window inset into its top padding. When its height is
 * unconstrained, it sizes itself to the total height of its children plus padding. It can also
 * load a background image from a URL, cropped to fill the layout.
 */
package ru.av.widgets.appbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import com.google.android.material.appbar.AppBarLayout
import images.loadImage
import app.ui.image.BackgroundImageTarget
import android.graphics.scale.ImageScaleType
import androidx.core.view.children

class ImageAwareAppBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppBarLayout(context, attrs, 0) {

    override fun dispatchApplyWindowInsets(windowInsets: WindowInsets?): WindowInsets? {
        // Only the top padding changes, and null insets leave the padding as it is. Super is not
        // called, so the insets are returned without being passed on to the children here.
        windowInsets?.let { insets ->
            setPadding(
                paddingLeft,
                insets.systemWindowInsetTop,
                paddingRight,
                paddingBottom
            )
        }
        return windowInsets
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // If we have this mode, let the AppBarLayout's children to decide its size
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // For example, top padding 24, bottom padding 0 and children measuring 56 and 48 give
            // an exact height of 128. The first super call is needed so the children have measured
            // heights to add up.
            val newHeight = children
                .run { paddingTop + paddingBottom + sumOf(View::getMeasuredHeight) }
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY),
            )
        } else {
            // Otherwise use the provided height spec
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setBackgroundImageUrl(imageUrl: String) {
        loadImage(
            context,
            imageUrl = imageUrl,
            scaleType = ImageScaleType.CENTER_CROP,
            target = BackgroundImageTarget(this, this),
        )
    }
}
