package app.flow2;

import kotlin.coroutines.Continuation;

public abstract class ContinuationClaim {

    public abstract boolean tryClaim(FlowCapacity capacity);

    public abstract Continuation[] createContinuations(
            FlowCapacity capacity
    );
}
