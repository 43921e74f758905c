package app.startup

import app.startupdata.StartupRepository

/** Marks the start-up as done or not; the splash's view model writes through [repository]. */
class SetIsStartupCompleteUseCase(val repository: StartupRepository)
