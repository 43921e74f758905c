package errorhandling.api

/** The module a screen's graph hands the error delegate factory (ErrorHandlerDelegateFactory.create). */
interface ErrorHandlingDependencies
