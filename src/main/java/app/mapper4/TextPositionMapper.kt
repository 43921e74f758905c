package app.mapper4

/** The slides' text position mapper that `SlideMappers` carries; the story mapper maps the position itself. */
class TextPositionMapper
