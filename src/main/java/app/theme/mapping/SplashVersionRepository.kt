/*
 * Declares an UpdateRepository built from a settings network source, a memory source for shown
 * updates and a type mapper.
 */
package app.theme.mapping

import app.mapper.TypeMapperHolder
import app.settings2.SettingsApiHolder
import domain.UpdateRepository
import events.ShowUpdateHolder

class SplashVersionRepository(
    private val networkSource: SettingsApiHolder,
    private val updateVersionMemorySource: ShowUpdateHolder,
    private val mapper: TypeMapperHolder
) : UpdateRepository
