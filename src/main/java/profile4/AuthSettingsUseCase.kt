/*
 * Syncs settings from the stored auth token: loads the token, then runs a SettingsUpdateFunction
 * that holds this use case and the data-request flag.
 */
package profile4

import auth.AuthRepository
import authdata.AuthRepositoryImpl
import authflow.SettingsUpdateFunction
import reactive.operators.CompletableChain
import settings.SettingsRepository

class AuthSettingsUseCase(
    val settingsRepository: SettingsRepository,
    val authRepository: AuthRepository,
) {

    fun syncAuthSettings(dataRequest: Boolean): CompletableChain {
        // The cast requires the injected repository to be an AuthRepositoryImpl; any other
        // implementation throws ClassCastException here.
        val fromSource = (authRepository as AuthRepositoryImpl).loadStoredToken()
        // Flat-maps the stored token into a completable
        return CompletableChain(5, fromSource, SettingsUpdateFunction(this, dataRequest, 5))
    }
}
