package app.flow2;

import kotlinx.coroutines.flow.Flow;

import channels.OverflowStrategy;

import kotlin.coroutines.CoroutineContext;

public interface FlowFuser extends Flow {

    Flow fuse(
            CoroutineContext context,
            int capacity,
            OverflowStrategy onBufferOverflow
    );
}
