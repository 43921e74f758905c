package bonus.account

/** The loyalty card's user: signed in with an account and the levels ([AuthorizedUser]), or not. */
sealed class UserBase

object UnauthorizedUser : UserBase()
