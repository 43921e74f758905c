/*
 * Draws a four-step delivery progress bar made of four status icons and three segments between
 * them, restyled each time state is assigned. Init inflates the layout and finds all seven views,
 * failing with a NullPointerException that names any missing ID. It wraps them in a binding that
 * the state setter reads. The setter tints each icon by passing the status and the icon's step
 * index to OrdinalThresholdCheck, and it picks each segment's background from the status ordinal:
 * empty before its step, filling at it, filled after it.
 */
package ru.av.feature.orderhistory.screens.details.view

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.orderdetails.state.OrderDeliveryProgressStatus
import app.orderdetails.state.OrdinalThresholdCheck
import ru.av.vkusomania.R
import survey.SurveyBinding
import androidx.core.widget.ImageViewCompat

class OrderDetailsDeliveryProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Drawables and colours are resolved once at construction and reused on every state change
     * instead of being looked up again.
     */
    private val emptySegmentDrawable = ContextCompat.getDrawable(context, R.drawable.bg_progress_segment_empty)
    private val fillingSegmentDrawable = ContextCompat.getDrawable(context, R.drawable.bg_progress_segment_filling)
    private val filledSegmentDrawable = ContextCompat.getDrawable(context, R.drawable.bg_progress_segment_filled)

    private val emptyColor: ColorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey_30))
    private val filledColor: ColorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.accent_primary))

    private val binding: SurveyBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_order_delivery_progress, this)

        val imageViewStatusCreated = ViewBindings.findChildViewById<android.view.View>(this, R.id.imageViewStatusCreated) as AppCompatImageView?
            ?: throw missingViewError(R.id.imageViewStatusCreated)
        val imageViewStatusDelivery = ViewBindings.findChildViewById<android.view.View>(this, R.id.imageViewStatusDelivery) as AppCompatImageView?
            ?: throw missingViewError(R.id.imageViewStatusDelivery)
        val imageViewStatusFinished = ViewBindings.findChildViewById<android.view.View>(this, R.id.imageViewStatusFinished) as AppCompatImageView?
            ?: throw missingViewError(R.id.imageViewStatusFinished)
        val imageViewStatusPackaging = ViewBindings.findChildViewById<android.view.View>(this, R.id.imageViewStatusPackaging) as AppCompatImageView?
            ?: throw missingViewError(R.id.imageViewStatusPackaging)
        val viewSegmentFirst = ViewBindings.findChildViewById<android.view.View>(this, R.id.viewSegmentFirst) as View?
            ?: throw missingViewError(R.id.viewSegmentFirst)
        val viewSegmentSecond = ViewBindings.findChildViewById<android.view.View>(this, R.id.viewSegmentSecond) as View?
            ?: throw missingViewError(R.id.viewSegmentSecond)
        val viewSegmentThird = ViewBindings.findChildViewById<android.view.View>(this, R.id.viewSegmentThird) as View?
            ?: throw missingViewError(R.id.viewSegmentThird)

        binding = SurveyBinding(
            this,
            imageViewStatusCreated,
            imageViewStatusDelivery,
            imageViewStatusFinished,
            imageViewStatusPackaging,
            viewSegmentFirst,
            viewSegmentSecond,
            viewSegmentThird
        )
        // Set after inflation, these override any orientation or gravity given in the XML
        // attributes passed through attrs.
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * The initializer does not run the setter, so until state is first assigned the views keep
     * whatever look the inflated layout gives them.
     */
    var state: OrderDeliveryProgressStatus = OrderDeliveryProgressStatus.EMPTY
        set(value) {
            // Icons are checked by step index in the order Created 0, Packaging 1, Delivery 2,
            // Finished 3, which differs from the order in which the binding receives them.
            field = value
            // status icon tints
            (binding.imageViewStatusCreated as AppCompatImageView).tintIconState(OrdinalThresholdCheck(value, 0))
            (binding.imageViewStatusPackaging as AppCompatImageView).tintIconState(OrdinalThresholdCheck(value, 1))
            (binding.imageViewStatusDelivery as AppCompatImageView).tintIconState(OrdinalThresholdCheck(value, 2))
            (binding.imageViewStatusFinished as AppCompatImageView).tintIconState(OrdinalThresholdCheck(value, 3))
            // progress segments between the status icons
            binding.viewSegmentFirst.background = when {
                // Segment k (1 to 3) is empty while ordinal < k, filling when ordinal equals k,
                // and filled when ordinal > k. With ordinal 2, for example, the first segment is
                // filled, the second is filling and the third is empty.
                value.ordinal < 1 -> emptySegmentDrawable
                value.ordinal < 2 -> fillingSegmentDrawable
                else -> filledSegmentDrawable
            }
            binding.viewSegmentSecond.background = when {
                value.ordinal < 2 -> emptySegmentDrawable
                value.ordinal < 3 -> fillingSegmentDrawable
                else -> filledSegmentDrawable
            }
            // The third segment becomes filled only at ordinal 4 or above; at ordinal 3 it is
            // still shown as filling.
            binding.viewSegmentThird.background = when {
                value.ordinal < 3 -> emptySegmentDrawable
                value.ordinal < 4 -> fillingSegmentDrawable
                else -> filledSegmentDrawable
            }
        }

    /**
     * When the check invoked here returns true, the icon gets the grey emptyColor; otherwise it
     * gets the accent filledColor.
     */
    private fun AppCompatImageView.tintIconState(isNotFilled: OrdinalThresholdCheck) {
        ImageViewCompat.setImageTintList(this, if (isNotFilled()) emptyColor else filledColor)
    }

    /**
     * Builds the exception instead of throwing it, so each lookup in init writes throw itself and
     * the compiler sees those vals as non-null.
     */
    private fun missingViewError(id: Int) =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
