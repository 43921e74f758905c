/*
 * Formats an EditText's input through a mask as the user types. onTextChanged wraps the new text
 * and caret in a CaretString, resolveMask picks a mask, and the formatted text and caret are
 * stored in lastValue and cursorPosition. afterTextChanged, which the TextWatcher contract calls
 * after onTextChanged, then writes them into the field. onFocusChange runs the same formatting
 * when the field gains focus and autoExtract is set. Each result also goes to the optional value
 * listener.
 */
package text.mask

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import app.text.CaretGravityAffinity
import app.text.CaretGravityBackward
import app.text.CaretString
import app.text.Node
import app.ui.mask.ValueListenerHolder
import comparators.MultiComparator
import enums.EnumSupport
import java.lang.ref.WeakReference
import masking.Mask
import parser.states.DigitState
import parser.states.EndOfLineState
import parser.states.LiteralState
import parser.states.OptionalState

class MaskTextWatcher(
    val mask: String,
    text: EditText,
    val valueListener: ValueListenerHolder?
) : TextWatcher, View.OnFocusChangeListener {

    /**
     * Shared state, written by onTextChanged and onFocusChange and read by afterTextChanged.
     */
    var lastValue = ""
    var cursorPosition = 0

    /**
     * Held weakly; each use goes through get() and does nothing once the field is gone.
     */
    val editTextRef = WeakReference(text)
    
    /**
     * With prefixes left empty, resolveMask returns the base mask at once. Placeholders are passed
     * to every Mask that cachedMask builds.
     */
    val prefixes: List<String> = listOf()
    val placeholders: List<String> = listOf()
    // Strategy used by computeCursorOffset to rate how well a mask fits the input
    val mode: Int = 1
    val autoExtract: Boolean = true
    val delegateWatcher: TextWatcher? = null

    fun computeCursorOffset(resolved: Mask, caret: CaretString): Int =
        caret.text.let { oldText ->
            when (EnumSupport.ordinalOf(mode)) {
                // Offset reported by the mask itself
                0 -> resolved.apply(caret).caretOffset

                // Length of the common prefix of the formatted and the entered text
                1 -> {
                    // Common-prefix case: e.g. entered "123" formatted to "123-" scores 3, while
                    // "12345" formatted to "(123) 45" scores 0 because the first characters
                    // differ.
                    val newText = resolved.apply(caret).caret.text
                    val prefixLength = when {
                        newText.isEmpty() || oldText.isEmpty() -> ""
                        else -> newText.take(
                            newText.indices.takeWhile {
                                it < oldText.length &&
                                        it < newText.length &&
                                        oldText[it] == newText[it]
                            }.count()
                        )
                    }.length
                    prefixLength
                }

                2 ->
                    if (oldText.length <= resolved.length()) {
                        oldText.length - resolved.length()
                    } else {
                        Int.MIN_VALUE
                    }

                // Only fits if the extracted value does not exceed the mask's value positions
                3 -> {
                    val newValueExtracted = resolved.apply(caret).extractedValue
                    val newCursorElementCount = newValueExtracted.length
                    // E.g. 3 extracted characters against 10 value states scores -7; more
                    // extracted characters than states gets the lowest possible Int.
                    if (newCursorElementCount <= resolved.root.countValueStates()) {
                        newValueExtracted.length - resolved.root.countValueStates()
                    } else {
                        Int.MIN_VALUE
                    }
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }

    // Counts the literal, digit and optional states before the end-of-line state
    private fun Node?.countValueStates(): Int {
        // Walks the next links from the given node; a null root counts 0.
        var count = 0
        var node = this
        while (node != null && node !is EndOfLineState) {
            if (node is LiteralState || node is DigitState || node is OptionalState) {
                count++
            }
            node = node.next
        }
        return count
    }

    /**
     * Reuses the mask cached under the same key string, so repeated calls for one mask return one
     * instance.
     */
    private fun cachedMask(key: String): Mask = Mask.cache.getOrPut(key) { Mask(key, placeholders) }

    fun resolveMask(caret: CaretString): Mask {
        val baseMask = cachedMask(mask)
        return prefixes.ifEmpty {
            // Early return from resolveMask when there are no prefixes.
            return baseMask
        }.let {
            val baseAffinity = computeCursorOffset(baseMask, caret)
            val resolvedPrefixes = it.map { prefix ->
                val prefixMask = cachedMask(prefix)
                MaskAffinity(
                    prefixMask,
                    computeCursorOffset(prefixMask, caret)
                )
            }.toMutableList()
            
            // Candidates are ordered by this comparator before the base mask is placed among them.
            resolvedPrefixes.sortWith(MultiComparator(6))

            // The base mask goes before the first candidate whose affinity it reaches
            val basePosition = resolvedPrefixes.indexOfFirst {
                baseAffinity >= it.affinity
            }
            if (basePosition >= 0) {
                // E.g. ordered affinities [5, 2] and base 3 place the base at index 1, giving [5,
                // 3, 2], and the 5 candidate wins.
                resolvedPrefixes.add(basePosition, MaskAffinity(cachedMask(mask), baseAffinity))
            } else {
                resolvedPrefixes.add(MaskAffinity(cachedMask(mask), baseAffinity))
            }
            // Every entry here has a non-null mask, so !! holds.
            return resolvedPrefixes.first().mask!!
        }
    }

    // Puts the formatted value into the field without re-triggering this watcher
    override fun afterTextChanged(editable: Editable?) {
        // Detaching first stops replace from calling this watcher again; it is re-attached after
        // the caret is set.
        editTextRef.get()?.removeTextChangedListener(this)
        editable?.replace(0, editable.length, lastValue)
        editTextRef.get()?.setSelection(cursorPosition)
        editTextRef.get()?.addTextChangedListener(this)
        delegateWatcher?.afterTextChanged(editable)
    }

    override fun beforeTextChanged(
        charSequence: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        delegateWatcher?.beforeTextChanged(charSequence, start, count, after)
    }

    override fun onFocusChange(view: View?, isFocused: Boolean) {
        if(autoExtract && isFocused) {
            val currentText = editTextRef.get()?.text!!
            // The caret goes to the end of the current text. The !! above throws if the field has
            // already been released.
            val s = if (currentText.isEmpty()) "" else editTextRef.get()?.text.toString()
            val cs = CaretString(s, s.length, CaretGravityAffinity(autoExtract))
            val mask = resolveMask(cs)
            val result = mask.apply(cs)
            lastValue = result.caret.text
            cursorPosition = result.caret.caretPosition
            // The watcher stays attached, so setText also runs through onTextChanged and
            // afterTextChanged.
            editTextRef.get()?.setText(lastValue)
            editTextRef.get()?.setSelection(result.caret.caretPosition)
            valueListener?.valueListener?.invoke(result.mask, result.extractedValue, lastValue)
        }
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // Deleting moves the caret backward; otherwise it follows the inserted characters
        val isBackspaceSelection = (before > 0 && count == 0)
        // Extraction applies only when typing and autoExtract is on.
        val treatAsExtraction = isBackspaceSelection.not() && autoExtract
        val caret = CaretString(
            charSequence.toString(),
            if (isBackspaceSelection) start else start + count,
            if (isBackspaceSelection) CaretGravityBackward() else CaretGravityAffinity(treatAsExtraction)
        )
        val result = resolveMask(caret).apply(caret)
        lastValue = result.caret.text
        cursorPosition = result.caret.caretPosition
        // The field itself is updated later in afterTextChanged, from lastValue and
        // cursorPosition.
        valueListener?.valueListener?.invoke(result.mask, result.extractedValue, result.caret.text)

    }
}
