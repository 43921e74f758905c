package app.flow2;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class CancelledContext implements CoroutineContext {

    public final Throwable cause;

    public final CoroutineContext delegate;

    public CancelledContext(
            CoroutineContext delegate,
            Throwable cause) {
        this.cause = cause;
        this.delegate = delegate;
    }

    @Override
    public final <R> R fold(R r, Function2<? super R, ? super Element, ? extends R> function2) {
        return delegate.fold(r, function2);
    }

    @Override
    public final <E extends Element> E get(Key<E> key) {
        return delegate.get(key);
    }

    @Override
    public final CoroutineContext minusKey(Key<?> key) {
        return delegate.minusKey(key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return delegate.plus(coroutineContext);
    }
}
