/*
 * Installs the asset loader once per process. The first init call claims the started flag, then
 * places the loader in the shared slot j_2.b. It throws IllegalStateException instead if j_2.a is
 * already set or another value already occupies the slot.
 */
package org.threeten.init;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kk.j_2;

public abstract class ThreeTenInitializer {
    public static final AtomicBoolean started = new AtomicBoolean();

    public static void init(Context context) {
        // Later calls return at once, even if the first call threw.
        if (!started.getAndSet(true)) {
            AssetTzdbLoader assetTzdbLoader = new AssetTzdbLoader(context);
            if (!j_2.a.get()) {
                AtomicReference atomicReference = j_2.b;
                boolean installed = true;
                // The loop retries only while the slot is still null, so a value stored
                // concurrently ends it with a failure rather than being overwritten.
                while (!atomicReference.compareAndSet(null, assetTzdbLoader)) {
                    if (atomicReference.get() != null) {
                        installed = false;
                        break;
                    }
                }
                if (!installed) {
                    throw new IllegalStateException("Initializer was already set, possibly with a default during initialization");
                }
            } else {
                throw new IllegalStateException("Already initialized");
            }
        }
    }
}
