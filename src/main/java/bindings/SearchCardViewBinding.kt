package bindings

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

/** The search card's views (layout view_search_card), found by SearchCardView in itself; [kind] is the shrunk binding's variant. */
class SearchCardViewBinding(private val rootView: FrameLayout, val textSearch: AppCompatTextView, kind: Int) : ViewBinding {
    override fun getRoot(): View = rootView
}
