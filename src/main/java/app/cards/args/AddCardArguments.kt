package app.cards.args

/** What the add-card screen is opened with from the cards carousel: nothing to preselect. */
class AddCardArguments
