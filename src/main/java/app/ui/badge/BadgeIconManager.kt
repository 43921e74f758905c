/*
 * Styles tab bar items for the selected or unselected state and switches each one between its
 * static icon and its Lottie animation. updateBadgeView picks the accent or grey color and applies
 * it to the icon tint, both Lottie views and the label. It also swaps in the matching drawable
 * when one is registered. Nothing in this class fills the public maps; updateBadgeView only reads
 * iconResources.
 */
package app.ui.badge

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import ru.av.vkusomania.R
import tabbar.BadgeViewHolder

class BadgeIconManager {
    /** Each tab's views, by its menu item id. */
    val badgeViewsById = mutableMapOf<Int, BadgeViewHolder>()
    /** The count each tab's badge last showed, by its menu item id. */
    val animatedTabsBadges = mutableMapOf<Int, Int?>()
    private val colorCache = mutableMapOf<Int, Int>()
    /**
     * Per item id, first is the unselected drawable and second the optional selected one.
     */
    val iconResources = mutableMapOf<Int, Pair<Int, Int?>>()
    private val animationResources = mutableMapOf<Int, Pair<Int, Int>>()
    private val activeColorRes = R.color.accent_secondary
    private val inactiveColorRes = R.color.grey_70

    fun updateBadgeView(holder: BadgeViewHolder, context: Context, isSelected: Boolean, itemId: Int) {
        val colorRes = if (isSelected) activeColorRes else inactiveColorRes

        holder.imageViewIcon.imageTintList = ContextCompat.getColorStateList(context, colorRes)

        val icons = iconResources[itemId]
        // A missing pair or a null drawable keeps the current image; selected with Pair(a, null)
        // leaves the icon as it is.
        val drawableRes = if (isSelected) icons?.second else icons?.first
        drawableRes?.let {
            holder.imageViewIcon.setImageDrawable(ContextCompat.getDrawable(context, it))
        }

        applyTintToAnimation(holder.animationViewIcon, colorRes)
        applyTintToAnimation(holder.animationViewLoading, colorRes)

        holder.labelText.setTextColor(ContextCompat.getColor(context, colorRes))
    }

    /**
     * Only one of the two shows: true shows the animation, false the static icon. The loading
     * animation is not touched.
     */
    fun toggleIconViews(holder: BadgeViewHolder, isAnimating: Boolean) {
        holder.imageViewIcon.visibility = if (isAnimating) View.GONE else View.VISIBLE
        holder.animationViewIcon.visibility = if (isAnimating) View.VISIBLE else View.GONE
    }

    fun applyTintToAnimation(view: LottieAnimationView, colorRes: Int) {
        val tintColor = ContextCompat.getColor(view.context, colorRes)
        val colorFilter = PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP)
        // KeyPath("**") matches every layer, so SRC_ATOP recolors all drawn content with the tint
        // while keeping its alpha.
        view.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER) { colorFilter }
    }
}
