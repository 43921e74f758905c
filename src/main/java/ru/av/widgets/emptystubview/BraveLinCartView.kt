/*
 * Extends BraveLinView with a cart-action button and a favorites button, each driven by its text
 * property. Each setter also fixes the icon at the end, shows the button only for non-blank text,
 * and then attaches a BraveLinClickListener with index 0 for the cart and 1 for favorites.
 * setFavoritesButtonVisible can later override the favorites visibility.
 */
package ru.av.widgets.emptystubview

import androidx.core.content.ContextCompat

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

import androidx.core.view.isVisible

import app.bravelin.BraveLinClickListener
import app.events2.EventHandler

import com.google.android.material.button.MaterialButton

import kotlin.jvm.JvmOverloads

import ru.av.vkusomania.R

class BraveLinCartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BraveLinView(context, attrs, 0) {

    var actionCartProcessor: EventHandler? = null

    /**
     * Reading returns the button's current text; assigning null or blank text hides it and skips
     * attaching the click listener.
     */
    override var button: CharSequence?
        get() = binding.buttonActionCart.text
        set(value) {
            with(binding.buttonActionCart) {
                icon = ContextCompat.getDrawable(context, R.drawable.ic_24_search)
                iconGravity = MaterialButton.ICON_GRAVITY_END
                text = value
                isVisible = !value.isNullOrBlank()
                if (isVisible) {
                    setOnClickListener(BraveLinClickListener(this@BraveLinCartView, 0))
                }
            }
        }

    var buttonToFavorites: CharSequence?
        get() = binding.buttonActionTwo.text
        set(value) {
            with(binding.buttonActionTwo) {
                icon = ContextCompat.getDrawable(context, R.drawable.ic_24_heart_filled)
                iconGravity = MaterialButton.ICON_GRAVITY_END
                // Only the favorites icon gets an explicit tint; the cart icon keeps its default.
                iconTint = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.accent_secondary)
                )
                text = value
                isVisible = !value.isNullOrBlank()
                if (isVisible) {
                    setOnClickListener(BraveLinClickListener(this@BraveLinCartView, 1))
                }
            }
        }

    /**
     * Null leaves visibility unchanged; otherwise the value holds until the next buttonToFavorites
     * assignment recomputes it from the text.
     */
    fun setFavoritesButtonVisible(value: Boolean?) {
        if (value != null) {
            binding.buttonActionTwo.isVisible = value
        }
    }
}
