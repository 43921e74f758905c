/*
 * Collects top-level helpers for an Android app: shared values, sorted JSON output, HMAC signing,
 * profile installation, saved-state wiring, response and metric handling, money formatting, and
 * small view and navigation shortcuts. Most functions stand alone. toWifiGeoJson embeds
 * toSortedJson output and then cleans it. installProfile reads the timestamp that
 * writeInstallTimestamp stores, so it can skip work it has already done. restoreSavedState and
 * createSavedStateHandle both attach a controller and then call registerRecreatorIfNeeded, while
 * handleResponse reports through sendMetricEvent before it returns or rethrows.
 */
package analytics.sap

import analytics.ImageLoader2
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.`LegacySavedStateHandleController$tryToAddRecreator$1`
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandleController
import androidx.lifecycle.ViewModel
import barcode.BarcodeFormat
import calendar.DayOfWeek
import callbacks.IndexedCallback
import app.parcel2.CartUiModel
import checkout.CheckoutViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.protobuf.p1_2
import com.google.protobuf.q1_2
import compat.DrawableLoader
import app.coupon.model.CouponItem
import view.shape.DeliveryIconMapper
import main.handler.DoubleCheck
import main.handler.ModuleFactory
import app.diff.DiffItem
import app.core.TypedHelper
import errors.ApiException
import errors.EmptyResponseException
import executors.DiagnosticsExecutor
import app.factory2.ViewModelFactory
import features.FeatureLogger
import handlers.IndexedHandler
import app.rx.operators.HexConverter
import http.CharsetReader
import http.HttpBody
import app.common3.Image
import app.common3.ImageFormat
import app.common3.ImageType
import inject.Provider2
import keys.KeyRegistry
import keys.LinkedProductsUiModel
import app.error3.Logger2
import app.screen.MessageScreenArguments
import app.navigation2.ScreenKey
import network.Result2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import payment.DynatraceUtil
import app.payment3.ExceptionState
import payment.ItemType
import app.payment3.LogEvent
import payment.MetricUtil
import payment.MetricView
import app.payment3.PaymentMarker
import app.payment3.ServiceFactory
import payment.StringResource
import app.payment3.TextContent
import app.enums.ProductImageUiModel
import profiles.ProfileDiagnostics
import profiles.ProfileVerification
import profiles.ProfileWriter
import app.di.providers.StateProvider
import reflection.PrimitiveTypes
import savedstate.StateRegistry
import app.screen.provider.ScreenProvider
import app.screen.provider.ScreenProviderImpl
import spay.sdk.data.dto.response.DataDtoInterface
import spay.sdk.data.dto.response.SPayErrorDto
import app.splash.SplashScreenArguments
import state.SavedStateHandles
import transcoding.ViewUtils2
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.util.Arrays
import java.util.Collections
import java.util.TreeMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

@JvmField
var installFlag = 1;

@JvmField
val profileCacheKey = StateProvider(23);

@JvmField
val profileCodec = p1_2();

@JvmField
val profileStore = q1_2();

@JvmField
val dayOfWeek23 = DayOfWeek(23);

@JvmField
val requestConfig = StateProvider(27);

@JvmField
val dayOfWeek27 = DayOfWeek(27);

@JvmField
val numberFormatter = IndexedCallback(28);

@JvmField
val stringEncoder = IndexedCallback(1);

@JvmField
val byteEncoder = IndexedCallback(2);

@JvmField
val bundleCodec = DeliveryIconMapper();

@JvmField
val featureLogger = FeatureLogger();

@JvmField
val checkoutViewModel = CheckoutViewModel(18);

@JvmField
val dayOfWeek1 = DayOfWeek(1);

@JvmField
val imageSpec = ViewModelFactory(10);

@JvmField
val metricSpec = StateProvider(2);

@JvmField
val keyTemplateSpec = IndexedHandler(0);

@JvmField
val magicHeader = DayOfWeek(17);

/**
 * Casts the provider to ScreenProviderImpl, so any other ScreenProvider implementation throws
 * ClassCastException; url and title go to createOrderHistoryScreen with its flag fixed to false.
 */
inline fun ScreenProvider.sendRequest(url: String, title: String): ScreenKey =
    (this as ScreenProviderImpl).createOrderHistoryScreen(url, title, false)

/**
 * Uses the same cast and builds a secondary screen from SplashScreenArguments(false).
 */
inline fun ScreenProvider.sendDefaultRequest(): ScreenKey =
    (this as ScreenProviderImpl).createSecondaryScreen(SplashScreenArguments(false))

/**
 * Builds a compact JSON-like string with keys in ascending order, so the same content gives the
 * same text whatever the insertion order. WiFiNetworksData is embedded as a nested object through
 * toSortedJson, GeoLocationInfo as an array holding only its first entry, and every other value as
 * a quoted string. Example: {"b":"2","a":"1"} becomes {"a":"1","b":"2"}.
 */
fun JSONObject.toWifiGeoJson(): String {
    val stringBuilder = StringBuilder("{ ")
    return try {
        // The Wi-Fi entry must be a JSONObject and the geo entry a JSONArray; another type throws
        // ClassCastException, which the JSONException handler does not catch.
        val wifiDataJson = if (has("WiFiNetworksData")) {
            (get("WiFiNetworksData") as JSONObject).toSortedJson()
        } else ""
        val isGeoLocation = has("GeoLocationInfo")
        val geoLocationDataString = if (isGeoLocation) {
            val geoLocValue = get("GeoLocationInfo") as JSONArray
            // An empty geo array gives the fixed "-1" pair instead of a bracketed object.
            if (geoLocValue.length() > 0) {
                "[${(geoLocValue.get(0) as JSONObject).toSortedJson()}]"
            } else {
                "\"-1\":\"-1\""
            }
        } else ""

        // The TreeMap yields the keys in ascending String order for the loop below.
        val map = TreeMap<String, String>()
        val keys: Iterator<String> = keys()
        while (keys.hasNext()) {
            val key = keys.next()
            map[key] = getString(key)
        }

        for (key in map.keys) {
            val value = getString(key)
            val arg = when (key) {
                "WiFiNetworksData" -> "\"$key\":$wifiDataJson"
                "GeoLocationInfo" -> if (isGeoLocation) "\"$key\":$geoLocationDataString" else "\"$key\":\"" + value + "\""
                else -> "\"$key\":\"$value\""
            }
            // Every entry, the first included, is preceded by a comma; the later "{ ," replacement
            // removes the one after the opening brace.
            stringBuilder.append(",")
            stringBuilder.append(arg)
        }
        stringBuilder.append("}")
        // String.replace swaps every occurrence, so the "{ ," prefixes inside nested toSortedJson
        // output are cleaned too; the regex then drops all whitespace, including any inside
        // values.
        stringBuilder.toString()
            .replace("{ ,", "{")
            .replace("\\s+".toRegex(), "")
    } catch (unused: JSONException) {
        // On a JSONException the text built so far is returned, without the closing brace.
        stringBuilder.toString()
            .replace("{ ,", "{")
            .replace("\\s+".toRegex(), "")
    }
}

/**
 * Delegates to the receiver's equals, so the result is exactly as strict as that implementation;
 * isEqualToOther works the same way.
 */
inline fun CouponItem.isEqualTo(other: DiffItem): Boolean {
    return this == other
}

inline fun CartUiModel.isEqualToOther(other: DiffItem): Boolean {
    return this == other
}

/**
 * Stores the package's lastUpdateTime as one 8-byte long in a marker file under the given
 * directory; installProfile compares it on later runs. Write failures are swallowed, so a missing
 * marker only means the next run writes the profile again.
 */
fun writeInstallTimestamp(
    packageInfo: PackageInfo,
    oldProfileDir: File,
) {
    val packageUpdateDelta = File(
        oldProfileDir,
        "profileinstaller_profileWrittenFor_lastUpdateTime.dat",
    )

    try {
        val output = DataOutputStream(FileOutputStream(packageUpdateDelta))
        output.use {
            it.writeLong(packageInfo.lastUpdateTime)
        }
    } catch (e: IOException) {
        // Ignored.
    }
}

// The receiver is the signed message, the argument is the key.
inline fun String.hmacSha256Hex(key: String): String {
    // Hashes the receiver with HMAC-SHA256 keyed by the argument, both encoded in the platform
    // default charset, and returns hex; a 32-byte digest gives 64 characters. Any exception during
    // setup or hashing yields an empty result.
    val result = try {
        val secretKeySpec = SecretKeySpec(key.toByteArray(Charset.defaultCharset()), "HmacSHA256")
        val instanceMac = Mac.getInstance("HmacSHA256")
        instanceMac.init(secretKeySpec)
        val digest = instanceMac.doFinal(toByteArray(Charset.defaultCharset()))
        // Each byte becomes two hex characters.
        val builder = StringBuilder(digest.size * 2)
        for (element in digest) {
            // Masking with 0xff maps negative bytes into 0..255; for example, byte -1 becomes 255,
            // which picks digit index 15 twice.
            val value = element.toInt() and 0xff
            val hexDigits = HexConverter.HEX_DIGITS
            builder.append(hexDigits[value ushr 4])
            builder.append(hexDigits[value and 0xf])
        }
        builder.toString()
    } catch (unused: Exception) {
        ""
    }
    // Lowercasing keeps the output lowercase whatever case HEX_DIGITS uses.
    return result.lowercase()
}

/**
 * Serialises the object as quoted key/value pairs in ascending key order, with each value read
 * through getString. The result keeps the "{ ," prefix, e.g. "{ ,"a":"1"}", and an empty object
 * gives "{ }", so callers clean it, as toWifiGeoJson does. On a JSONException the partial text is
 * returned without "}".
 */
fun JSONObject.toSortedJson(): String {
    val map = TreeMap<String, String>()
    val stringBuilder = StringBuilder("{ ")
    try {
        val keys = keys()
        while (keys.hasNext()) {
            val next = keys.next()
            map[next] = getString(next)
        }
        for (key in map.keys) {
            val arg = "\"" + key + "\":\"" + getString(key) + "\""
            stringBuilder.append(",")
            stringBuilder.append(arg)
        }
        stringBuilder.append("}")
    } catch (unused: JSONException) {
    }
    return stringBuilder.toString()
}

/**
 * Marks the registry at once when the state is INITIALIZED or at least STARTED; in any other
 * state, such as CREATED, it adds an observer built from this lifecycle and registry instead.
 */
fun Lifecycle.registerRecreatorIfNeeded(d: StateRegistry) {
    val b = currentState
    if (b != Lifecycle.State.INITIALIZED && !b.isAtLeast(Lifecycle.State.STARTED)) {
        addObserver(`LegacySavedStateHandleController$tryToAddRecreator$1`(this, d))
    } else {
        d.markForRecreation()
    }
}

/**
 * Writes the bundled baseline profile into the platform profile file and reports each outcome to
 * diagnostics by numeric code. The steps run in this order: read package info, skip when the
 * stored update timestamp matches, ensure the profile file is writable, read and check
 * baseline.prof, merge baseline.profm on API 31 to 34, transcode into bytes, copy to the target
 * file, and store the timestamp. ProfileVerification is written on every normal return path.
 */
fun installProfile(
    context: Context,
    profileSource: DiagnosticsExecutor,
    diagnostics: ProfileDiagnostics,
    forceWriteProfile: Boolean,
) {
    val appContext = context.applicationContext
    val packageName = appContext.packageName
    val applicationInfo = appContext.applicationInfo
    val assetManager = appContext.assets
    val apkName = File(applicationInfo.sourceDir).name
    val packageManager = context.packageManager
    val packageInfo: PackageInfo = try {
        packageManager.getPackageInfo(packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        // Without package info there is no update time to compare or store, so the run stops and
        // records false.
        diagnostics.onResult(7, e)
        ProfileVerification.write(context, false)
        return
    }

    val currentProfileDir = context.filesDir
    // A forced run skips the timestamp check and always attempts the write.
    if (!forceWriteProfile) {
        val packageUpdateDelta = File(
            currentProfileDir,
            "profileinstaller_profileWrittenFor_lastUpdateTime.dat",
        )

        val skipProfileWrite = if (packageUpdateDelta.exists()) {
            val alreadyWritten = try {
                val input: DataInputStream = DataInputStream(FileInputStream(packageUpdateDelta))
                input.use {
                    val storedUpdateTimestamp = it.readLong()
                    // Equal timestamps mean a profile was already written for this exact install
                    // or update.
                    storedUpdateTimestamp == packageInfo.lastUpdateTime
                }
            } catch (e: IOException) {
                // An unreadable timestamp file means the profile is written again.
                false
            }
            if (alreadyWritten) {
                diagnostics.onResult(2, null)
            }
            alreadyWritten
        } else {
            false
        }

        if (skipProfileWrite) {
            Log.d("ProfileInstaller", "Skipping profile installation for " + context.packageName)
            ProfileVerification.write(context, false)
            return
        }
    }

    Log.d("ProfileInstaller", "Installing profile for " + context.packageName)
    val sdk = Build.VERSION.SDK_INT
    // The profile path sits under the system profile directory for user 0, named after the
    // package.
    val sdkdirMain = File("/data/misc/profiles/cur/0", packageName)
    val oldProfileName = File(sdkdirMain, "primary.prof")

    val profileInstaller = ProfileWriter(
        assetManager,
        profileSource,
        diagnostics,
        apkName,
        oldProfileName,
    )
    val desiredVersion = profileInstaller.desiredVersion

    // The profile file has to exist and be writable before any asset is read.
    val didSetupFileSystemSucceed = if (desiredVersion != null) {
        // An existing file must be writable, and a missing one is created empty; either failure
        // reports code 4 and stops the setup.
        val canWriteProfile = if (oldProfileName.exists()) {
            if (!oldProfileName.canWrite()) {
                profileInstaller.reportResult(4, null)
                false
            } else {
                true
            }
        } else {
            try {
                oldProfileName.createNewFile()
                true
            } catch (e: IOException) {
                profileInstaller.reportResult(4, null)
                false
            }
        }
        if (canWriteProfile) {
            // deviceSupported gates the later steps, each of which throws IllegalStateException
            // when it is false.
            profileInstaller.deviceSupported = true
        }
        canWriteProfile
    } else {
        // A null desired version ends the setup, reporting code 3 together with the SDK level.
        profileInstaller.reportResult(3, sdk)
        false
    }

    val didProfileWriteSucceed = if (didSetupFileSystemSucceed) {
        val apkAssets = profileInstaller.assetManager
        val readDiagnostics = profileInstaller.diagnostics
        if (!profileInstaller.deviceSupported) {
            throw IllegalStateException(
                "This device doesn't support aot. Did you call deviceSupportsAotProfile()?"
            )
        }
        val magic = ViewUtils2.profileMagic

        if (desiredVersion != null) {
            // A missing .prof asset leaves the profile unset.
            val profileStream = try {
                profileInstaller.openAsset(apkAssets, "dexopt/baseline.prof")
            } catch (e: FileNotFoundException) {
                readDiagnostics.onResult(6, e)
                null
            } catch (e: IOException) {
                readDiagnostics.onResult(7, e)
                null
            }

            if (profileStream != null) {
                profileInstaller.profile = try {
                    // The first 4 bytes must equal the profile magic and the next 4 are the
                    // version passed to readProfile; a mismatch throws IllegalStateException,
                    // which is reported as code 8.
                    if (!Arrays.equals(magic, ImageLoader2.readBytes(profileStream, 4))) {
                        throw IllegalStateException("Invalid magic")
                    }
                    ViewUtils2.readProfile(
                        profileStream,
                        ImageLoader2.readBytes(profileStream, 4),
                        profileInstaller.apkName,
                    )
                } catch (e: IOException) {
                    readDiagnostics.onResult(7, e)
                    null
                } catch (e: IllegalStateException) {
                    // The baseline.prof file is present but invalid or corrupt.
                    readDiagnostics.onResult(8, e)
                    null
                } finally {
                    // The asset stream is closed on every path, and a close failure is reported as
                    // code 7.
                    try {
                        profileStream.close()
                    } catch (e: IOException) {
                        readDiagnostics.onResult(7, e)
                    }
                }
            }

            val profile = profileInstaller.profile
            if (profile != null && Build.VERSION.SDK_INT >= 31 && Build.VERSION.SDK_INT <= 34) {
                // The profile metadata is merged on API 31 to 34.
                try {
                    // A missing profm asset reports code 9 and keeps the profile read from
                    // baseline.prof, while a corrupt one clears the profile so nothing is written.
                    val profmInputStream = profileInstaller.openAsset(
                        apkAssets,
                        "dexopt/baseline.profm",
                    )
                    profmInputStream?.use {
                        if (!Arrays.equals(ViewUtils2.metadataMagic, ImageLoader2.readBytes(it, 4))) {
                            throw IllegalStateException("Invalid magic")
                        }
                        profileInstaller.profile = ViewUtils2.readMetadata(
                            it,
                            ImageLoader2.readBytes(it, 4),
                            desiredVersion,
                            profile,
                        )
                    }
                } catch (e: FileNotFoundException) {
                    diagnostics.onResult(9, e)
                } catch (e: IOException) {
                    readDiagnostics.onResult(7, e)
                } catch (e: IllegalStateException) {
                    // The baseline.profm file is present but invalid or corrupt.
                    profileInstaller.profile = null
                    readDiagnostics.onResult(8, e)
                }
            }
        }

        val diagnostics6 = profileInstaller.diagnostics
        val profileProf2 = profileInstaller.profile
        val profileVersion = profileInstaller.desiredVersion
        // The output layout is the magic, then the desired version bytes, then the body from
        // writeProfile; a false return reports code 5 and leaves no transcoded bytes.
        if (profileProf2 != null && profileVersion != null) {
            if (!profileInstaller.deviceSupported) {
                throw IllegalStateException(
                    "This device doesn't support aot. Did you call deviceSupportsAotProfile()?"
                )
            }
            try {
                ByteArrayOutputStream().use { byteArrayOutputStream ->
                    byteArrayOutputStream.write(magic)
                    byteArrayOutputStream.write(profileVersion)
                    if (!ViewUtils2.writeProfile(
                            byteArrayOutputStream,
                            profileVersion,
                            profileProf2,
                        )
                    ) {
                        diagnostics6.onResult(5, null)
                        profileInstaller.profile = null
                    } else {
                        profileInstaller.transcodedProfile = byteArrayOutputStream.toByteArray()
                    }
                }
            } catch (e: IOException) {
                diagnostics6.onResult(7, e)
            } catch (e: IllegalStateException) {
                diagnostics6.onResult(8, e)
            }
            // The parsed profile is dropped after transcoding on every path, so only
            // transcodedProfile carries data forward.
            profileInstaller.profile = null
        }

        val transcodedProfile = profileInstaller.transcodedProfile
        val didWrite = if (transcodedProfile != null) {
            if (!profileInstaller.deviceSupported) {
                throw IllegalStateException(
                    "This device doesn't support aot. Did you call deviceSupportsAotProfile()?"
                )
            }
            try {
                // Copies in 512-byte chunks until read returns a count of zero or less; code 1 is
                // reported only after the full copy.
                ByteArrayInputStream(transcodedProfile).use { inputStream ->
                    FileOutputStream(profileInstaller.targetFile).use { output ->
                        val buffer = ByteArray(512)
                        while (true) {
                            val readLen = inputStream.read(buffer)
                            if (readLen <= 0) break
                            output.write(buffer, 0, readLen)
                        }
                        profileInstaller.reportResult(1, null)
                    }
                }
                true
            } catch (e: FileNotFoundException) {
                profileInstaller.reportResult(6, e)
                false
            } catch (e: IOException) {
                profileInstaller.reportResult(7, e)
                false
            } finally {
                // The finally block clears both buffers whether or not the copy succeeded.
                profileInstaller.transcodedProfile = null
                profileInstaller.profile = null
            }
        } else {
            false
        }

        if (didWrite) {
            // The timestamp is stored only after a successful write, so a failed run is retried on
            // the next call.
            writeInstallTimestamp(packageInfo, currentProfileDir)
        }
        didWrite
    } else {
        false
    }

    // The verification flag is true only for a forced run that wrote; an unforced successful write
    // still records false.
    ProfileVerification.write(context, didProfileWriteSucceed && forceWriteProfile)
}

/**
 * Passes the string, this value and 31 to a_2.g and returns its result unchanged.
 */
inline fun Int.combineHash(string: String): Int {
    return kotlin.collections.a_2.g(string, this, 31)
}

/**
 * Calls the two-argument getColor with no theme, which needs API 23 or higher.
 */
inline fun Resources.getColorCompat(id: Int): Int {
    return this.getColor(id, null)
}

inline fun Int?.intOrZero(): Int = this ?: 0

inline fun Long?.longOrZero(): Long = this ?: 0L

fun ModuleFactory.wrapResult(): Provider2 = DoubleCheck.provider(ServiceFactory(this, 1))

/**
 * Converts the body with toModel and returns it after sending a success metric. A null body or
 * null model throws EmptyResponseException named after the last URL path segment, so the URL needs
 * at least one segment. Any ApiException raised in the try is reported as a failure metric
 * carrying its endpoint, then rethrown unchanged.
 */
fun Result2.handleResponse(
    metricUtil: MetricUtil,
    successAction: ItemType,
    failAction: ItemType,
    metricView: MetricView,
): Any {
    try {
        // A non-null body that is not a DataDtoInterface throws ClassCastException, which is not
        // caught here.
        val result = (body as DataDtoInterface<*>?)?.toModel()
        if (result != null) {
            metricUtil.sendMetricEvent(
                action = successAction,
                view = metricView,
                event = LogEvent.RS_GOOD,
            )
            return result
        }
        val pathSegments = rawResponse.request.url.pathSegments
        throw EmptyResponseException(pathSegments[pathSegments.size - 1])
    } catch (e: ApiException) {
        metricUtil.sendMetricEvent(
            action = failAction,
            view = metricView,
            event = LogEvent.RS_FAIL,
            extra4 = e.endpoint,
        )
        throw e
    }
}

/**
 * Treats the value as hundredths and formats it with a comma as the decimal separator and spaces
 * between thousands, dropping ",00". Examples: 5 gives "0,05", 45 gives "0,45", 12300 gives "123",
 * 1234567 gives "12 345,67" and 0 gives "0"; negatives keep a leading "-".
 */
fun Long.formatWithCommas(): String {
    val negativeValue = toString().startsWith("-")
    val absoluteValue = toString().removePrefix("-")
    return when {
        absoluteValue.length == 2 && (this != 0L) -> {
            val resultValue = "0,$absoluteValue"
            if (negativeValue) "-$resultValue" else resultValue
        }
        absoluteValue.length > 2 && (this != 0L) -> {
            // Inserts the comma before the last two digits, so "1234567" becomes "12345,67".
            var price = absoluteValue.replaceRange(absoluteValue.length - 2, absoluteValue.length - 2, ",")
            var totalCount = 0
            // Walks the integer digits from right to left, starting just before the comma; every
            // third digit gets a space before it unless it is the first character. For "12345,67"
            // the walk starts at index 4 and inserts at index 2, giving "12 345,67". Each
            // insertion only shifts characters right of the walk, so the remaining positions stay
            // valid.
            for (position in price.length - 4 downTo 0) {
                totalCount++
                if (totalCount % 3 == 0) {
                    if (position != 0) {
                        price =
                            price.replaceRange(position, position, " ")
                    }
                }
            }
            // A zero fractional part is cut together with its comma, so "1 000 000,00" becomes "1
            // 000 000".
            if (price[price.length - 1] == '0' && price[price.length - 2] == '0') {
                price = price.substring(0, price.length - 3)
            }
            if (negativeValue) "-$price" else price
        }
        else -> {
            // Only 0 and one-digit values reach here: 0 stays "0" and 7 becomes "0,07".
            if (this == 0L) "0"
            else {
                val resultValue = "0,0$absoluteValue"
                if (negativeValue) "-$resultValue" else resultValue
            }
        }
    }
}

/**
 * Appends the value and a closing parenthesis and returns the whole builder content, so a null
 * value appears as "null"; the list and boolean variants behave the same way.
 */
inline fun StringBuilder.closeWithString(value: String?): String =
    append(value)
        .append(')')
        .toString()

inline fun StringBuilder.closeWithList(value: List<*>?): String =
    append(value)
        .append(')')
        .toString()

inline fun StringBuilder.closeWithBoolean(value: Boolean): String =
    append(value)
        .append(')')
        .toString()

/**
 * Turns a marker into display text: TextContent uses its text, and StringResource is formatted
 * from its resource. Arguments that are themselves markers are resolved recursively before
 * formatting, and all other arguments pass through unchanged.
 */
fun PaymentMarker.resolveText(context: Context): String {
    return when (this) {
        is TextContent -> text.toString()
        is StringResource -> {
            // With no arguments, the one-argument getString is used, so format specifiers in the
            // resource are left as written.
            if (args.isEmpty()) {
                context.getString(resId)
            } else {
                context.getString(resId, *args.map { arg ->
                    if (arg is PaymentMarker) arg.resolveText(context) else arg
                }.toTypedArray())
            }
        }
    }
}

/**
 * The getter builds a new ExceptionState with the fixed Russian message on every access.
 */
val systemErrorMessage
    get() = ExceptionState("Системная или внутренняя ошибка")

/**
 * With an empty argument list, resolveText returns the plain resource string.
 */
inline fun errorWithCode(code: Int) = StringResource(code, emptyList())

/**
 * Reads the error body as JSON into SPayErrorDto with Gson, and a null body gives null.
 */
fun HttpBody?.parseErrorBody(): SPayErrorDto? {
    val gson = Gson()
    // The body's reader is created once and cached on the body.
    val errorReader = if (this != null) {
        var bodyReader = this.reader
        if (bodyReader == null) {
            val source = source()
            // The charset comes from the content type, falling back to UTF-8 when the type or its
            // charset is missing.
            val charset = contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
            bodyReader = CharsetReader(source, charset)
            this.reader = bodyReader
        }
        bodyReader
    } else {
        return null
    }
    val parsed = gson.fromJson(errorReader, TypeToken.get(SPayErrorDto::class.java))
    // The parsed value is cast through the wrapped class before it is returned.
    return PrimitiveTypes.wrap(SPayErrorDto::class.java).cast(parsed)
}

inline fun AppCompatImageView.setDrawableFromRes(drawableRes: Int) {
    setImageDrawable(DrawableLoader.getDrawable(resources, drawableRes, null))
}

inline fun FragmentActivity.hideKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val v = view
    // The window token comes from the given view rather than the activity's focused view, and
    // flags 0 requests a plain hide.
    imm.hideSoftInputFromWindow(v.windowToken, 0)
}

/**
 * Casts to DynatraceUtil, so other MetricUtil implementations throw ClassCastException; an
 * unspecified view defaults to NONE and every extra to null.
 */
fun MetricUtil.sendMetricEvent(
    action: ItemType,
    view: MetricView = MetricView.NONE,
    event: LogEvent,
    extra1: Map<*, *>? = null,
    extra2: Int? = null,
    extra3: String? = null,
    extra4: String? = null,
) = (this as DynatraceUtil).reportEvent(
    action,
    view,
    event,
    extra1,
    extra2,
    extra3,
    extra4,
)

/**
 * True only when the call succeeded, a body is present and no error body exists.
 */
val Result2.isOk
    get() = isSuccessful() && body != null && errorBody == null

/**
 * Looks up a SavedStateHandleController in the ViewModel's tag map under the androidx saved-state
 * key, reading it under a lock on that map. It does nothing when the map or controller is missing
 * or the controller's c flag is set; otherwise it calls f with the lifecycle and registry and then
 * registers the recreator.
 */
fun restoreSavedState(
    viewModel: ViewModel,
    registry: StateRegistry,
    lifecycle: Lifecycle,
) {
    val tags = viewModel.a
    val savedStateHandleController = (if (tags == null) {
        null
    } else {
        synchronized(tags) {
            viewModel.a["androidx.lifecycle.savedstate.vm.tag"]
        }
    }) as SavedStateHandleController?
    if (savedStateHandleController == null || savedStateHandleController.c) {
        return
    }
    savedStateHandleController.f(lifecycle, registry)
    lifecycle.registerRecreatorIfNeeded(registry)
}

/**
 * Like systemErrorMessage, the getter returns a new instance on each access.
 */
val invalidRequestError
    get() = ExceptionState("Некорректный формат запроса или ответа")

/**
 * Returns a weight for the item at index among totalItems. Counts 1 to 6 each have their own
 * pattern, and any other count, zero included, uses the seven-entry one. An index outside the
 * pattern, negative or too large, gets 0.333; for example, totalItems 4 with index 3 gives 0.666,
 * and index 4 gives 0.333.
 */
fun getPatternWeight(index: Int, totalItems: Int): Float {
    val pattern = when (totalItems) {
        1 -> listOf(1f) // 100%
        2 -> listOf(0.666f, 0.333f)
        3 -> listOf(0.333f, 0.333f, 0.333f)
        4 -> listOf(0.666f, 0.333f, 0.333f, 0.666f)
        5 -> listOf(0.666f, 0.333f, 0.333f, 0.333f, 0.333f)
        6 -> listOf(0.666f, 0.333f, 0.333f, 0.666f, 0.666f, 0.333f)
        else -> listOf(0.666f, 0.333f, 0.333f, 0.333f, 0.333f, 0.333f, 0.666f)
    }
    return pattern.getOrNull(index) ?: 0.333f
}

/**
 * The key must be non-null, because a null key throws NullPointerException. Builds a handle from
 * the state restored under that key plus args, wraps it in a controller, calls f with the
 * lifecycle and registry, registers the recreator and returns the controller.
 */
fun createSavedStateHandle(
    registry: StateRegistry,
    lifecycle: Lifecycle,
    key: String?,
    args: Bundle?,
): SavedStateHandleController {
    val savedState = registry.consumeRestoredState(key!!)
    val savedStateHandle = SavedStateHandles.createHandle(savedState, args)
    val controller = SavedStateHandleController(key, savedStateHandle)
    controller.f(lifecycle, registry)
    lifecycle.registerRecreatorIfNeeded(registry)
    return controller
}

/**
 * Encodes data as a CODE_128 barcode at the requested size and paints it black on white into an
 * ARGB_8888 bitmap. Any exception, from encoding or from bitmap creation, is logged and null is
 * returned.
 */
fun createBarcodeBitmap(
    requestedWidth: Int,
    requestedHeight: Int,
    data: String,
): Bitmap? = try {
    val bitMatrix = TypedHelper(15, null).encode(
        data,
        BarcodeFormat.CODE_128,
        requestedWidth,
        requestedHeight,
    )
    val pixelCount = requestedWidth * requestedHeight
    val pixels = IntArray(pixelCount)
    for (y in 0 until requestedHeight) {
        for (x in 0 until requestedWidth) {
            val isBlack = bitMatrix.isSet(x, y)

            // Pixels are stored row by row, so with width 200 the point (3, 1) goes to index 203.
            pixels[y * requestedWidth + x] = if (isBlack) {
                Color.BLACK
            } else Color.WHITE
        }
    }

    // A stride equal to the width matches the row-by-row layout of the pixel array.
    Bitmap.createBitmap(requestedWidth, requestedHeight, Bitmap.Config.ARGB_8888).also {
        it.setPixels(
            pixels,
            0,
            requestedWidth,
            0,
            0,
            requestedWidth,
            requestedHeight,
        )
    }
} catch (e: Exception) {
    Logger2.error(e)
    null
}

/**
 * Keeps only primary zoom images and numbers them by position in the filtered list, so ids run
 * "0", "1" and so on even when other images were skipped.
 */
inline fun List<Image>.buildIndexedZoomList(): ArrayList<ProductImageUiModel> =
    filter {
        it.type == ImageType.PRIMARY && it.format == ImageFormat.ZOOM
    }.mapIndexedTo(ArrayList()) { index, i2 ->
        ProductImageUiModel(index.toString(), i2.url)
    }

/**
 * Reads the template map under a lock on the KeyRegistry class. An unknown name, or a null value,
 * throws GeneralSecurityException naming the template, and a value of another type throws
 * ClassCastException.
 */
fun getKeyTemplate(name: String): LinkedProductsUiModel {
    val templates = synchronized(KeyRegistry::class.java) {
        Collections.unmodifiableMap(KeyRegistry.keyTemplates)
    }
    return templates[name] as LinkedProductsUiModel?
        ?: throw GeneralSecurityException("cannot find key template: $name")
}

/**
 * Casts to ScreenProviderImpl and builds a root screen from the given arguments and callback,
 * passing null as the last argument.
 */
fun ScreenProvider.fetchWithDefaults(
    messageScreen: MessageScreenArguments?,
    callback: (() -> Unit)? = null,
): ScreenKey {
    return (this as ScreenProviderImpl)
        .createRootScreen(messageScreen, callback, null)
}
