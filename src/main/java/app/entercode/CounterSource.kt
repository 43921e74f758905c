package app.entercode

/** The code step's news that the code was accepted: the screen that opened the step finishes its work. */
class CounterSource
