/*
 * Skeleton placeholder for the whole redeem catalog. Its constructor inflates the catalog skeleton
 * layout, then collects the Skeletons among its direct children and among the children of the
 * inner list container into the list that SkeletonHost drives. The shimmer getters return
 * constants, and the setters forward to SkeletonHost.
 */
package ru.av.feature.redeembonuspoints.screens.prilelia.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ru.av.vkusomania.R
import com.faltenreich.skeletonlayout.mask.SkeletonShimmerDirection
import com.faltenreich.skeletonlayout.Skeleton
import ru.av.vkusomania.databinding.ViewRedeemCatalogSkeletonBinding as CardBinding
import app.ui.skeleton.SkeletonHost
import androidx.core.view.children

class PrileLiaSkeletonView : ConstraintLayout, SkeletonHost {
  @JvmOverloads
  constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
  ) : super(context, attributeSet, 0) {
    // The two-argument inflate attaches the layout to this view, which lets the binding below bind
    // to this.
    LayoutInflater.from(context).inflate(R.layout.view_redeem_catalog_skeleton, this)
    val binding = CardBinding.bind(
      this
    )
    // The view's own top-level Skeletons.
    skeletons += this.children.filterIsInstance<Skeleton>()
    // One level deeper: the rows of the list container, which the line above does not reach.
    skeletons += binding.linearLayoutListSkeleton.children
      .filterIsInstance<Skeleton>()
  }

  /**
   * Declared below the constructor, but a secondary constructor's body runs after all property
   * initializers, so the list already exists when the constructor fills it.
   */
  override val skeletons: MutableList<Skeleton> = mutableListOf()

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
