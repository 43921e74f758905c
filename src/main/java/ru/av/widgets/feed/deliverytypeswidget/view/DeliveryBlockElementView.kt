/*
 * Shows one delivery-option tile, switching between a delivery layout (time text, header, icon)
 * and a service layout (header, image) by the type of the assigned uiModel. The constructor
 * inflates the layout, checks that each required child exists, binds it and rounds the image and
 * background corners; after that, each uiModel assignment rewrites the visible content.
 */
package ru.av.widgets.feed.deliverytypeswidget.view

import app.util.view.ViewUtils2
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import androidx.viewbinding.ViewBindings

import images.loadImage

import app.model3.Delivery
import app.model3.OptionItem
import app.model3.Service2 as Service

import ru.av.vkusomania.databinding.ViewDeliveryBlockElementBinding

import ru.av.vkusomania.R

internal class DeliveryBlockElementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0) {

    private val binding: ViewDeliveryBlockElementBinding

    /**
     * Each branch sets the visibility of all five swapped views, so a tile reused for the other
     * type keeps none of the previous type's views; null leaves the previous content showing.
     */
    var uiModel: OptionItem? = null
        set(value) {
            field = value

            if (value != null) {
                when (value) {
                    is Delivery -> {
                        val deliveryTimeText = binding.deliveryTimeText as TextView
                        val textViewDeliveryType = binding.textViewDeliveryType as TextView
                        val iconView = binding.iconView as ImageView

                        deliveryTimeText.visibility = View.VISIBLE
                        textViewDeliveryType.visibility = View.VISIBLE
                        iconView.visibility = View.VISIBLE

                        (binding.textViewServiceType as TextView).visibility = View.GONE
                        (binding.imageView as ImageView).visibility = View.GONE

                        (binding.deliveryTimeText as TextView).text = value.deliveryTimeText
                        binding.viewBackgroundColor.setBackgroundColor(value.backgroundColor)
                        textViewDeliveryType.text = value.getHeader()
                        iconView.loadImage(resource = value.icon)
                        // The outline follows isSelected only at assignment time, so a selection
                        // change shows only after a new model is assigned.
                        binding.viewSelectedOutline.isVisible = value.isSelected()
                    }

                    is Service -> {
                        (binding.deliveryTimeText as TextView).visibility = View.GONE
                        (binding.textViewDeliveryType as TextView).visibility = View.GONE
                        (binding.iconView as ImageView).visibility = View.GONE

                        val textViewServiceType = binding.textViewServiceType as TextView
                        val imageView = binding.imageView as ImageView

                        textViewServiceType.visibility = View.VISIBLE
                        imageView.visibility = View.VISIBLE

                        textViewServiceType.text = value.getHeader()
                        // A Service without a backgroundColor falls back to the accent_primary
                        // colour.
                        binding.viewBackgroundColor.setBackgroundColor(value.backgroundColor ?: resources.getColor(R.color.accent_primary))
                        binding.viewSelectedOutline.isVisible = value.isSelected()
                        // Loaded from a URL with a thumbnail and ic_24_image as placeholder, while
                        // the Delivery icon comes from a resource.
                        imageView.loadImage(
                            url = value.imageUrl,
                            thumbnail = value.thumbnail,
                            placeholder = R.drawable.ic_24_image,
                        )
                    }
                }
            }
        }

    init {
        // Inflates into this view itself, so the layout's views become children that the lookups
        // below can find.
        LayoutInflater.from(context).inflate(R.layout.view_delivery_block_element, this)

        // Builds the error for an absent child, naming it by its resource name.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

        // Each required child is looked up and cast; a missing one throws before bind runs, so the
        // failure names the exact view.
        val deliveryTimeText = ViewBindings.findChildViewById<android.view.View>(this, R.id.deliveryTimeText) as TextView?
            ?: throw missingView(R.id.deliveryTimeText)
        val iconView = ViewBindings.findChildViewById<android.view.View>(this, R.id.iconView) as ImageView?
            ?: throw missingView(R.id.iconView)
        val imageView = ViewBindings.findChildViewById<android.view.View>(this, R.id.imageView) as ImageView?
            ?: throw missingView(R.id.imageView)
        val textViewDeliveryType = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewDeliveryType) as TextView?
            ?: throw missingView(R.id.textViewDeliveryType)
        val textViewServiceType = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewServiceType) as TextView?
            ?: throw missingView(R.id.textViewServiceType)
        val viewBackgroundColor = ViewBindings.findChildViewById<android.view.View>(this, R.id.viewBackgroundColor)
            ?: throw missingView(R.id.viewBackgroundColor)
        val viewSelectedOutline = ViewBindings.findChildViewById<android.view.View>(this, R.id.viewSelectedOutline)
            ?: throw missingView(R.id.viewSelectedOutline)

        // bind reads the same children that were just checked.
        binding = ViewDeliveryBlockElementBinding.bind(this)

        // Only the image and background get rounded corners; the other looked-up locals serve just
        // as presence checks.
        ViewUtils2.applyCornerRadius(imageView, R.dimen.delivery_block_element_image_corner_radius)
        ViewUtils2.applyCornerRadius(viewBackgroundColor, R.dimen.delivery_block_element_background_corner_radius)
    }
}
