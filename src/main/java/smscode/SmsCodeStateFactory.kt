package smscode

/** Builds the code step's view model. */
interface SmsCodeStateFactory {
    fun createState(): SmsCodeBaseViewModel
}
