/*
 * Builds one row showing a present. The constructor inflates the row layout, looks up each
 * required child by ID, and then fills the image, description and tag from the given
 * PresentUiModel. Nothing is stored after init, so showing another present needs a new row.
 */
package app.present.view

import images.loadImage
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import android.graphics.scale.ImageScaleType
import syleno.PresentUiModel
import ru.av.vkusomania.R
import ru.av.widgets.tag.TagView

class PresentRowView(context: Context, present: PresentUiModel)
	: ConstraintLayout(context, null, 0, 0) {

	init {
		// Passing this as the root attaches the inflated children directly to this view, which
		// lets the lookups below find them.
		LayoutInflater.from(context).inflate(R.layout.view_present_row, this)

		// Every child of the inflated layout is required; a missing one fails with its resource name
		fun missingView(id: Int) =
			NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

		// The barrier is only checked for presence, and the lookup result is discarded.
		ViewBindings.findChildViewById<android.view.View>(this, R.id.barrierImageEnd) as Barrier?
			?: throw missingView(R.id.barrierImageEnd)
		val imageViewSyleNo = ViewBindings.findChildViewById<android.view.View>(this, R.id.imageViewSyleNo) as ImageView?
			?: throw missingView(R.id.imageViewSyleNo)
		val tagViewPresent = ViewBindings.findChildViewById<android.view.View>(this, R.id.tagViewPresent) as TagView?
			?: throw missingView(R.id.tagViewPresent)
		val textViewPresentDescription = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewPresentDescription) as AppCompatTextView?
			?: throw missingView(R.id.textViewPresentDescription)

		// Loads the present's image URL with center-crop scaling; all other arguments are null or
		// false.
		imageViewSyleNo.loadImage(
			null, present.image.url, null, null, null, null, null, false, null, ImageScaleType.CENTER_CROP
		)
		// Sets the color only when one is given, converted with toInt(); otherwise the layout's
		// text color stays.
		present.descriptionTextColor?.let { textViewPresentDescription.setTextColor(it.toInt()) }
		textViewPresentDescription.text = present.description
		tagViewPresent.uiModel = present.presentTag
	}
}
