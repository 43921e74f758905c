/*
 * Supplier that builds one of two objects, chosen by the integer type fixed at construction. Type
 * 0 yields a new CardSource, and any other value yields a new ThrowableToErrorEntityMapper, on
 * every get call.
 */
package app.payment3;

import app.common.SdkModule;
import app.inject.Supplier;

public final class ModuleFactory implements Supplier {
    public final int type;
    public final SdkModule source;

    public ModuleFactory(SdkModule sdkModule, int i) {
        this.type = i;
        this.source = sdkModule;
    }

    @Override
    public final Object get() {
        int i = this.type;
        SdkModule sdkModule = this.source;
        switch (i) {
            case 0:
                // Calling getClass makes a null module fail with NullPointerException before
                // anything is built.
                sdkModule.getClass();
                return new CardSource();
            default:
                sdkModule.getClass();
                return new ThrowableToErrorEntityMapper();
        }
    }
}
