package profilemodel

import app.diff.DiffItem

/** A row of the profile questionnaire's list (question, answer, options, date picker, step). */
interface ProfileItemUiModel : DiffItem
