package storyslidescontract

import app.events8.ProfileScreenState
import kotlinx.parcelize.Parcelize

/** A story's slides page state: [NoopScreenEvent] until the story loads, then `app.dialog.StoriesState`. */
typealias StoriesScreenState = ProfileScreenState

@Parcelize
object NoopScreenEvent : ProfileScreenState()
