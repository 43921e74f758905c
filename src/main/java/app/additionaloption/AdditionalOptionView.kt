/*
 * Wraps an inflated option row in a LinearLayout, binds its checkbox and title view into a
 * ZeroStateBinding once at construction, and copies an OptionUiModel's title and checked flag onto
 * them each time uiModel is assigned. Callers observe the checkbox through
 * setCheckBoxStateChangedListener.
 */
package app.additionaloption

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.bindings.ZeroStateBinding
import app.ui.model2.OptionUiModel
import ru.av.vkusomania.R

class AdditionalOptionView(context: Context) : LinearLayout(context, null, 0, 0) {
    val binding: ZeroStateBinding

    var uiModel: OptionUiModel? = null
        set(value) {
            field = value
            // Assigning null only stores it, so the previous title and checked state stay on
            // screen.
            if (value != null) setupUiModel(value)
        }

    init {
        // The row is inflated with attachToRoot false and added by hand, so view is the inflated
        // root itself, which the lookups and the LinearLayoutCompat cast below need.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_additional_option, this, false)
        addView(view)

        // Both child views are required; the first missing one is reported by its resource name
        var missingId = R.id.checkBoxAdditionalOption
        var inflated: ZeroStateBinding? = null
        val checkBox = ViewBindings.findChildViewById<android.view.View>(view, R.id.checkBoxAdditionalOption) as AppCompatCheckBox?
        if (checkBox != null) {
            // Moving missingId on here makes a failure after the checkbox was found report the
            // title's id instead.
            missingId = R.id.textViewTitleAdditionalOption
            val titleView = ViewBindings.findChildViewById<android.view.View>(view, R.id.textViewTitleAdditionalOption) as AppCompatTextView?
            if (titleView != null) {
                inflated = ZeroStateBinding(view as LinearLayoutCompat, checkBox, titleView, 0)
            }
        }
        // Any missing child leaves inflated null, so construction fails here with a
        // NullPointerException naming the resource.
        if (inflated == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        this.binding = inflated
    }

    private fun setupUiModel(uiModel: OptionUiModel) {
        (binding.titleView as AppCompatTextView).text = uiModel.title
        (binding.subtitleView as AppCompatCheckBox).isChecked = uiModel.isChecked
    }

    /**
     * CompoundButton fires this listener on programmatic changes too, so assigning uiModel after
     * registering it calls the listener whenever isChecked actually changes.
     */
    fun setCheckBoxStateChangedListener(listener: CompoundButton.OnCheckedChangeListener) {
        (binding.subtitleView as AppCompatCheckBox).setOnCheckedChangeListener(listener)
    }
}
