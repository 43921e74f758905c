/*
 * A LinearLayout holding an icon and a label whose text switches between expanded and collapsed
 * text. The expanded setter marks the icon as selected, so a selector drawable can change its
 * look, and shows the text that matches the state. Each text setter only updates the label when
 * its state is the current one. init inflates and binds both child views, then applies the styled
 * attributes.
 */
package ru.av.feature.productdetails.widgets

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.bindings.ZeroStateBinding
import ru.av.vkusomania.R
import styleable.Styleables
import androidx.core.widget.ImageViewCompat

class ExpandableLabel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): LinearLayout(context, attrs, 0) {

	private val binding: ZeroStateBinding

	/**
	 * The initial false does not run the setter, so before init the label holds only what the
	 * layout gives it.
	 */
	var expanded: Boolean = false
		set(value) {
			field = value
			(binding.subtitleView as AppCompatImageView).isSelected = value
			(binding.titleView as AppCompatTextView).text = if (value) expandedText else collapsedText
		}

	var expandedText: String = ""
		set(value) {
			field = value
			if (expanded) {
				(binding.titleView as AppCompatTextView).text = value
			}
		}

	var collapsedText: String = ""
		set(value) {
			field = value
			if (!expanded) {
				(binding.titleView as AppCompatTextView).text = value
			}
		}

	init {
		// Inflated without attaching and then added with addView, which gives the same tree as
		// attaching during inflation.
		val root = LayoutInflater.from(context).inflate(R.layout.view_expand_label, this, false)
		addView(root)
		// Both child views are required; a missing one fails with the resource name of its id
		val iconView = ViewBindings.findChildViewById<android.view.View>(root, R.id.imageViewExpandCollapseIcon) as AppCompatImageView?
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.imageViewExpandCollapseIcon))
		val labelView = ViewBindings.findChildViewById<android.view.View>(root, R.id.textViewExpandCollapseLabel) as AppCompatTextView?
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.textViewExpandCollapseLabel))
		binding = ZeroStateBinding(root as LinearLayout, iconView, labelView, 6)
		context.obtainStyledAttributes(
			attrs,
			Styleables.ExpandableLabel,
			0,
			0,
		).run {
			// The indices point into Styleables.ExpandableLabel. Because expanded is still false
			// here, setting both texts shows only collapsedText, and expandedText is stored until
			// expanded becomes true.
			if (hasValue(1)) {
				expandedText = getString(1) ?: ""
			}
			if (hasValue(0)) {
				collapsedText = getString(0) ?: ""
			}
			if (hasValue(4)) {
				labelView.setTextAppearance(getResourceId(4, R.style.Text_Roboto_Regular_Body_S_Expandable_Label))
			} else {
				labelView.setTextAppearance(R.style.Text_Roboto_Regular_Body_S_Expandable_Label)
			}
			if (hasValue(2)) {
				iconView.setImageResource(getResourceId(2, R.drawable.selector_arrow_collapse_expand))
			} else {
				iconView.setImageResource(R.drawable.selector_arrow_collapse_expand)
			}
			if (hasValue(3)) {
				// The tint is applied only when the attribute resolves to a non-null colour list.
				getColorStateList(3)?.let {
					ImageViewCompat.setImageTintList(iconView, it)
				}
			}
			// The TypedArray must not be read after recycle.
			recycle()
		}
	}
}
