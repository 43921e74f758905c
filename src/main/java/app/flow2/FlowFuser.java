package app.flow2;

import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlin.coroutines.CoroutineContext;

public interface FlowFuser extends Flow {

    Flow fuse(
            CoroutineContext context,
            int capacity,
            BufferOverflow onBufferOverflow
    );
}
