package app.events8

import app.profile.model2.ParcelableIdModel
import java.util.Stack

/**
 * Pairs a stack of questions awaiting typing animation, with the earliest on top, with the items
 * shown immediately.
 */
data class TypingAnimationCollections(
        val typingAnimatedQuestions: Stack<ParcelableIdModel>,
        val withoutAnimationItems: List<ParcelableIdModel>)
