/*
 * Wraps an OrderStateSubject, exposed as isShowUpdateProcessor, in one holder.
 */
package events

import subjects.OrderStateSubject

public class ShowUpdateHolder(
    public val isShowUpdateProcessor: OrderStateSubject,
)
