/*
 * Holds the navigation bar's views as typed fields; the root is exposed twice, once as the View
 * that ViewBinding requires and once with its concrete layout type.
 */
package navigationbinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import ru.av.widget.searchcard.SearchCardView
import ru.av.widgets.tag.TagView

/** The views of the navigation bar (layout view_navigation_bar) that NavigationBarView finds in itself. */
internal class LocationsListBinding(
    private val rootView: ConstraintLayout,
    val guidelineEnd: Guideline,
    val guidelineStart: Guideline,
    val imageViewEndElement: AppCompatImageView,
    val imageViewStartElement: AppCompatImageView,
    val searchCardView: SearchCardView,
    val tagView: TagView,
    val textViewReset: AppCompatTextView,
    val textViewTitleNavigationBar: AppCompatTextView,
    val textViewUnderTitle: AppCompatTextView,
) : ViewBinding {
    /**
     * Meets the ViewBinding contract with the plain View type.
     */
    override fun getRoot(): View = rootView

    /**
     * This is the same object that getRoot returns, typed as ConstraintLayout for callers that
     * need its layout API.
     */
    val root: ConstraintLayout get() = rootView
}
