/*
 * Loads the TZDB data file from the app's assets at a fixed path, builds a d_2 from the stream and
 * passes it to d_2.c. A missing or unreadable asset becomes an IllegalStateException naming the
 * path.
 */
package org.threeten.init;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import kk.d_2;
import kk.j_2;

public final class AssetTzdbLoader extends j_2 {
    public final Context context;
    public final String resourcePath;

    public AssetTzdbLoader(Context context) {
        this.context = context;
        this.resourcePath = "org/threeten/bp/TZDB.dat";
    }

    @Override
    public final void a() {
        String str = this.resourcePath;
        InputStream inputStream = null;
        d_2 rulesProvider;
        try {
            // The stream is closed in finally whether or not building succeeds, and close failures
            // are swallowed so they cannot replace the result or the thrown exception.
            inputStream = this.context.getAssets().open(str);
            rulesProvider = new d_2(inputStream);
        } catch (IOException e) {
            throw new IllegalStateException(str + " missing from assets", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException unused) {
                }
            }
        }
        // This line is reached only when opening and building succeeded, since the catch rethrows.
        d_2.c(rulesProvider);
    }
}
