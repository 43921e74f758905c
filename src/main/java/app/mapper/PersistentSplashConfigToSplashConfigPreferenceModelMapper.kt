package app.mapper

/** The settings repository's mapper of a splash image to its stored form (its mapping is done in place by the repository). */
class PersistentSplashConfigToSplashConfigPreferenceModelMapper
