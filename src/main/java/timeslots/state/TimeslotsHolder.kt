/*
 * Keeps one OrderStateSubject reachable as timeslotsSubject for timeslot state.
 */
package timeslots.state

import subjects.OrderStateSubject

class TimeslotsHolder(val timeslotsSubject: OrderStateSubject)
