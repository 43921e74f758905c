package app.payment3

/** The payment SDK's metrics sink, which its view models are built with. */
open class DynatraceUtil
