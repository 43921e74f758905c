package ui

/** A view that shows a countdown: CountDownTimerController reads its timer's model and hands it each second left. */
interface CountDownTimerView {
    val countDownTimerUiModel: CountDownTimerUiModel?

    fun onTick(seconds: Long)
}
