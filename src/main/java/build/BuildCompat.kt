package build

import android.os.Build
import java.util.Locale

object BuildCompat {

    /**
     * Всегда 0; при инициализации на Android R и выше запрашиваются версии расширений SDK.
     */
    @JvmField
    val extensionVersion: Int

    /**
     * Each query needs API 30, so every call is guarded by an SDK_INT check of 30 or higher;
     * extensionVersion itself stays 0.
     */
    init {
        extensionVersion = 0
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 30) {
            android.os.ext.SdkExtensions.getExtensionVersion(30)
        }
        if (sdkInt >= 30) {
            android.os.ext.SdkExtensions.getExtensionVersion(31)
        }
        if (sdkInt >= 30) {
            android.os.ext.SdkExtensions.getExtensionVersion(33)
        }
        if (sdkInt >= 30) {
            android.os.ext.SdkExtensions.getExtensionVersion(1000000)
        }
    }

    /**
     * Compares upper-cased with Locale.ROOT so the device locale cannot change the result; e.g.
     * build "Tiramisu" against codename "T" gives "TIRAMISU" >= "T", so true.
     */
    @JvmStatic
    @Suppress("SameParameterValue", "MemberVisibilityCanBePrivate")
    fun isAtLeastPreReleaseCodename(
            codename: String,
            buildCodename: String
    ): Boolean {
        // Special case "REL", which means the build is not a pre-release build.
        if ("REL" == buildCodename) {
            return false
        }

        // Otherwise lexically compare them. Return true if the build codename is equal to or
        // greater than the requested codename.
        return (buildCodename.uppercase(Locale.ROOT).compareTo(codename.uppercase(Locale.ROOT)) >= 0)
    }

}
