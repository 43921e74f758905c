package auth

/**
 * The signed-in user's session: the SMS sign-in and its tokens (app.auth5.AuthRepository keeps them).
 */
interface AuthRepository
