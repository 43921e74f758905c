package device.info;

import android.content.Context;

import java.util.Locale;

import view.shape.DeliveryIconMapper;
import zone.bi.mobile.fingerprint.api.FingerprintGeneralException;
import zone.bi.mobile.fingerprint.impl.ntl.Brg;

public final class NativeFingerprintLoader implements NativeLibraryLoader {
    public final DeliveryIconMapper helper = new DeliveryIconMapper();
    public Brg nativeLib;

    public final synchronized boolean isLoaded() {
        boolean z;
        if (this.nativeLib != null) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    public final Brg getLibrary() {
        if (isLoaded()) {
            return this.nativeLib;
        }
        throw new FingerprintGeneralException(com.bumptech.glide.c_2.E(new byte[]{}));
    }

    public final synchronized boolean loadLibrary(Context context) {
        boolean loaded = isLoaded();
        if (!loaded) {
            Brg brg = new Brg();
            String str = context.getApplicationInfo().nativeLibraryDir;
            String str2 = Brg.a;
            loaded = true;
            boolean loadedByName = false;
            try {
                System.loadLibrary(str2);
                loadedByName = true;
            } catch (UnsatisfiedLinkError e) {
            }
            if (!loadedByName) {
                // Fall back to loading the library from the app's native library directory.
                try {
                    System.load(String.format(Locale.ROOT, com.bumptech.glide.c_2.E(new byte[]{}), str, str2));
                } catch (UnsatisfiedLinkError e2) {
                    loaded = false;
                }
            } else {
                loaded = loadedByName;
            }
            if (loaded) {
                this.nativeLib = brg;
            }
        }
        return loaded;
    }
}
