package app.contract;

import android.app.Application;
import android.content.Context;

/**
 * The app-wide graph that the screens' components read the application and their repositories
 * from. Each part adds its repositories here as they come into the build.
 */
public class AppComponent implements ContractBinding {
    public final Application application;

    public AppComponent(Application application) {
        this.application = application;
    }

    @Override
    public Application getApplication() {
        return application;
    }

    public Context context() {
        return application;
    }

    public Context applicationContext() {
        return application.getApplicationContext();
    }
}
