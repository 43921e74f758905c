/*
 * Placeholder product card that only inflates the skeleton layout into itself when constructed.
 */
package ru.av.widgets.productcard

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ru.av.vkusomania.R

class ProductCardSkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    init {
        inflate(context, R.layout.view_product_card_skeleton, this)
    }
}
