/*
 * ViewBinding holding a LinearLayout root and a title text view; getRoot returns the layout given
 * to the constructor.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

public final class LinearTextBinding implements ViewBinding {

	public final LinearLayout root;
	public final AppCompatTextView titleView;

	public LinearTextBinding(LinearLayout root, AppCompatTextView titleView) {
		this.root = root;
		this.titleView = titleView;
	}

	@Override
	public final View getRoot() {
		return this.root;
	}
}
