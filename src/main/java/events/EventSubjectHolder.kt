/*
 * Wraps an OrderSubject in a single public eventSubject property.
 */
package events

import subjects.OrderSubject

public class EventSubjectHolder(
    public val eventSubject: OrderSubject,
)
