/*
 * Wraps one delay-to-timer-value mapper in a read-only property.
 */
package app.timer

class TimerMapperHolder(val delayToTimerValueMapper: DelayToTimerValueMapper)
