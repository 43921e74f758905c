/*
 * Holds a SpecialTimeslotsFetcher in a public property and has no behavior of its own.
 */
package app.delivery

class SpecialTimeslotsHolder (
        val getSpecialTimeslotsUseCase: SpecialTimeslotsFetcher
)
