package app.punchcard.presentation

import app.events2.Action2

/** What the punch card screen hands its view model ([PunchCardDetailsViewModel.handle]). */
interface PunchCardDetailsEvent : Action2

/** The screen's taps, and the subscribed notification once shown. */
enum class PunchCardDetailsEvents : PunchCardDetailsEvent { RETRY_CLICKED, BACK_CLICKED, SUBSCRIBE_CLICKED, SUBSCRIBED_SHOWN }
