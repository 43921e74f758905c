/*
 * Skeleton placeholder for a single catalog item. It inflates the item skeleton layout into itself
 * and puts its direct Skeleton children into the list that SkeletonHost drives. Every shimmer
 * getter returns a fixed value, and every setter only forwards to SkeletonHost's own
 * implementation.
 */
package ru.av.feature.redeembonuspoints.screens.prilelia.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import ru.av.vkusomania.R
import com.faltenreich.skeletonlayout.mask.SkeletonShimmerDirection
import com.faltenreich.skeletonlayout.Skeleton
import app.ui.skeleton.SkeletonHost
import androidx.core.view.children

class PrileLiaItemSkeletonView @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
) :
  ConstraintLayout(context, attributeSet, 0), SkeletonHost {

  /**
   * Declared above init on purpose: Kotlin runs property initializers and init blocks in source
   * order, so moving this below init would make it null there.
   */
  override val skeletons: MutableList<Skeleton> = mutableListOf()

  init {
    inflate(context, R.layout.view_redeem_catalog_item_skeleton, this)
    // Only direct children are collected; a Skeleton nested deeper in the layout is not animated.
    skeletons += this.children.filterIsInstance<Skeleton>()
  }

//<editor-fold desc="Shimmer">
  override var showShimmer: Boolean
    get() = true
    set(value) {
      super.showShimmer = value
    }

  override var maskColor: Int
    get() = Color.WHITE
    set(value) {
      super.maskColor = value
    }

  override var maskCornerRadius: Float
    get() = 10F
    set(value) {
      super.maskCornerRadius = value
    }

  override var shimmerColor: Int
    get() = Color.WHITE
    set(value) {
      super.shimmerColor = value
    }

  override var shimmerAngle: Int
    get() = 0
    set(value) {
      super.shimmerAngle = value
    }

  /**
   * Two seconds per shimmer pass.
   */
  override var shimmerDurationInMillis: Long
    get() = 2_000
    set(value) {
      super.shimmerDurationInMillis = value
    }

  override var shimmerDirection: SkeletonShimmerDirection
    get() = SkeletonShimmerDirection.LEFT_TO_RIGHT
    set(value) {
      super.shimmerDirection = value
    }
//</editor-fold>
}
