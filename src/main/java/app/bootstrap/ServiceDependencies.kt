/*
 * Bundles the age confirmation API, the settings API and an HTTP client config as read-only
 * properties.
 */
package app.bootstrap

import api.Confirm18PlusApi
import api.SettingApi
import httpconfig.HttpClientConfig

class ServiceDependencies(
    val ageConfirmationApi: Confirm18PlusApi,
    val settingsApi: SettingApi,
    val binaryFileDownloader: HttpClientConfig
)
