package app.flow2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlinx.coroutines.channels.BufferOverflow;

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
            Flow delegate,
            CoroutineContext context,
            int capacity,
            BufferOverflow onBufferOverflow) {
        super(capacity, context, onBufferOverflow, delegate);
        this.block = block;
    }

    @Override
    public final FlowOperator create(
            CoroutineContext context,
            int capacity,
            BufferOverflow onBufferOverflow) {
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
