package cart

import app.tutorial.TutorialStep

/** The cart screen's effects that its fragment shows itself (the merged `EffectDispatcher`'s kind 2). */
sealed class CartFragmentEffect {
    /** Shows the tutorial's steps over the screen. */
    data class Tutorial(val steps: List<TutorialStep>) : CartFragmentEffect()

    /** Takes the running tutorial down. */
    object HideTutorial : CartFragmentEffect()
}
