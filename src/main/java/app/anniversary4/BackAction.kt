package app.anniversary4

/** The missions grid's back button. */
object BackAction : AnniversaryAction()
