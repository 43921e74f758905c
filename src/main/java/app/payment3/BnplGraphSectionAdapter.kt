/*
 * List adapter for BNPL graph section rows with no click handler passed to the base adapter. Each
 * view holder inflates the section item layout, takes the section image from it, and wraps the
 * root FrameLayout and the image in an ImageBinding.
 */
package app.payment3

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import spay.sdk.R

internal class BnplGraphSectionAdapter(diffUtilCallback: BnplGraphDiffUtilCallback) :
    ClickableListAdapter<ConstructRequestKeySource, BnplSectionViewHolder>(null, diffUtilCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BnplSectionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.spay_rv_item_bnpl_graph_section, parent, false)
        val sectionId = R.id.spay_sribgs_section
        val sectionImage: AppCompatImageView? = com.bumptech.glide.c_2.m(sectionId, view)
        // A null section image throws with the id's resource name in the message, so a binding is
        // never built without its image.
        if (sectionImage == null) {
            val resourceName = view.resources.getResourceName(sectionId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val itemViewBinding = ImageBinding(view as FrameLayout, sectionImage)
        return BnplSectionViewHolder(itemViewBinding)
    }
}
