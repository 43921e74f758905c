package animationstate

/** The progress of a row of animated items by index: an item's entry is 1 once its animation has ended. */
class ProgressAnimationState {
    val progressByIndex: MutableMap<Int, Float> = mutableMapOf()
}
