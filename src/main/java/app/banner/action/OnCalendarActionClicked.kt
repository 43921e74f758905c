/*
 * Wraps a calendar event so it can be dispatched as a banner action.
 */
package app.banner.action

import app.calendar.ui.CalendarEvent as CalendarAction

data class OnCalendarActionClicked(
    val action: CalendarAction
) : BannerAction()
