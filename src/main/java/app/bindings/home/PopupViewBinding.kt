/*
 * Holds the already-found child views of the home feed's themes collection, so the code that uses
 * it reads each child as a typed property instead of looking it up by id; as a ViewBinding it only
 * has to expose the root.
 */
package app.bindings.home

import android.widget.HorizontalScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import app.bindings.ZeroStateBinding
import com.google.android.material.chip.ChipGroup
import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.widgets.feed.view.themescollection.view.ThemeProductCarouselSkeletonView

/** The views of the home feed's themes collection (layout view_theme_collection_widget), as ThemesCollectionView finds them. */
class PopupViewBinding(
    private val root: ConstraintLayout,
    val chipGroup: ChipGroup,
    val zeroState: ZeroStateBinding,
    val guideLineCenterVertical: Guideline,
    val horizontalViewChipGroup: HorizontalScrollView,
    val imageViewBannerBackground: AppCompatImageView,
    val imageViewMoreInfoBanner: AppCompatImageView,
    val recyclerViewProductLine: AvRecyclerView,
    val textViewBannerSubtitle: AppCompatTextView,
    val textViewBannerTitle: AppCompatTextView,
    val textViewMoreInfoBanner: AppCompatTextView,
    val viewThemeProductCarouselSkeleton: ThemeProductCarouselSkeletonView,
) : ViewBinding {
    /**
     * Returns the ConstraintLayout type rather than a plain View, so callers get the layout's own
     * type without a cast, while the field itself stays private.
     */
    override fun getRoot(): ConstraintLayout = root
}
