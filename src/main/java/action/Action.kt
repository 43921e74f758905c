package action

/**
 * What a user does on a screen, handed to the screen's view model.
 */
interface Action
