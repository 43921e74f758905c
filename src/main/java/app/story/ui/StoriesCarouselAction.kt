package app.story.ui

import app.events2.Action2

/** What the stories carousel reports: a card shown, a card tapped, its button tapped. */
internal sealed class StoriesCarouselAction : Action2 {
    /** The arrow: the carousel's list collapsed or shown. */
    object ToggleVisibility : StoriesCarouselAction()

    /** The carousel's own button. */
    object HandleButtonClick : StoriesCarouselAction()
}
