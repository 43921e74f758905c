package firebase

/** The app's handle on Firebase Messaging, which the token's sources are built with. */
class FirebaseProvider
