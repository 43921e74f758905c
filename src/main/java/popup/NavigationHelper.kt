package popup

/** The base of the tutorial's popup models (`DialogUiModel`): it adds nothing of its own. */
abstract class NavigationHelper
