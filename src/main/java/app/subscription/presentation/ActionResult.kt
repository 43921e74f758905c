package app.subscription.presentation

/**
 * What the roulette host shows: the progress, the error stub, or the roulette's details
 * ([ScreenState]).
 */
internal sealed interface ActionResult

internal object LoadingState : ActionResult

internal object ErrorState : ActionResult
