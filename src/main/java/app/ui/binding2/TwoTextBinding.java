/*
 * ViewBinding over two text views with no separate container; getRoot returns primaryText, so the
 * first text view serves as the root.
 */
package app.ui.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

public final class TwoTextBinding implements ViewBinding {

	public final AppCompatTextView primaryText;
	public final AppCompatTextView secondaryText;

	public TwoTextBinding(AppCompatTextView primaryText, AppCompatTextView secondaryText) {
		this.primaryText = primaryText;
		this.secondaryText = secondaryText;
	}

	@Override
	public final View getRoot() {
		return primaryText;
	}
}
