/*
 * Checks an email through the profile API, replaces API errors with the email fallback mapper,
 * then maps the response through ResponseMapper with the repository.
 */
package profile4

import errors.ErrorFallbackMapper
import app.checkout.network.ConfirmationSource
import profile.ProfileRepository
import app.api.profile.ProfileCustomersApis
import profiledata.ResponseMapper
import app.pickup.UserProfileRepository
import concurrent.zip.MappedSingle

class EmailCheckUseCase(val userProfileRepository: ProfileRepository) {
    fun checkEmail(email: String): MappedSingle {
        // Both casts require these exact implementations; any other repository or network source
        // throws ClassCastException.
        val repository = userProfileRepository as UserProfileRepository
        val networkSource = repository.networkSource as ProfileCustomersApis
        // Wraps the raw email into the request body the API expects.
        val data = ConfirmationSource(email)
        val apiResult = networkSource.profileApi.checkEmail(data)
        // Falls back on API errors
        val mappedSingle = MappedSingle(apiResult, ErrorFallbackMapper.emailRetryMapper, 2)
        // Maps the network result
        return MappedSingle(mappedSingle, ResponseMapper(repository, 11), 1)
    }
}
