package rx.feedback

import app.events2.Action2

/**
 * The feedback block's actions (FeedbackClickListener's four buttons, the store link and the
 * message screen's answer), as FeedbackViewModel.handle takes them.
 */
abstract class FeedbackAction : Action2

/** "Suggest an improvement": opens the help page's letter form. */
data object EmptyReviewsUiModel : FeedbackAction()

/** "Yes" (the app is liked): opens the letter form once the session is checked. */
data object MarkdownInfoItemUiModel : FeedbackAction()

/** "No": asks the screen to show the store prompt (StoreService). */
data object FarmerInfoUiModel : FeedbackAction()

/** The recommendation rules link. */
data object LinkedProductsUiModel : FeedbackAction()

/** Opens the app in the first installed store. */
data object NavigationButtonToDuplicateProductUiModel : FeedbackAction()
