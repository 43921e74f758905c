package app.payment3

/** What a feature's value is read for ([Dispatcher.read]): the SDK's own options, or who changed the feature ([UpdateSource]). */
interface OptionKey
