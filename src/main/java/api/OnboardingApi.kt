package api

import app.onboarding3.OnboardingNetworkData
import bh.t_2
import app.annotations.GET

interface OnboardingApi {

    @GET("v2/home/onboarding")
    fun getOnboarding(): t_2<OnboardingNetworkData>
}
