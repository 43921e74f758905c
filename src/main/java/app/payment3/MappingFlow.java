/*
 * Flow2 decorator: collect subscribes to the wrapped upstream flow with a CardsStateMapper built
 * around the downstream collector, so upstream values reach that mapper instead of going straight
 * to the collector. The variant fixed at construction only chooses the number passed to
 * CardsStateMapper.
 */
package app.payment3;

import app.flow.Flow2;
import app.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class MappingFlow implements Flow2 {
    /**
     * Chosen at construction and read on every collect; it never changes afterwards.
     */
    public final int variant;
    public final Flow2 flow;

    /**
     * Arguments come as (flow, variant), the reverse of the field declaration order.
     */
    public MappingFlow(Flow2 flow, int i) {
        this.variant = i;
        this.flow = flow;
    }

    // Wraps the collector in a CardsStateMapper of the same variant
    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (this.variant) {
            case 0:
                Object collect = this.flow.collect(new CardsStateMapper(collector, 0), continuation);
                // If the upstream call returns the COROUTINE_SUSPENDED marker, that marker is
                // passed back so the caller suspends and later resumes through the continuation;
                // any other result means collection finished, so Unit is returned instead.
                return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
            case 1:
                Object collect2 = this.flow.collect(new CardsStateMapper(collector, 1), continuation);
                return collect2 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect2 : Unit.INSTANCE;
            case 2:
                Object collect3 = this.flow.collect(new CardsStateMapper(collector, 2), continuation);
                return collect3 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect3 : Unit.INSTANCE;
            case 3:
                Object collect4 = this.flow.collect(new CardsStateMapper(collector, 3), continuation);
                return collect4 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect4 : Unit.INSTANCE;
            case 4:
                Object collect5 = this.flow.collect(new CardsStateMapper(collector, 4), continuation);
                return collect5 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect5 : Unit.INSTANCE;
            case 5:
                Object collect6 = this.flow.collect(new CardsStateMapper(collector, 5), continuation);
                return collect6 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect6 : Unit.INSTANCE;
            case 6:
                Object collect7 = this.flow.collect(new CardsStateMapper(collector, 6), continuation);
                return collect7 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect7 : Unit.INSTANCE;
            case 7:
                Object collect8 = this.flow.collect(new CardsStateMapper(collector, 7), continuation);
                return collect8 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect8 : Unit.INSTANCE;
            case 8:
                Object collect9 = this.flow.collect(new CardsStateMapper(collector, 8), continuation);
                return collect9 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect9 : Unit.INSTANCE;
            // Any variant not matched above, negative or greater than 8 (for example -1 or 12), is
            // passed to the mapper as 9.
            default:
                Object collect10 = this.flow.collect(new CardsStateMapper(collector, 9), continuation);
                return collect10 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect10 : Unit.INSTANCE;
        }
    }
}
