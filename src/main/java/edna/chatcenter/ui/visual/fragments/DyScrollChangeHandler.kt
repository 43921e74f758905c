package edna.chatcenter.ui.visual.fragments

private class DyScrollChangeHandler(private val receiver: ChatFragment) : (Int, Int, Boolean, Boolean) -> Unit {
    /**
     * Passes keyboard height, height difference and both button flags unchanged to
     * onDyScrollChange.
     */
    override fun invoke(keyboardHeight: Int, heightDiff: Int, firstButtonVisible: Boolean, secondButtonVisible: Boolean) {
        receiver.onDyScrollChange(keyboardHeight, heightDiff, firstButtonVisible, secondButtonVisible)
    }
}
