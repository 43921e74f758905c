package app.errorreport;

import android.content.Context;

public interface ErrorHandlerInstaller {
    void install(Context context, ErrorListener errorListener);
}
