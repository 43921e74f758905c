package app.flow2;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NoOpCollector implements FlowCollector {

    public static final NoOpCollector INSTANCE = new NoOpCollector();

    public NoOpCollector() {
    }

    @Override
    public final Object emit(Object value, Continuation cont) {
        // do nothing
        return Unit.INSTANCE;
    }
}
