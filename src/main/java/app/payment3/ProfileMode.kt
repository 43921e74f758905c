package app.payment3

/** Which screen the user profile returns to. */
interface ProfileMode
