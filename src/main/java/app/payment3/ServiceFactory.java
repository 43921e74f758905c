/*
 * Supplier that builds one of five services around the value pulled from a wrapped provider. The
 * integer type fixed at construction picks both how that value is cast and which object wraps it.
 * Each get call fetches a fresh value from the provider and returns a new wrapper, so nothing is
 * cached here.
 */
package app.payment3;

import java.util.Map;

import app.inject.Supplier;
import app.provider.Provider2;

public final class ServiceFactory implements Supplier {
    public final int type;
    public final Provider2 source;

    public ServiceFactory(Provider2 source, int type) {
        this.type = type;
        this.source = source;
    }

    @Override
    public final Object get() {
        int i = this.type;
        Provider2 provider2 = this.source;
        // Types 0 and 2 need a CardListSource, type 1 a Map, and type 3 and any other a
        // PaymentStateSink.
        switch (i) {
            case 0:
                // A provider value of another type throws ClassCastException at this cast.
                CardListSource cardListSource = (CardListSource) provider2.get();
                return new CardListProvider(cardListSource);
            case 1:
                Map map = (Map) provider2.get();
                return new MapViewModelFactory(map);
            case 2:
                CardListSource cardListSource2 = (CardListSource) provider2.get();
                return new ListCardsUseCase(cardListSource2);
            case 3:
                PaymentStateSink paymentStateSink = (PaymentStateSink) provider2.get();
                return new DynatraceUtil(paymentStateSink);
            // Any type outside 0 to 3, including negatives, lands here.
            default:
                PaymentStateSink paymentStateSink2 = (PaymentStateSink) provider2.get();
                return new SPayDataStatus(paymentStateSink2);
        }
    }
}
