/*
 * Holds the carousel's views, each found once and kept in a public field for Java callers, beside
 * the root they sit under; the ViewBinding interface exposes that root to code that handles any
 * binding.
 */
package viewbinding

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.av.widgets.cards.hybridofferpart.HybridOfferPartView
import ru.av.widgets.headerview.view.HeaderView

/** The views of the hybrid offer carousel (view_hybrid_offer_details_carousel), as HybridOfferDetailsCarouselView finds them. */
class OfferCardBinding(
    private val rootView: View,
    @JvmField val headerView: HeaderView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val descriptionView: AppCompatTextView,
    @JvmField val descriptionTitleView: AppCompatTextView,
    @JvmField val hyperlinkView: AppCompatTextView,
    @JvmField val singlePartView: HybridOfferPartView,
) : ViewBinding {

    /**
     * Returns the root view given to the constructor, so the binding's user attaches or measures
     * that view and reaches its children through the fields.
     */
    override fun getRoot(): View = rootView
}
