package ru.av.core.presentation.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

/**
 * Scales and shifts the visible children by their distance from the centre after every scroll and
 * layout.
 */
class CenterZoomLinearLayoutManager @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0,
  /**
   * @see applyCenterZoom
   */
  private val scaleReduction: Float = .5f,
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

  //region CenterZoomLinearLayoutManager
  /**
   * Определяет дистанцию (в радиусах видимой части RecyclerView),
   * на протяжении которой будет применяться скейлинг.
   *
   * > Например, если это значение равно 1.5, скейлинг будет производится,
   * > пока элемент находится в пределах [0; половина видимой части * 1.5].
   */
  private val zoomRange: Float = 1.5f

  /**
   * Определяет зону активации элемента в списке: элемент считается активным, если расстояние
   * от его центра до центра видимой части меньше его собственного размера, умноженного на это значение.
   */
  private val activationRatio: Float = 0.3f
  //endregion

  //region CenterZoom
  private fun applyCenterZoom() {
    when(orientation) {
      HORIZONTAL -> {
        val parentCenter = width / 2f
        // Расстояние, дальше которого в обе стороны от центра примененение скейла не идет
        val maxDistanceFromCenter = parentCenter * zoomRange
        for (i in 0 until childCount) {
          with(getChildAt(i) as View) {
            val childCenter = (getDecoratedLeft(this) + getDecoratedRight(this)) / 2f
            // The clamp keeps the scale at or above 1 - scaleReduction. For example, width 1000
            // gives parentCenter 500 and a maximum of 750. A child centred at 125 is 375 away, so
            // its scale is 1 - 375 * 0.5 / 750 = 0.75.
            val distanceFromCenter = maxDistanceFromCenter.coerceAtMost(abs(parentCenter - childCenter))
            // Inside with(View), width is the child's own width, so activation means being within
            // 30% of the child's size from the centre.
            isActivated = distanceFromCenter < width * activationRatio
            // Вычисление необходимого значения скейла
            val scale = 1f - distanceFromCenter * scaleReduction / maxDistanceFromCenter
            this.scaleX = scale
            this.scaleY = scale
            // После скейла размер View меняется, поэтому необходимо сместить её для того,
            // чтобы прижать к нужной стороне
            val originalWidth = width.toFloat()
            // The child is shifted by half the width it lost, toward the centre. At scale 0.75, a
            // 200 px child moves 25 px.
            val horizontalTranslation = (originalWidth - scale * originalWidth) / 2f
            translationX = when {
              childCenter < parentCenter -> horizontalTranslation  // левее центра
              childCenter > parentCenter -> -horizontalTranslation // правее центра
              else -> 0f                                           // по центру
            }
          }
        }
      }
      VERTICAL -> {
        val parentCenter = height / 2f
        // Расстояние, дальше которого в обе стороны от центра примененение скейла не идет
        val maxDistanceFromCenter = parentCenter * zoomRange
        for (i in 0 until childCount) {
          with(getChildAt(i) as View) {
            val childCenter = (getDecoratedTop(this) + getDecoratedBottom(this)) / 2f
            val distanceFromCenter = maxDistanceFromCenter.coerceAtMost(abs(parentCenter - childCenter))
            // Here height is the child's own height, just as width is in the horizontal branch.
            isActivated = distanceFromCenter < height * activationRatio
            // Вычисление необходимого значения скейла
            val scale = 1f - distanceFromCenter * scaleReduction / maxDistanceFromCenter
            this.scaleX = scale
            this.scaleY = scale
            // После скейла размер View меняется, поэтому необходимо сместить её для того,
            // чтобы прижать к нужной стороне
            val originalHeight = height.toFloat()
            // Same shift as the horizontal case, applied along the vertical axis.
            val verticalTranslation = (originalHeight - scale * originalHeight) / 2f
            translationY = when {
              childCenter < parentCenter -> verticalTranslation  // выше центра
              childCenter > parentCenter -> -verticalTranslation // ниже центра
              else -> 0f                                         // по центру
            }
          }
        }
      }
    }
  }
  //endregion

  //region LinearLayoutManager
  override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
    // Zoom is reapplied after the children have moved, and the scrolled distance is returned
    // unchanged.
    return super
      .scrollVerticallyBy(dy, recycler, state)
      .apply { applyCenterZoom() }
  }

  override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
    return super
      .scrollHorizontallyBy(dx, recycler, state)
      .apply { applyCenterZoom() }
  }

  override fun onLayoutCompleted(state: RecyclerView.State?) {
    super.onLayoutCompleted(state)
    // This also covers layouts that happen without any scroll, such as the first pass.
    applyCenterZoom()
  }
  //endregion
}
