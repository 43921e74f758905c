/*
 * Builds the User-Agent string once, at construction, as ShopApp/version (package;; Android
 * release; model), and keeps it for UserAgentInterceptor.
 */
package network2

import android.content.Context
import android.os.Build
import config.AppConfigProvider
import app.util3.AppUtils
import javax.inject.Provider

/**
 * Провайдер константного юзер-агента.
 * Генерируется при создании
 *
 * @property context Провайдер контекста
 * @property appConfigProvider провайдер конфигурации приложения
 */
class UserAgentProvider(
    context: Provider<Context>,
    appConfigProvider: AppConfigProvider
) {

    val userAgent: String

    init {
        val version = AppUtils.getVersion()
        val apkName = context.get().packageName
        val release = Build.VERSION.RELEASE
        val manufacturer = Build.MANUFACTURER
        var model = Build.MODEL
        val lowerModel = model?.lowercase() ?: ""
        // The manufacturer is prefixed unless the lowercase model already contains it. For
        // example, with manufacturer M, model m1 stays m1 and model Z2 becomes M Z2.
        model = if (lowerModel.contains(manufacturer?.lowercase() ?: "")) model!! else "$manufacturer $model"
        userAgent = "ShopApp/".plus(version).plus(" (")
            .plus(apkName).plus(";; Android ").plus(release)
            .plus("; ").plus(model)
            .plus(")")
    }
}
