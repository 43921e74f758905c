package app.flow2;

import app.flow.Flow2;
import app.flow.FlowCollector;

import channels.OverflowStrategy;

import coroutines.Scopes;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function3;

public final class ChannelFlowBlock extends AbstractChannelFlow {

    public final Function3 block;

    public ChannelFlowBlock(
            Function3 block,
            Flow2 delegate,
            CoroutineContext context,
            int capacity,
            OverflowStrategy onBufferOverflow) {
        super(capacity, context, onBufferOverflow, delegate);
        this.block = block;
    }

    @Override
    public final FlowOperator create(
            CoroutineContext context,
            int capacity,
            OverflowStrategy onBufferOverflow) {
        return new ChannelFlowBlock(block, flow, context, capacity, onBufferOverflow);
    }

    @Override
    public final Object collectInto(
            FlowCollector collector,
            Continuation cont
    ) {
        return Scopes.withScope(
                new FlowCollectBlock(this, collector, null),
                cont
        ) == IntrinsicsKt.getCOROUTINE_SUSPENDED() ?
                IntrinsicsKt.getCOROUTINE_SUSPENDED() : Unit.INSTANCE;
    }
}
