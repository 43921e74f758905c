package locationusecases

import locationsettings.GoogleLocationAccuracyRepositoryImpl

/** The location settings check of the delivery map; the view model reads its repository's client. */
class CheckGoogleLocationAccuracyUseCase(val repository: GoogleLocationAccuracyRepositoryImpl)
