package app.contract;

import android.app.Application;

/**
 * What every app-level component hands to the screens' components: the application. The
 * repositories join it as their parts come into the build.
 */
public interface AppComponentBase {
    Application getApplication();
}
