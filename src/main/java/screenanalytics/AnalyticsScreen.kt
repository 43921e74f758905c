package screenanalytics

/** A screen that sends its own screen-view event ([analyticsTrack]). */
interface AnalyticsScreen {
    fun analyticsTrack()
}
