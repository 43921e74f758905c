package search

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding

/** The app toolbar's views (layout toolbar_layout): the toolbar and its title. */
class SearchCardViewBinding(private val rootView: Toolbar, val titleView: AppCompatTextView) : ViewBinding {
    override fun getRoot(): View = rootView
}
