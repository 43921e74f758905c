package debuganalyticsdeps

import app.di.MainComponentImpl

/** What the analytics debug screen's graph reads from the app: its graph. */
interface DrataViaDependencies

class DrataViaDependenciesImpl(val appComponent: MainComponentImpl) : DrataViaDependencies
