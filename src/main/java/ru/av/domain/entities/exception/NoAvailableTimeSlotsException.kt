package ru.av.domain.entities.exception

/**
 * Domain error for when no timeslots are free. The cause is optional, and the message defaults to
 * the private constant.
 */
class NoAvailableTimeSlotsException(
    override val cause: Throwable? = null,
    override val message: String = NO_SLOTS_MESSAGE,
) : AvDomainException(message = message, cause = cause) {

    companion object {

        private const val NO_SLOTS_MESSAGE = "Нет доступных тайм-слотов."
    }
}
