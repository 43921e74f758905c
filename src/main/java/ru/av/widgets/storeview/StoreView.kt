/*
 * Renders one store card with a clear icon, title, availability label, address, tag and a list of
 * description rows. Construction inflates the layout into the view, finds the six children into a
 * private binding and wires the clear icon to the action processor. Each non-null model assigned
 * later refreshes every child from that model. The action processor can be set at any time, since
 * the click listener reads it only when the icon is tapped.
 */
package ru.av.widgets.storeview

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.AutoSizeableTextView
import androidx.core.widget.TextViewCompat
import androidx.viewbinding.ViewBindings
import androidx.core.content.ContextCompat
import app.events2.EventHandler
import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.vkusomania.R
import ru.av.widgets.tag.TagView
import ru.av.widgets.warning.WarningView
import store.ClickEventDefault
import store.FormModel
import store.StoreDescriptionAdapter

class StoreView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet, 0) {

    private val binding: SurveyBinding
    /**
     * One adapter instance lives as long as the view and receives every new descriptions list, so
     * rows are updated in place rather than by building a new adapter.
     */
    private val adapter = StoreDescriptionAdapter()

    /**
     * A null model leaves the last rendered state on screen; nothing is cleared.
     */
    var uiModel: FormModel? = null
        set(value) {
            field = value
            if (value != null) {
                setupWithUiModel(value)
            }
        }

    /**
     * Each call sets every child, so no value from an earlier model survives a later one.
     */
    private fun setupWithUiModel(uiModel: FormModel) {
        with(binding.clearView as ImageView) {
            isVisible = uiModel.isClearVisible
        }

        with(binding.titleView as AppCompatTextView) {
            text = uiModel.title
        }

        // Availability picks both text and colour together: available shows the available label in
        // accent_primary, otherwise the unavailable label in grey_70.
        with(binding.availableView as AppCompatTextView) {
            if (uiModel.isAvailable) {
                setText(R.string.store_view_available_label_text)
                setTextColor(ContextCompat.getColor(context, R.color.accent_primary))
            } else {
                setText(R.string.store_view_unavailable_label_text)
                setTextColor(ContextCompat.getColor(context, R.color.grey_70))
            }
        }

        // Null or empty addresses hide the line instead of showing a blank row.
        with(binding.addressView as AppCompatTextView) {
            text = uiModel.address
            isVisible = !uiModel.address.isNullOrEmpty()
        }

        // The tag is hidden for a null or empty tag, but its auto-size setup still runs on every
        // model.
        with(binding.availableTag as TagView) {
            text = uiModel.tag
            isVisible = !uiModel.tag.isNullOrEmpty()
            // From API 27 (O_MR1) up the compat helper sets uniform auto-size; below that it is
            // applied only if TagView implements AutoSizeableTextView, and otherwise the text
            // keeps a fixed size. Either way the text size may vary from 5 sp to 20 sp in 1 sp
            // steps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    this,
                    5,
                    20,
                    1,
                    TypedValue.COMPLEX_UNIT_SP
                )
            } else if (this is AutoSizeableTextView) {
                setAutoSizeTextTypeUniformWithConfiguration(
                    5,
                    20,
                    1,
                    TypedValue.COMPLEX_UNIT_SP
                )
            }
        }

        // The list is hidden when descriptions are null or empty, yet the list is still submitted,
        // so the adapter's old rows are replaced.
        with(binding.descriptionsView as AvRecyclerView) {
            isVisible = !uiModel.descriptions.isNullOrEmpty()
            setAdapter(this@StoreView.adapter)
            this@StoreView.adapter.submitList(uiModel.descriptions)
        }
    }

    /**
     * Read only by the clear icon's click listener; while it is null, taps on the icon do nothing.
     */
    var actionProcessor: EventHandler? = null

    /**
     * The layout is inflated straight into this ConstraintLayout, so the lookups search this view
     * itself.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_store, this)
        // Each lookup that finds no view throws a NullPointerException naming the missing resource
        // ID; a view of the wrong type fails the cast instead.
        val clearView = ViewBindings.findChildViewById<android.view.View>(this, R.id.imageViewClear) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.imageViewClear)
            )
        val descriptionsView = ViewBindings.findChildViewById<android.view.View>(this, R.id.recyclerStoreDescriptions) as AvRecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.recyclerStoreDescriptions)
            )
        val addressView = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewStoreAddress) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.textViewStoreAddress)
            )
        val availableTag = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewStoreAvailable) as TagView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.textViewStoreAvailable)
            )
        val titleView = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewStoreTitle) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.textViewStoreTitle)
            )
        val availableView = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewStoreAvailability) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.textViewStoreAvailability)
            )
        binding = SurveyBinding(
            this,
            clearView,
            descriptionsView,
            addressView,
            availableTag,
            titleView,
            availableView,
        )
        // Only the clear icon gets a click listener here: its tap goes to the card's action processor.
        clearView.setOnClickListener { actionProcessor?.handle(ClickEventDefault) }
    }

    /** The card's views (layout view_store), found in itself. */
    private class SurveyBinding(
        val root: StoreView,
        val clearView: ImageView,
        val descriptionsView: AvRecyclerView,
        val addressView: AppCompatTextView,
        val availableTag: TagView,
        val titleView: AppCompatTextView,
        val availableView: AppCompatTextView,
    )
}
