package paysdk

import android.content.Context

/** Holds the application context for the payment SDK's services, set once at start (App.onCreate). */
object PaySdkServiceLocator {
    lateinit var context: Context
        private set

    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
