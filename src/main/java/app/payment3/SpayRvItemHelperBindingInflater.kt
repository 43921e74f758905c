/*
 * Inflates the spay_rv_item_helper layout and builds a SpayRvItemHelperBinding from its child
 * views, stopping at the first one that is absent. Each required id is passed to c_2.m with the
 * root view, and each result is null-checked in turn. The first null result throws a
 * NullPointerException naming that id's resource name. Whether the root is added to the parent
 * depends on the third argument.
 */
package app.payment3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.c_2
import kotlin.jvm.functions.Function3
import spay.sdk.R
import spay.sdk.view.CardLogoCompositeView

object SpayRvItemHelperBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, SpayRvItemHelperBinding> {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): SpayRvItemHelperBinding {
        // The layout is inflated with attachToRoot false, so the root view itself is returned. It
        // is added to the parent only when p3 is true, in which case p2 must not be null.
        val rootView = p1.inflate(R.layout.spay_rv_item_helper, p2, false)
        if (p3) {
            p2!!.addView(rootView)
        }
        // Id of the view being looked up, reported when that view is missing
        var viewId = R.id.spay_srih_aciv_helper_icon
        val spay_srih_aciv_helper_icon: AppCompatImageView? = c_2.m(viewId, rootView) as AppCompatImageView?
        if (spay_srih_aciv_helper_icon != null) {
            viewId = R.id.spay_srih_actv_helper_content
            val spay_srih_actv_helper_content: AppCompatTextView? = c_2.m(viewId, rootView) as AppCompatTextView?
            if (spay_srih_actv_helper_content != null) {
                viewId = R.id.spay_srih_actv_helper_header
                val spay_srih_actv_helper_header: AppCompatTextView? = c_2.m(viewId, rootView) as AppCompatTextView?
                if (spay_srih_actv_helper_header != null) {
                    // The root is cast to ConstraintLayout and passed twice, filling two fields of
                    // the binding.
                    val cl_content_wrapper: ConstraintLayout = rootView as ConstraintLayout
                    // This id is checked, but its view is not passed into the binding. A missing
                    // view here throws with its own id rather than viewId.
                    val spay_srih_clcv_helper_icon: android.view.View? = c_2.m(R.id.spay_srih_clcv_helper_icon, rootView) as CardLogoCompositeView?
                    if (spay_srih_clcv_helper_icon == null) {
                        val missingId: String = rootView.resources.getResourceName(R.id.spay_srih_clcv_helper_icon)
                        throw NullPointerException("Missing required view with ID: " + missingId)
                    }
                    return SpayRvItemHelperBinding(spay_srih_aciv_helper_icon,
                        spay_srih_actv_helper_content, spay_srih_actv_helper_header,
                        cl_content_wrapper, cl_content_wrapper)
                }
            }
        }
        // This is reached only when one of the first three results is null, and viewId then holds
        // that id. For example, it holds the content id if the icon was found but the content was
        // not.
        val missingId: String = rootView.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: " + missingId)
    }
}
