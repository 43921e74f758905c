package logging

/** The app's logger under the name the screens import it by. */
typealias Logger = app.error3.Logger2
