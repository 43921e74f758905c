package app.payment3

/** A message that gives the SDK's option store ([OptionStore]) the title it keeps. */
class TitleValue(@JvmField val value: String?) : BaseMessage<String?>(value)
