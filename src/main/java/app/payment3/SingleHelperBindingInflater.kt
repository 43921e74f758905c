/*
 * Inflates the single helper item layout and binds its four required child views, returning a
 * binding whose last two fields are the same ConstraintLayout root. Inflation never attaches the
 * view; the root is added to the parent afterwards only when requested. Each lookup stores its ID
 * in id before the null check, so when a view is missing the exception names the first ID that was
 * not found.
 */
package app.payment3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import spay.sdk.R
import spay.sdk.view.CardLogoCompositeView

internal object SingleHelperBindingInflater {
    fun from(layoutInflater: LayoutInflater, parentViewGroup: ViewGroup?, attachToParent: Boolean): SpayRvItemSingleHelperBinding {
        val root = layoutInflater.inflate(R.layout.spay_rv_item_single_helper, parentViewGroup, false)
        // A non-null parent is needed when attachToParent is true, because the cast throws
        // otherwise.
        if (attachToParent) (parentViewGroup as ViewGroup).addView(root)
        var id = R.id.spay_srish_aciv_helper_icon
        val spaySrishAcivHelperIcon = ViewBindings.findChildViewById<AppCompatImageView>(root, id)
        if (spaySrishAcivHelperIcon != null) {
            id = R.id.spay_srish_actv_helper_content
            val spaySrishActvHelperContent = ViewBindings.findChildViewById<AppCompatTextView>(root, id)
            if (spaySrishActvHelperContent != null) {
                id = R.id.spay_srish_actv_helper_header
                val spaySrishActvHelperHeader = ViewBindings.findChildViewById<AppCompatTextView>(root, id)
                if (spaySrishActvHelperHeader != null) {
                    // The root is cast to ConstraintLayout before the last lookup, so a root of a
                    // different type throws ClassCastException.
                    val rootLayout = root as ConstraintLayout
                    id = R.id.spay_srish_clcv_helper_icon
                    val spaySrishClcvHelperIcon = ViewBindings.findChildViewById<CardLogoCompositeView>(root, id)
                    if (spaySrishClcvHelperIcon != null) return SpayRvItemSingleHelperBinding(
                        spaySrishAcivHelperIcon,
                        spaySrishActvHelperContent,
                        spaySrishActvHelperHeader,
                        rootLayout,
                        rootLayout
                    )
                }
            }
        }

        val missingId = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }
}
