/*
 * Holds the inputs of the create review screen, all fixed at construction: the parent component,
 * the fragment, the screen arguments and a Marker.
 */
package app.review.di;

import review.arguments.CreateReviewScreenArguments;
import app.review.parent.ParentComponent;
import app.settings3.Marker;

import ru.av.feature.productdetails.screens.createreview.CreateReviewFragment;

public final class CreateReviewModule implements CreateReviewComponent {

    public final Marker interactor;

    public final CreateReviewFragment fragment;

    public final CreateReviewScreenArguments formatter;

    public final ParentComponent parentComponent;

    /**
     * The parameters arrive in a different order from the fields: the Marker goes to interactor
     * and the screen arguments go to formatter.
     */
    public CreateReviewModule(ParentComponent parentComponent, CreateReviewFragment createReviewFragment, CreateReviewScreenArguments createReviewScreenArguments, Marker marker) {
        this.interactor = marker;
        this.fragment = createReviewFragment;
        this.formatter = createReviewScreenArguments;
        this.parentComponent = parentComponent;
    }
}
