/*
 * Carries a single AuthRepository in a read-only property and adds nothing else.
 */
package auth.holder

import auth.AuthRepository

class AuthRepositoryWrapper(val authRepository: AuthRepository)
