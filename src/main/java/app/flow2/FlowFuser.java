package app.flow2;

import app.flow.Flow2;

import channels.OverflowStrategy;

import kotlin.coroutines.CoroutineContext;

public interface FlowFuser extends Flow2 {

    Flow2 fuse(
            CoroutineContext context,
            int capacity,
            OverflowStrategy onBufferOverflow
    );
}
