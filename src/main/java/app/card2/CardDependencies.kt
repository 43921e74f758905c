/*
 * Supplies CardDependenciesProvider with the cards and settings API instances.
 */
package app.card2

import api.CardsApi
import api.SettingApi

class CardDependencies(
    val cardApi: CardsApi,
    val settingsApi: SettingApi
) : CardDependenciesProvider
