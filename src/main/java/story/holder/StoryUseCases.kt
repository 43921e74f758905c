package story.holder

import app.talmetor.ViewedStorySlideRepository

/** A story's slides: the story of its group, from [repository]. */
class GetStorySlidesUseCase(val repository: ViewedStorySlideRepository)

/** Keeps a slide the user saw as viewed, through [repository]. */
class MarkStorySlideAsViewedUseCase(val repository: ViewedStorySlideRepository)
