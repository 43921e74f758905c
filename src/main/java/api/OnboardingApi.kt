/*
 * Fetches the onboarding data from the v2 home onboarding endpoint.
 */
package api

import app.onboarding3.OnboardingNetworkData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface OnboardingApi {

    @GET("v2/home/onboarding")
    fun getOnboarding(): Single<OnboardingNetworkData>
}
