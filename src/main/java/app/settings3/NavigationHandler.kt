package app.settings3

/** Handles back navigation for a navigator. */
interface NavigationHandler
