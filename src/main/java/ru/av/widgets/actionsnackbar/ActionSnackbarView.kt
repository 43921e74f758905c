/*
 * Fills a snackbar content view from a CartClearData: color theme, an optional countdown timer,
 * message, action text, icon and action styling. setData drives the private setters in a fixed
 * order. setShowProgress records progressVisible first, and the maxProgress and progress setters
 * then skip all view updates while it is false. The ContentViewCallback hooks are empty, so this
 * view adds no enter or exit animation of its own.
 */
package ru.av.widgets.actionsnackbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import ru.av.vkusomania.databinding.LayoutActionSnackbarViewBinding
import androidx.core.content.ContextCompat
import images.loadImage
import imageloading.tintWith
import ru.av.vkusomania.R
import com.google.android.material.snackbar.ContentViewCallback
import app.style.CartClearData
import app.style.SnackbarColorTheme
import utils.resolveColor
import utils.resolveDrawable
import viewext.setRoundedRadius

class ActionSnackbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0), ContentViewCallback {

    /**
     * Last value passed to the progress setter. It is stored before the visibility check, so it
     * survives while the timer is hidden, and the timer text is printed from it.
     */
    @JvmField
    var progressValue: Int = 0

    @JvmField
    val binding: LayoutActionSnackbarViewBinding

    /**
     * Written by setShowProgress and set to true in init. While it is false, the maxProgress and
     * progress setters return without touching the timer views.
     */
    @JvmField
    var progressVisible: Boolean

    var message: CharSequence?
        get() = (binding.textViewMessage as AppCompatTextView).text
        set(value) {
            (binding.textViewMessage as AppCompatTextView).text = value
        }

    var action: CharSequence?
        get() = (binding.buttonAction as AppCompatTextView).text
        set(value) {
            (binding.buttonAction as AppCompatTextView).text = value
        }

    init {
        // Inflated with this as root and attached, so the layout's children become children of
        // this ConstraintLayout and the binding is made on this.
        LayoutInflater.from(context).inflate(R.layout.layout_action_snackbar_view, this)
        binding = LayoutActionSnackbarViewBinding.bind(this)
        // Children may draw into the padding area instead of being clipped at it.
        clipToPadding = false
        setRoundedRadius(R.dimen.action_snackbar_corner_radius)
        progressVisible = true
    }

    override fun animateContentIn(delay: Int, duration: Int) {}

    override fun animateContentOut(delay: Int, duration: Int) {}

    fun setData(data: CartClearData) {
        setStateColorTheme(data.colorTheme)
        setShowProgress(data.showProgress)
        // These run after setShowProgress, so they are applied only while this data shows the
        // progress. A null max becomes 0, which hides the timer views.
        maxProgress = data.maxProgress ?: 0
        progress = data.progress ?: 0
        val messageText = data.messageText
        val messageResId = data.messageResId
        // A resource id wins over plain text: a set messageResId gives its string, otherwise
        // messageText is used, which may be null.
        message = messageResId?.let {
            context.getString(it)
        } ?: messageText
        val actionResId = data.actionResId
        // The action has no plain-text source. Without actionResId the action text becomes null,
        // and the button is hidden at the end of setData.
        val action = actionResId?.let {
            context.getString(it)
        }
        this.action = action
        val imageUrl = data.iconUrl
        val imageRes = data.iconResId
        // The URL takes precedence over the resource id; with a URL, the drawable branch and its
        // tinting never run.
        if (imageUrl != null) {
            setImageUrl(imageUrl)
        } else if (imageRes != null) {
            val resolvedDrawable = resolveDrawable(imageRes, context)
            // When resolveDrawable returns null, null is still set on the image view below, which
            // clears it.
            if (resolvedDrawable != null) {
                val iconTintResId = data.iconTintResId
                // A direct color resource wins over a theme attribute. If neither is set, the
                // drawable is shown untinted.
                if (iconTintResId != null) {
                    resolvedDrawable.tintWith(ContextCompat.getColor(context, iconTintResId))
                } else {
                    val iconTintAttrResId = data.iconTintAttrResId
                    if (iconTintAttrResId != null) {
                        val colorResId = resolveColor(iconTintAttrResId, context)
                        resolvedDrawable.tintWith(colorResId)
                    }
                }
            }
            (binding.imageView as AppCompatImageView).setImageDrawable(resolvedDrawable)
        }
        data.actionIconResId?.let {
            val imageViewAction = binding.imageViewAction as AppCompatImageView
            imageViewAction.isVisible = true
            imageViewAction.setImageDrawable(ContextCompat.getDrawable(context, it))
        }
        // Setting a background color also rounds the button to corner_radius_8 and switches its
        // text to white_100.
        data.actionBackgroundResId?.let {
            val buttonAction = binding.buttonAction as AppCompatTextView
            buttonAction.setBackgroundColor(ContextCompat.getColor(context, it))
            buttonAction.setRoundedRadius(R.dimen.corner_radius_8)
            buttonAction.setTextColor(ContextCompat.getColor(context, R.color.white_100))
        }
        (binding.imageView as AppCompatImageView).isVisible = imageRes != null || imageUrl != null
        (binding.textViewMessage as AppCompatTextView).isVisible = messageResId != null || messageText != null
        (binding.buttonAction as AppCompatTextView).isVisible = actionResId != null
    }

    // The timer views are only touched while the progress is shown
    var maxProgress: Int
        get() = (binding.progressBarTimer as ProgressBar).max
        set(value) {
            // Example: data with showProgress false and maxProgress 30 leaves the bar's max
            // unchanged, because the setter returns here first.
            if (!progressVisible) {
                return
            }
            val progressBarTimer = binding.progressBarTimer as ProgressBar
            progressBarTimer.max = value
            // maxProgress is read back from the bar that was just updated. A max of 0 hides both
            // the bar and the timer text.
            progressBarTimer.isVisible = maxProgress > 0
            (binding.textViewTimer as AppCompatTextView).isVisible = maxProgress > 0
        }

    var progress: Int
        get() = (binding.progressBarTimer as ProgressBar).progress
        set(value) {
            progressValue = value
            if (!progressVisible) {
                return
            }
            (binding.progressBarTimer as ProgressBar).setProgress(value, true)
            (binding.textViewTimer as AppCompatTextView).text = progressValue.toString()
        }

    private fun setImageUrl(value: String) {
        (binding.imageView as AppCompatImageView)
            .loadImage(url = value, placeholder = R.drawable.ic_24_image)
    }

    /**
     * Shows or hides the bar and the timer text together. The saved flag then gates the two timer
     * setters.
     */
    private fun setShowProgress(value: Boolean) {
        progressVisible = value
        (binding.textViewTimer as AppCompatTextView).isVisible = progressVisible
        (binding.progressBarTimer as ProgressBar).isVisible = progressVisible
    }

    /**
     * Both arguments are color resource ids, resolved here, not color ints.
     */
    fun applyColors(backgroundColor: Int, textColor: Int) {
        binding.root.setBackgroundColor(ContextCompat.getColor(context, backgroundColor))
        (binding.textViewMessage as AppCompatTextView).setTextColor(ContextCompat.getColor(context, textColor))
    }

    /**
     * Any theme other than ERROR, null included, gets the grey background with white text. ERROR
     * gets the alert background with grey text.
     */
    private fun setStateColorTheme(theme: SnackbarColorTheme?) {
        if (theme == SnackbarColorTheme.ERROR) {
            applyColors(R.color.alert_error_bg, R.color.grey_90)
        } else {
            applyColors(R.color.grey_90, R.color.white_100)
        }
    }
}
