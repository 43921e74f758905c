package app.contract

import appdependencies.AppComponent

/** The application as the screens find it: it hands out the app-level component. */
interface AppComponentProvider {
    fun appComponent(): AppComponent
}
