package app.common;

import io.reactivex.rxjava3.functions.Supplier;

import java.util.HashSet;

public enum EmptySupplier implements Supplier {
    INSTANCE;

    @Override
    public final Object get() {
        return new HashSet();
    }
}
