package bravovan.api

import android.app.Application
import android.content.Context
import app.contract.AppComponent
import app.screen.api.ScreenApiImpl

/** What the loyalty feed's graph reads from the app. */
interface LoyaltyFeedExternalDependencies

/** The app's context, its screen keys ([screenApi]) and its repositories ([appComponent]). */
class LoyaltyFeedExternalDependenciesImpl(private val application: Application) : LoyaltyFeedExternalDependencies {
    val screenApi = ScreenApiImpl { application }

    val appComponent = AppComponent(application)

    fun context(): Context = application
}
