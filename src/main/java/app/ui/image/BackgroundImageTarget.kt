/*
 * Receives image load results as a BitmapTarget and shows them in one of two places, chosen by the
 * constructor. Kind 0 sets an app bar layout's background, and kind 1 sets the end drawable of a
 * radio button inside a radio group. Each constructor sets kind, host and target together, and
 * every callback casts host and target by kind. onBitmapReady hands the bitmap to applyBitmap for
 * both kinds, while onLoadFailure acts only for kind 0.
 */
package app.ui.image

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatRadioButton
import android.graphics.scale.BitmapTarget
import radio.RadioSelectionUIModel
import ru.av.vkusomania.R
import ru.av.widgets.appbar.ImageAwareAppBarLayout
import ru.av.widgets.radio.AVRadioGroup

class BackgroundImageTarget : BitmapTarget {

    @JvmField val kind: Int
    @JvmField val host: LinearLayout
    @JvmField val target: Any

    /**
     * Both arguments are app bar layouts: host receives the background, and target supplies the
     * resources for the drawable.
     */
    constructor(layout: ImageAwareAppBarLayout, host: ImageAwareAppBarLayout) : super() {
        this.kind = 0
        this.host = host
        this.target = layout
    }

    constructor(group: AVRadioGroup, selection: RadioSelectionUIModel) : super() {
        this.kind = 1
        this.host = group
        this.target = selection
    }

    override fun onLoadFailure() {
        when (kind) {
            0 -> (host as ImageAwareAppBarLayout).setBackgroundResource(R.color.accent_secondary)
            else -> {}
        }
    }

    override fun onBitmapReady(resource: Any?) {
        when (kind) {
            0 -> applyBitmap(resource as Bitmap)
            else -> applyBitmap(resource as Bitmap)
        }
    }

    fun applyBitmap(bitmap: Bitmap) {
        when (kind) {
            0 -> {
                val layout = host as ImageAwareAppBarLayout
                layout.setBackground(BitmapDrawable((target as ImageAwareAppBarLayout).getResources(), bitmap))
            }
            else -> {
                val group = host as AVRadioGroup
                val selection = target as RadioSelectionUIModel
                val buttonId = selection.id
                // The button is found by selection.id, and if no child has that id the bitmap is
                // dropped.
                group.findViewById<AppCompatRadioButton>(buttonId)?.let { radio ->
                    radio.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, BitmapDrawable(radio.getResources(), bitmap), null)
                }
            }
        }
    }
}
