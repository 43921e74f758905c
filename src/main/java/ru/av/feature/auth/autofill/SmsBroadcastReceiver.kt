/*
 * Handles SMS Retriever broadcasts: each delivery resolves the auth repository from the
 * application's component graph, builds an AutoFillSmsUseCase from it, and, when retrieval
 * succeeded, pulls a four-digit code out of the message and passes it to fillCode. The dependency
 * lookup runs before the action check, so it happens for every intent this receiver gets.
 */
package ru.av.feature.auth.autofill

import analytics.ImageLoader2
import analytics.params.AnalyticsEvent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import appdependencies.AppComponent
import authcomponent.AuthFeatureComponentImpl
import autofillerrors.AutoFillErrorHandler
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import injection.DependencyChecks
import ru.av.vkusomania.App
import rxsubscribers.emptyOnComplete
import rxsubscribers.subscribeWithHandlers
import smsusecase.AutoFillSmsUseCase
import subscriptions.SubscriptionHandle
import java.util.Locale

class SmsBroadcastReceiver : BroadcastReceiver() {

    lateinit var autoFillSmsUseCase: AutoFillSmsUseCase

    lateinit var smsSubscription: SubscriptionHandle

    override fun onReceive(context: Context, intent: Intent) {
        val applicationContext = context.applicationContext
        // The cast to App throws ClassCastException when the application is another type, before
        // the explicit check below runs.
        val appComponent = (applicationContext as App).appComponent()
        if (appComponent !is AppComponent) {
            throw ClassCastException(
                String.format(
                    Locale.getDefault(),
                    "%s does not implement %s",
                    applicationContext.javaClass.canonicalName,
                    AppComponent::class.java.canonicalName,
                )
            )
        }
        val authFeatureComponent = appComponent.authFeatureComponent.value as AuthFeatureComponentImpl
        val authRepository = authFeatureComponent.dependencies.authRepository()
        DependencyChecks.checkFromComponent(authRepository)
        // The use case is rebuilt on every broadcast, so it never outlives one onReceive call's
        // repository lookup.
        autoFillSmsUseCase = AutoFillSmsUseCase(authRepository)

        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            // A missing status or an extra of another type becomes null and fails the success
            // comparison, so nothing is tracked or filled.
            val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as? Status
            if (smsRetrieverStatus?.statusCode == CommonStatusCodes.SUCCESS) {
                ImageLoader2.track(AnalyticsEvent(11, 0))
                // orEmpty lets the regex run on "" when the message extra is absent, which simply
                // finds no match.
                val smsValue = extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE).orEmpty()
                // The code is the four digits that follow a colon in the message.
                val code = Regex(":\\s*(\\d{4})").find(smsValue)?.groupValues?.get(1)
                // Example: for "Code: 4821" group 1 is "4821"; text without a colon followed by
                // four digits gives null and no subscription is made.
                if (code != null) {
                    smsSubscription = autoFillSmsUseCase.fillCode(code)
                        .subscribeWithHandlers(AutoFillErrorHandler(), emptyOnComplete)
                }
            }
        }
        // The lateinit field is assigned only when a code was found, so isInitialized guards the
        // cancel call.
        if (this::smsSubscription.isInitialized) {
            smsSubscription.cancel()
        }
    }
}
