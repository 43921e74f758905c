package app.mapping6

/** One of the profile repository's mappers; the repository holds it, and no code calls a member of it yet. */
object UserAddressMapper
