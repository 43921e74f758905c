/*
 * Takes a DynatraceUtil at construction but neither stores it nor declares any members.
 */
package app.payment3

class DynatraceTracker(
    dynatraceUtil: DynatraceUtil
)
