/*
 * Holds the order API and the settings API together as one pair.
 */
package app.api.holder

import api.OrderApi
import api.SettingApi

class CheckoutApis(val orderApi: OrderApi, val settingsApi: SettingApi)
