/*
 * RxJava mapping function that turns each incoming Boolean into a promo details UI model. It
 * passes the Boolean, together with the ContentDetails fixed at construction, to the view model's
 * promo details mapper.
 */
package app.carousel2;

import app.loyalty3.ContentDetails;
import app.promo.details.PromoDetailsFragmentUiModel;

public final class SectionFunction implements io.reactivex.rxjava3.functions.Function<Object, Object> {
    public final ContentDetails argument;
    public final int kind;
    public final PromoDetailsViewModel owner;

    public SectionFunction(PromoDetailsViewModel promoDetailsViewModel, ContentDetails contentDetails, int i) {
        this.kind = i;
        this.owner = promoDetailsViewModel;
        this.argument = contentDetails;
    }

    /**
     * Both switch branches call mapPromo in the same way, so the kind does not affect the result.
     * The mapper is fetched from the view model on every call.
     */
    public final PromoDetailsFragmentUiModel map(boolean z) {
        int i = this.kind;
        ContentDetails contentDetails = this.argument;
        PromoDetailsViewModel promoDetailsViewModel = this.owner;
        switch (i) {
            case 0:
                return promoDetailsViewModel.getPromoDetailsMapper().mapPromo(contentDetails, z);
            default:
                return promoDetailsViewModel.getPromoDetailsMapper().mapPromo(contentDetails, z);
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return map((Boolean) obj);
            default:
                return map((Boolean) obj);
        }
    }
}
