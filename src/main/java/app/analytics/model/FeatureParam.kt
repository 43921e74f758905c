package app.analytics.model

/** An order option as an analytics event reports it: its code, its chosen value and its name. */
data class FeatureParam(val id: String, val value: String?, val name: String?)
