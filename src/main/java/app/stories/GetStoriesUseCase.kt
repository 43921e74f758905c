package app.stories

import app.talmetor.ViewedStorySlideRepository

/** The stories of a group (the stories screen's pages), from [repository]. */
class GetStoriesUseCase(val repository: ViewedStorySlideRepository)
