package debuganalyticsdeps

import app.di.MainComponentImpl

/** What the analytics debug screen's graph reads from the app: its graph. */
interface DebugAnalyticsDependencies

class DebugAnalyticsDependenciesImpl(val appComponent: MainComponentImpl) : DebugAnalyticsDependencies
