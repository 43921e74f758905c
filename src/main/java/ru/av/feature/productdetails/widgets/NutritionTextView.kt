/*
 * A text view that shows main text and secondary text on two lines, each with its own text
 * appearance, and draws a stroked rectangular outline over them. Attributes set both appearances,
 * both texts, the corner radius of the outline, its stroke width and its colour list. Each text
 * setter rebuilds the whole styled text. The outline path is rebuilt on every size change, and its
 * colour follows the view's drawable state.
 */
package ru.av.feature.productdetails.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView
import ru.av.vkusomania.R
import app.ui.text.StyledTextBuilder
import styleable.Styleables

class NutritionTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): AppCompatTextView(context, attrs, 0) {

	/**
	 * While null, the paint keeps its default colour, which is black.
	 */
	private var strokeColor: ColorStateList? = null
	private val strokePaint = Paint().apply {
		// set paint to draw the stroke
		style = Paint.Style.STROKE
		// smooth out edges of what is drawn without affecting shape
		isAntiAlias = true
		isDither = true
	}

	@StyleRes
	private var mainTextAppearance : Int = R.style.Text_Roboto_Medium_Title_S_Main_Text_Appearance

	@StyleRes
	private var secondaryTextAppearance : Int = R.style.Text_AzbukaVkusa_Regular_Number_M_Secondary_Text_Appearance

	var mainText: CharSequence = ""
		set(value) {
			field = value
			updateText()
		}

	var secondaryText: CharSequence = ""
		set(value) {
			field = value
			updateText()
		}

	/**
	 * Because the stroke is centred on the path, a 2px stroke at a 1px inset reaches exactly
	 * 0..2px and stays inside the bounds.
	 */
	private val inset = 1.0F
	private var outlinePath = Path()

	init {
		context.obtainStyledAttributes(
			attrs,
			Styleables.NutritionTextView,
			0,
			0,
		).run {
			// The appearances are read before the texts because each text setter builds its spans
			// from them.
			mainTextAppearance =
				if (hasValue(2)) getResourceId(
					2,
					R.style.Text_Roboto_Medium_Title_S_Main_Text_Appearance,
				) else R.style.Text_Roboto_Medium_Title_S_Main_Text_Appearance
			secondaryTextAppearance =
				if (hasValue(4)) getResourceId(
					4,
					R.style.Text_AzbukaVkusa_Regular_Number_M_Secondary_Text_Appearance,
				) else R.style.Text_AzbukaVkusa_Regular_Number_M_Secondary_Text_Appearance
			// The !! requires a present attribute to resolve to text. Each assignment calls
			// updateText.
			mainText =
				if (hasValue(1)) getText(1)!! else ""
			secondaryText =
				if (hasValue(3)) getText(3)!! else ""
			if (hasValue(0)) {
				val radius = getDimension(0, 0.0f)
				strokePaint.pathEffect = CornerPathEffect(radius)
			} else {
				strokePaint.pathEffect = CornerPathEffect(0.0f)
			}
			// A width of 0 draws a one-pixel hairline, so the outline shows even without this
			// attribute.
			setStrokeWidth(if (hasValue(6)) getDimension(
				6,
				0.0f,
			) else 0.0f)
			if (hasValue(5)) {
				strokeColor = getColorStateList(5)
			}
			recycle()
		}
	}

	private fun setStrokeWidth(width: Float) {
		strokePaint.strokeWidth = width
	}

	override fun drawableStateChanged() {
		super.drawableStateChanged()
		strokeColor?.run {
			// Uses the colour for the current state and falls back to the list's default colour.
			strokePaint.color = getColorForState(drawableState, defaultColor)
		}
	}

	fun updateText() {
		text = StyledTextBuilder().apply {
			appendStyled(
				mainText,
				TextAppearanceSpan(context, mainTextAppearance),
			)
			// Always added, so a single line break remains even when both texts are empty.
			append("\n")
			appendStyled(
				secondaryText,
				TextAppearanceSpan(context, secondaryTextAppearance),
			)
		}
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		// Drawn after super, so the outline sits above the text. Until the first onSizeChanged the
		// path is empty and nothing is drawn.
		canvas.drawPath(outlinePath, strokePaint)
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		// A new Path replaces the old one instead of resetting it. Example: w=100 and h=40 give
		// corners (1,1), (99,1), (99,39) and (1,39).
		with (Path().also { outlinePath = it }) {
			moveTo(inset, inset)
			lineTo(w.toFloat() - inset, inset)
			lineTo(w.toFloat() - inset, h.toFloat() - inset)
			lineTo(inset, h.toFloat() - inset)
			close()
		}
	}
}
