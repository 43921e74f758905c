/*
 * Flow collector for a redirect activity that reacts to one-shot events. The integer type fixed at
 * construction selects which SdkSheetToggle variant is built around the activity. Each emitted
 * value is cast to OneShotEvent and handed that toggle through consume.
 */
package app.payment3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.flow.FlowCollector;
import spay.sdk.RedirectActivity;

public final class RedirectEmitter implements FlowCollector {
    public final int type;
    public final RedirectActivity activity;

    public RedirectEmitter(RedirectActivity redirectActivity, int i) {
        this.type = i;
        this.activity = redirectActivity;
    }

    @Override // app.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        int i = this.type;
        RedirectActivity redirectActivity = this.activity;
        // Type 0 passes toggle variant 1; every other type passes variant 0.
        switch (i) {
            case 0:
                ((OneShotEvent) obj).consume(new SdkSheetToggle(redirectActivity, 1));
                // Returning Unit completes the emit without suspending the collector.
                return Unit.INSTANCE;
            default:
                ((OneShotEvent) obj).consume(new SdkSheetToggle(redirectActivity, 0));
                return Unit.INSTANCE;
        }
    }
}
