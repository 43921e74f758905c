package device.info

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import app.settings8.AppSettingsPreferences
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import consent.ConsentType
import consentprefs.ConsentPreferences
import httpconfig.HttpClientConfig
import offers.OfferHolder
import app.product.ProductSort
import app.productsort.ProductSortsHolder
import app.pickup.UserProfileRepository
import profile5.ProfilePreferences
import settings.SettingType
import app.theme.mapping.SplashRepository
import tutorial.TutorialRepository
import app.rx.operators.ValueBox
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.util.Queue
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * Runs one of several background jobs, chosen by [taskId], on the two captured arguments.
 */
class BackgroundTask(
        val taskId: Int,
        val arg1: Any?,
        val arg2: Any?) : Callable<Any?> {

    @Throws(IOException::class)
    override fun call(): Any? {
        // Each branch casts arg1 and arg2 to the types it needs, so a mismatched pair throws
        // ClassCastException. Ids with no branch of their own, 6 among them, fall through to the
        // download in the last branch.
        return when(taskId) {
            0 -> {
                val self = arg1 as PackageAgeChecker
                val packageInfo = arg2 as Map.Entry<String, String>
                val context = self.context
                return try {
                    val installTime = context.packageManager.getPackageInfo(packageInfo.value, PackageManager.GET_PERMISSIONS).firstInstallTime
                    // Whole hours since first install, rounded down: 90 minutes gives 1. A package
                    // that is not installed gives -1.
                    TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - installTime).toInt()
                } catch (e: PackageManager.NameNotFoundException) {
                    -1
                }
            }
            1 -> {
                val self = arg1 as LottieAnimationView
                val rawRes = arg2 as String
                // Only when j is set is a key passed, built as "asset_" plus the name. Otherwise
                // the key is null.
                if (self.j) {
                    val cacheKey = "asset_$rawRes"
                    q5.m_2.b(self.context, rawRes, cacheKey)
                } else {
                    q5.m_2.b(self.context, rawRes, null)
                }
            }
            2 -> {
                q5.m_2.c(arg1 as InputStream, arg2 as String)
            }
            3 -> {
                val self = arg1 as rc.c_2
                val store = self.c as nc.g_2
                val topic = self.b as String
                val data = arg2 as List<Nothing>
                store.h(topic, data)
                null
            }
            4 -> {
                val context = arg1 as Context
                val actualIntent = arg2 as Intent

                val service = nd.u_2.k()
                var componentInfo: String? = null

                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d("FirebaseMessaging", "Starting service")
                }
                (service.e as Queue<Intent>).offer(actualIntent)

                val targetIntent = Intent("com.google.firebase.MESSAGING_EVENT")
                targetIntent.setPackage(context.getPackageName())

                kotlin.run {
                    // The resolved class name is cached in service.b under the lock, so later
                    // calls skip resolveService. It is cached only when the service belongs to
                    // this package; otherwise resolution runs again on every call.
                    synchronized(service) {
                        if (service.b != null) {
                            componentInfo = service.b as String?
                        } else {
                            val resolveInfo = context.getPackageManager().resolveService(targetIntent, 0)
                            if (resolveInfo != null && resolveInfo.serviceInfo != null) {
                                val serviceInfo = resolveInfo.serviceInfo
                                if (context.getPackageName().equals(serviceInfo.packageName) && serviceInfo.name != null) {
                                    // A leading dot marks a name relative to the package: package
                                    // "a.b" with ".Svc" becomes "a.b.Svc".
                                    if (serviceInfo.name.startsWith(".")) {
                                        service.b = "${context.getPackageName()}${serviceInfo.name}"
                                    } else {
                                        service.b = serviceInfo.name
                                    }
                                    componentInfo = service.b as String?
                                    return@run null
                                }
                                Log.e("FirebaseMessaging", "Error resolving target intent service, skipping classname enforcement. Resolved service was: " + serviceInfo.packageName + "/" + serviceInfo.name)
                            } else {
                                Log.e("FirebaseMessaging", "Failed to resolve target intent service, skipping classname enforcement")
                            }
                        }
                    }
                }

                if (componentInfo != null) {
                    if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                        Log.d("FirebaseMessaging", "Restricting intent to a specific service: $componentInfo")
                    }
                    targetIntent.setClassName(context.getPackageName(), componentInfo!!)
                }
                try {
                    // When n(context) is false, the service is started directly and the wake-lock
                    // warning is logged.
                    val result: ComponentName? = if (service.n(context)) {
                        nd.d0_2.b(context, targetIntent)
                    } else {
                        val startedService = context.startService(targetIntent)
                        Log.d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed")
                        startedService
                    }
                    // Result codes: -1 started, 404 no matching service, 401 SecurityException,
                    // 402 IllegalStateException.
                    if (result == null) {
                        Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.")
                        404
                    } else {
                        -1
                    }
                } catch (e: SecurityException) {
                    Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e)
                    401
                } catch (e: IllegalStateException) {
                    Log.e("FirebaseMessaging", "Failed to start service while in background: $e")
                    402
                }
            }
            5 -> {
                val self = arg1 as ee.d_2
                val payload = arg2 as ee.f_2

                val storage = self.b
                // Locking on storage keeps concurrent writes to the same file from interleaving.
                // MODE_PRIVATE replaces the previous contents.
                synchronized(storage) {
                    val outputStream =
                            storage.a.openFileOutput(storage.b, Context.MODE_PRIVATE)
                    try {
                        outputStream.write(payload.toString().toByteArray(Charset.forName("UTF-8")))
                    } finally {
                        // Closed in finally so the stream is released even when the write throws.
                        outputStream.close()
                    }
                }
                null
            }
            7 -> {
                val self = arg1 as UserProfileRepository
                val userPhone = arg2 as String
                val preferences = self.preferences as ProfilePreferences
                val userPhones = preferences.userPhones
                // A missing phone list counts as not containing the number.
                userPhones?.contains(userPhone) ?: false
            }
            8 -> {
                val settingType = arg1 as SettingType
                val self = arg2 as SplashRepository

                // SettingType has a single constant
                when (settingType.ordinal) {
                    0 -> (self.settingsPreferences as AppSettingsPreferences).isSettingEnabled
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            9 -> {
                val type = arg1 as ConsentType
                val self = arg2 as TutorialRepository

                when (type.ordinal) {
                    0 -> (self.consentPreferences as ConsentPreferences).firstConsentGiven
                    1 -> (self.consentPreferences as ConsentPreferences).secondConsentGiven
                    2 -> (self.consentPreferences as ConsentPreferences).thirdConsentGiven
                    3 -> (self.consentPreferences as ConsentPreferences).fifthConsentGiven
                    4 -> (self.consentPreferences as ConsentPreferences).fourthConsentGiven
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            10 -> {
                val self = arg1 as ProductSortsHolder
                val selectedSortCode = arg2 as String

                // Rebuilds the list so that only entries whose code equals the selected code are
                // marked. A missing list publishes an empty list.
                self.productSortsProcessor.c(((self.productSortsProcessor.Y() as List<ProductSort>?)?.map { ProductSort(it.code, it.title, selectedSortCode == it.code) } ?: listOf()))
                Unit
            }
            11 -> {
                val self = arg1 as OfferHolder
                val offerId = arg2 as String

                // An unknown offerId yields a box holding null.
                ValueBox(self.offers[offerId])
            }
            else -> {
                val url = arg1 as String
                val self = arg2 as HttpClientConfig

                val requestBuilder = pi.t0_2()
                requestBuilder.i(url)
                val request = requestBuilder.b()
                val response = FirebasePerfOkHttpClient.execute(self.httpClient.a(request))

                // A response without a body fails here, before anything is written to disk.
                val body = response.g ?: throw IllegalStateException("Response doesn't contain a file")
                // The file is named after the last path segment, so "…/files/a.json" becomes
                // "a.json". An existing file with that name is overwritten.
                val filename = url.substringAfterLast('/')
                val file = File(self.context.filesDir, filename)
                // use closes both streams even when the copy throws.
                body.h().e1().use { inputStream ->
                    FileOutputStream(file).use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
                Uri.fromFile(file).toString()
            }
        }
    }
}
