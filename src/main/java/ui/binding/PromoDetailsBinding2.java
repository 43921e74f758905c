/*
 * Binds a promo details view tree. bind looks up the description, description header and validity
 * text views under the given root, in that order, and wraps them with the root cast to
 * LinearLayout, which getRoot then returns. If any lookup yields null, bind throws a
 * NullPointerException naming the resource of the first missing view.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;
import ru.av.vkusomania.R;

public final class PromoDetailsBinding2 implements ViewBinding {
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView description;

    @NonNull
    public final AppCompatTextView descriptionHeader;

    @NonNull
    public final AppCompatTextView validity;

    public PromoDetailsBinding2(@NonNull LinearLayout rootView, @NonNull AppCompatTextView description,
                                @NonNull AppCompatTextView descriptionHeader, @NonNull AppCompatTextView validity) {
        this.rootView = rootView;
        this.description = description;
        this.descriptionHeader = descriptionHeader;
        this.validity = validity;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PromoDetailsBinding2 bind(@NonNull View rootView) {


        // id is reassigned before each lookup, so when a lookup fails it still holds the failed
        // view's id; views after it are not searched.
        int id = R.id.obroRixTextViewDescription;
        AppCompatTextView description = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (description != null) {
            id = R.id.obroRixTextViewDescriptionHeader;
            AppCompatTextView descriptionHeader = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionHeader != null) {
                id = R.id.obroRixTextViewValidity;
                AppCompatTextView validity = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (validity != null) {
                    // A root that is not a LinearLayout, or a match that is not an
                    // AppCompatTextView, ends in a ClassCastException instead.
                    return new PromoDetailsBinding2((LinearLayout) rootView, description, descriptionHeader, validity);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

}
