/*
 * FlowCollector that routes each emitted value by variant. Variants 0 and 1 cast the value to
 * Boolean and set the enabled state of requestParams' primary or secondary view. Any other variant
 * treats the value as a OneShotEvent and consumes it with a DispatchingLambda over the same
 * requestParams. Every emit returns Unit without suspending.
 */
package app.payment3;

import app.coroutines.DispatchingLambda;
import app.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class StateEmitter implements FlowCollector {
    public final int variant;
    public final RequestParams requestParams;

    public StateEmitter(RequestParams requestParams, int i) {
        this.variant = i;
        this.requestParams = requestParams;
    }

    // The variant selects which target receives the emitted value
    @Override
    public final Object emit(Object obj, Continuation $completion) {
        switch (this.variant) {
            case 0:
                // A value that is not a Boolean throws ClassCastException, and null throws
                // NullPointerException when it is unboxed.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                this.requestParams.primaryView.setEnabled(booleanValue);
                return Unit.INSTANCE;
            case 1:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                this.requestParams.secondaryView.setEnabled(booleanValue2);
                return Unit.INSTANCE;
            default:
                ((OneShotEvent) obj).consume(new DispatchingLambda(this.requestParams, 10));
                return Unit.INSTANCE;
        }
    }
}
