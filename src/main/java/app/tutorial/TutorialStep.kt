package app.tutorial

import app.graphics.DialogUiModel

/** A step's popup: title, message, step counter, buttons' labels and its side of the target. */
typealias TutorialContent = DialogUiModel

/** The view a step points at, by id, and the other views it marks, found in the activity when the tutorial is built. */
class TutorialTarget(val viewId: Int, val extraViewIds: List<Int>?)

/** A step's highlight: the rounded rectangle round its target (`TutorialArrow`, made once the target is found). */
class TutorialShape

/** One step of a tutorial, as a screen asks for it. */
class TutorialStep(val target: TutorialTarget, val shape: TutorialShape, val content: TutorialContent)
