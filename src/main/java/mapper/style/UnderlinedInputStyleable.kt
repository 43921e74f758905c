package mapper.style

import ru.av.vkusomania.R

/** The underlined (pin) input's attributes, read by index (res/values/widgets.xml, UnderlinedInputView and UnderlinedInputEditText). */
object UnderlinedInputStyleable {
    @JvmField
    val underlinedInputViewAttrs: IntArray = R.styleable.UnderlinedInputView

    @JvmField
    val underlinedInputEditTextAttrs: IntArray = R.styleable.UnderlinedInputEditText
}
