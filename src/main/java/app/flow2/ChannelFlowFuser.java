package app.flow2;

import app.flow.Flow2;
import app.flow.FlowCollector;

import channels.OverflowStrategy;

import coroutines.ContextElement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ChannelFlowFuser extends AbstractChannelFlow {

    // Bits set in defaults pick the default value: 2 the context, 4 the capacity, 8 the overflow strategy
    public ChannelFlowFuser(
            Flow2 delegate,
            ContextElement context,
            int capacity,
            OverflowStrategy onBufferOverflow,
            int defaults) {

        super(
                (defaults & 4) != 0 ? -3 : capacity,
                (defaults & 2) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                (defaults & 8) != 0 ? OverflowStrategy.SUSPEND : onBufferOverflow,
                delegate
        );
    }

    public ChannelFlowFuser(
            int capacity,
            CoroutineContext context,
            OverflowStrategy onBufferOverflow,
            Flow2 delegate) {
        super(capacity, context, onBufferOverflow, delegate);
    }

    @Override
    public final FlowOperator create(
            CoroutineContext context,
            int capacity,
            OverflowStrategy onBufferOverflow
    ) {
        return new ChannelFlowFuser(capacity, context, onBufferOverflow, flow);
    }

    @Override
    public final Flow2 upstream() {
        return flow;
    }

    @Override
    public final Object collectInto(
            FlowCollector collector,
            Continuation cont
    ) {
        return flow.collect(collector, cont) == IntrinsicsKt.getCOROUTINE_SUSPENDED() ?
                IntrinsicsKt.getCOROUTINE_SUSPENDED() : Unit.INSTANCE;
    }
}
