package loyalty

/** The user's anniversary in the loyalty programme: what its screens and the sign-out take. */
interface AnniversaryRepository
