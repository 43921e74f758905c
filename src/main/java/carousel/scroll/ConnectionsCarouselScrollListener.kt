/*
 * Drives two stacked background images and per-item selection proportions from the horizontal
 * scroll of a snapping carousel. On each scroll it measures the snap view's offset from its snap
 * point and turns it into an alpha split between the current item and its neighbour. The same
 * split is written into a copied carousel model as selectionProportion and used to cross-fade
 * firstBackground over secondBackground. With no scroll range or fewer than two items, item 0 is
 * shown at full strength instead.
 */
package carousel.scroll

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import app.carousel.ListenableSnapHelper
import image.load
import android.graphics.scale.ImageScaleType
import kotlin.math.abs
import ru.av.widgets.carousel.connection.ConnectionsCarouselView

class ConnectionsCarouselScrollListener(
    val carouselView: ConnectionsCarouselView,
    val recyclerView: RecyclerView,
    val snapHelper: ListenableSnapHelper,
    val firstBackground: AppCompatImageView,
    val secondBackground: AppCompatImageView,
) : RecyclerView.OnScrollListener() {

    /**
     * Upper bound for both background alphas; every alpha written here is multiplied by it.
     */
    var maxAlpha = 1f

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager ?: return
        // A missing adapter counts as one item, so the early branch below handles it.
        val itemCount = this.recyclerView.adapter?.itemCount ?: 1
        if (this.recyclerView.computeHorizontalScrollRange() == 0 || itemCount < 2) {
            carouselView.uiModel?.connections?.getOrNull(0)?.backgroundImage.let { firstBackground.load(url = it, scaleType = ImageScaleType.CENTER_CROP) }
            carouselView.uiModel?.connections?.getOrNull(1)?.backgroundImage?.let { secondBackground.load(url = it, scaleType = ImageScaleType.CENTER_CROP) }
            firstBackground.alpha = (1 - 0f) * maxAlpha
            secondBackground.alpha = 0f * maxAlpha
            return
        }
        val snap = snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(snap)
        val helper = OrientationHelper.createHorizontalHelper(layoutManager)
        // Gap on each side when the snap view is centered; totalSpace 1000 and width 800 give 100.
        val centerShift = (helper.totalSpace - helper.getDecoratedMeasurement(snap)) / 2
        // The first element is the horizontal offset to the snap point, and its sign tells which
        // side the item sits on.
        val sideMargins = snapHelper.calculateDistanceToFinalSnap(layoutManager, snap)?.getOrNull(0) ?: 0
        val width = helper.getDecoratedMeasurement(snap)
        val fullFlatLength = width - centerShift * 2
        // With the numbers above (fullFlatLength 600) and sideMargins -150, this is 1 - 50/300,
        // about 0.83.
        val viewProgress = 1 - abs((abs(sideMargins) - centerShift) / (fullFlatLength / 2f))
        // The first and last items cannot be centered, so their snap distance and width are corrected
        val startCorrection = if (position == 0 && sideMargins < 0) {
            val shift = centerShift * viewProgress
            shift.toInt()
        } else 0
        val endCorrection = if (position == itemCount - 1 && sideMargins > 0) {
            val shift = centerShift * viewProgress
            shift.toInt()
        } else 0
        val correctMargins = sideMargins + startCorrection - endCorrection
        val correctWidth = width - startCorrection + endCorrection
        // Half the offset over half the width: margins -200 and width 800 give 1 - 100/400 = 0.75.
        var alpha = 1 - abs(correctMargins) * 0.5f / (correctWidth / 2f)
        // Near-settled positions count as a full selection, so a small leftover offset leaves no
        // faint second image.
        if (alpha >= 0.99 || abs(correctMargins) <= 4) alpha = 1f
        var currentPosition: Int
        val nextPosition: Int
        // A positive offset means the previous item is partly visible, so the pair moves back one
        // and alpha is flipped; margins 200 give 0.25 to position-1 and 0.75 to position.
        if (correctMargins > 0) {
            // At position 0 this is -1, and getOrNull below then finds no connection.
            currentPosition = position - 1
            nextPosition = position
            alpha = 1 - alpha
        } else {
            currentPosition = position
            nextPosition = position + 1
        }
        // Only the current and next items get non-zero proportions, and these add up to 1; every
        // other item is reset to 0.
        val newList = carouselView.uiModel?.connections?.mapIndexed { index, connectionUiModel ->
            val r = when (index) {
                currentPosition -> alpha
                nextPosition -> 1 - alpha
                else -> 0f
            }
            ConnectionUiModel(
                id = connectionUiModel.id,
                aboveHeader = connectionUiModel.aboveHeader,
                header = connectionUiModel.header,
                backgroundImage = connectionUiModel.backgroundImage,
                backgroundColor = connectionUiModel.backgroundColor,
                link = connectionUiModel.link,
                selectionProportion = r,
            )
        }
        if (newList != null) {
            carouselView.uiModel = carouselView.uiModel?.let {
                ConnectionsCarouselUiModel(
                    id = it.id,
                    title = it.title,
                    textColor = it.textColor,
                    backgroundColor = it.backgroundColor,
                    backgroundOpacity = it.backgroundOpacity,
                    detailsButton = it.detailsButton,
                    connections = newList,
                )
            }
        }
        val currentConnection = carouselView.uiModel?.connections?.getOrNull(currentPosition)
        firstBackground.load(url = currentConnection?.backgroundImage, scaleType = ImageScaleType.CENTER_CROP)
        carouselView.uiModel?.connections?.getOrNull(nextPosition)?.backgroundImage?.let { secondBackground.load(url = it, scaleType = ImageScaleType.CENTER_CROP) }
        // The first background gets alpha and the second gets 1 - alpha, both scaled by maxAlpha.
        val realANext = 1 - alpha
        firstBackground.alpha = (1 - realANext) * maxAlpha
        secondBackground.alpha = realANext * maxAlpha
    }
}
