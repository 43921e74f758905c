package dialog

/** How a dialog or sheet is shown (SheetState for the shared bottom sheet). */
interface DialogParams
