package authcomponent

import auth.AuthRepository

/** What the sign-in's pieces outside its screens (the SMS reader) take from the app: the session's repository. */
fun interface AuthFeatureDependencies {
    fun authRepository(): AuthRepository
}

/** The sign-in feature's graph. */
class AuthFeatureComponentImpl(val dependencies: AuthFeatureDependencies)
