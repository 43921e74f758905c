package app.mapper

/** The settings repository's mapper of a stored splash image back to the model (its mapping is done in place by the repository). */
class SplashConfigPreferenceModelToPersistentSplashConfigMapper
