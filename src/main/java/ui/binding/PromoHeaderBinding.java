/*
 * Binds a promo header view tree. bind finds the header, the text above it and the text below it
 * by id under the root, in that order, and builds the binding with the root cast to LinearLayout,
 * which getRoot returns. The first lookup to yield null stops the search and leads to a
 * NullPointerException naming that view's resource.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;
import ru.av.vkusomania.R;

public final class PromoHeaderBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatTextView header;

    @NonNull
    public final AppCompatTextView textAboveHeader;

    @NonNull
    public final AppCompatTextView textBelowHeader;

    public PromoHeaderBinding(@NonNull LinearLayout root, @NonNull AppCompatTextView header,
                              @NonNull AppCompatTextView textAboveHeader, @NonNull AppCompatTextView textBelowHeader) {
        this.root = root;
        this.header = header;
        this.textAboveHeader = textAboveHeader;
        this.textBelowHeader = textBelowHeader;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static PromoHeaderBinding bind(@NonNull View rootView) {


        // Example: if the header is found but the text above is not, id still holds that second
        // id, so the message names it and the third lookup never runs.
        int id = R.id.obroRixTextViewHeader;
        AppCompatTextView header = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
            id = R.id.obroRixTextViewTextAboveHeader;
            AppCompatTextView textAboveHeader = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textAboveHeader != null) {
                id = R.id.obroRixTextViewTextBelowHeader;
                AppCompatTextView textBelowHeader = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (textBelowHeader != null) {
                    // Casting a root that is not a LinearLayout throws a ClassCastException here.
                    return new PromoHeaderBinding((LinearLayout) rootView, header, textAboveHeader, textBelowHeader);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

}
