/*
 * A ConstraintLayout that inflates a barcode layout, draws a barcode string as a bitmap sized to
 * itself and shows a card number whose text, visibility and color can be set. Each setter stores
 * its value in a private field, read back by the matching getter, and pushes it to a child view.
 * The barcode bitmap is rebuilt on every layout pass from the current width and height, and
 * directly in setBarcode once the view has a size.
 */
package ru.av.widgets.loyaltycard.barcode

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import androidx.core.content.ContextCompat
import ru.av.vkusomania.databinding.ViewBarcodeBinding
import ru.av.vkusomania.R
import analytics.sap.createBarcodeBitmap

class BarcodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0) {

    private val binding: ViewBarcodeBinding

    init {
        // Inflating with this as root makes the layout's views children of this view, which the
        // lookups and bind below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_barcode, this)
        // A missing child fails construction with a NullPointerException naming the resource,
        // before the binding is created.
        val barcodeBackground = ViewBindings.findChildViewById<android.view.View>(this, R.id.barcodeBackground) as AppCompatImageView?
            ?: throw missingViewError(R.id.barcodeBackground)
        val barcodeTextBackground = ViewBindings.findChildViewById<android.view.View>(this, R.id.barcodeTextBackground)
            ?: throw missingViewError(R.id.barcodeTextBackground)
        val textViewBarcode = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewBarcode) as MaterialTextView?
            ?: throw missingViewError(R.id.textViewBarcode)
        binding = ViewBarcodeBinding.bind(this)
    }

    private fun missingViewError(id: Int) =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    fun getBarcode() = barcode

    fun setBarcode(barcode: String?) {

        // Setting the same value, null included, returns early and skips the relayout and the
        // bitmap rebuild.
        if (barcode == this.barcode) {
            return
        }

        this.barcode = barcode

        requestLayout()

        // Before the first layout width and height are 0, so drawing waits for onLayout.
        if (width != 0 && height != 0) {
            (binding.barcodeBackground as AppCompatImageView).setImageBitmap(
                this.barcode?.let {
                    createBarcodeBitmap(
                        requestedWidth = width,
                        requestedHeight = height,
                        data = it
                    )
                }
            )
        }
    }

    private var barcode: String? = null

    fun getCardNumber() = cardNumber

    fun setCardNumber(cardNumber: String?) {
        this.cardNumber = cardNumber
        (binding.textViewBarcode as MaterialTextView).text = cardNumber
    }

    private var cardNumber: String? = null

    fun getCardNumberIsVisible() = cardNumberIsVisible

    fun setCardNumberIsVisible(isVisible: Boolean) {
        this.cardNumberIsVisible = isVisible
        // The number and its background are shown or hidden together.
        binding.textViewBarcode.isVisible = isVisible
        binding.barcodeTextBackground.isVisible = isVisible
    }

    private var cardNumberIsVisible: Boolean = false

    fun getCardNumberColor() = cardNumberColor

    fun setCardNumberColor(@ColorRes color: Int?) {
        this.cardNumberColor = color
        // A null color is stored but leaves the current text color in place.
        color?.let {
            (binding.textViewBarcode as MaterialTextView).setTextColor(ContextCompat.getColor(context, it))
        }
    }

    private var cardNumberColor: Int? = null

    fun getBarcodeColor() = barcodeColor

    fun setBarcodeColor(@ColorRes color: Int?) {
        this.barcodeColor = color
        // With ADD, the color is added to each pixel: black bars take the given color, white stays
        // white.
        color?.let {
            (binding.barcodeBackground as AppCompatImageView).setColorFilter(
                ContextCompat.getColor(context, it),
                PorterDuff.Mode.ADD
            )
        }
    }

    private var barcodeColor: Int? = null

    /**
     * A null barcode clears the image; otherwise the bitmap is redrawn at the size just laid out.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {

        super.onLayout(changed, left, top, right, bottom)

        (binding.barcodeBackground as AppCompatImageView).setImageBitmap(
            barcode?.let {
                createBarcodeBitmap(
                    requestedWidth = width,
                    requestedHeight = height,
                    data = it
                )
            }
        )
    }
}
