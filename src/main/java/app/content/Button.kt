package app.content

/** A content button (its text, colours, link, image and header): the same thing as [Button2]. */
typealias Button = Button2
