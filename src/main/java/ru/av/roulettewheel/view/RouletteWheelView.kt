/*
 * Draws a prize wheel and drives its spin from a model. Setting `uiModel` restyles the paints,
 * rebuilds one image view per slot (repeating prizes to fill an even slot count), and then reacts
 * to the wheel state: spin starts an accelerating animator, stop-on-prize ends `scrollAnimator`
 * with a winner listener, and idle starts the button pulse. `onLayout` computes the centre, radius
 * and sizes, while `onDraw` paints the sectors and moves every prize view from `currentAngle`.
 * `currentAngle`, `isSpinning` and `scrollAnimator` are internal and are handed, with the view, to
 * listener objects.
 */
package ru.av.roulettewheel.view

import analytics.ImageLoader2
import images.loadImage
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.events2.EventHandler
import app.game.state.RouletteWheelAnimationFinished
import roulette.listener.RouletteWheelAnimationListener
import androidx.core.content.ContextCompat
import android.graphics.scale.ImageScaleType
import roulette.listener.RouletteWheelAnimatorListener
import roulette.listener.SpinEndListener
import roulette.model.IdleState
import roulette.model.RouletteWheelViewUiModel
import roulette.model.SpinState
import roulette.model.StopOnPrize
import ru.av.vkusomania.R
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * Кастомная View для отрисовки рулетки.
 *
 * Этот класс берет на себя всю сложную логику анимации и отрисовки колеса:
 * - Рассчитывает позиции и углы для каждого приза.
 * - Создает View для картинок призов и позиционирует их по кругу.
 * - Обрабатывает 3 состояния (покой, запуск, остановка).
 */
class RouletteWheelView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

  init {
    // A FrameLayout skips `onDraw` by default; without this call the wheel, sectors and button
    // circles would not be painted.
    setWillNotDraw(false)
  }

  /**
   * This is looked up among already-inflated children, so `!!` throws if the layout lacks it. Its
   * height reduces the wheel radius in `onLayout`.
   */
  private val ivCursor by lazy { findViewById<ImageView>(R.id.ivCursor)!! }
  /**
   * The click listener is attached on first access, which happens in `setupWithUiModel` or
   * `onLayout`.
   */
  private val tvButtonText by lazy { findViewById<TextView>(R.id.tvButtonText)!!.also { it.setOnClickListener { onSpinButtonClick() } } }

  /**
   * Every non-null assignment reruns the whole setup, including removing and recreating the prize
   * views. Null keeps the previous drawing.
   */
  var uiModel: RouletteWheelViewUiModel? = null
    set(value) {
      field = value
      value?.let { setupWithUiModel(it) }
    }
  var actionProcessor: EventHandler? = null

  // Параметры отрисовки основных фигур
  private val backgroundPaint = Paint().apply {
    style = Paint.Style.FILL
    color = ContextCompat.getColor(context, R.color.white_100)
    isAntiAlias = true
  }
  /**
   * This is painted over the wheel after the prize circles. It is transparent, so it has no
   * visible effect until a faded model sets it to black_40.
   */
  private val overlayPaint = Paint().apply {
    style = Paint.Style.FILL
    color = ContextCompat.getColor(context, R.color.transparent)
    isAntiAlias = true
  }
  private val sectorPaint = Paint().apply {
    style = Paint.Style.FILL
    color = ContextCompat.getColor(context, R.color.roulette_primary)
    isAntiAlias = true
  }
  private val outerRingPaint = Paint().apply {
    style = Paint.Style.FILL
    color = ContextCompat.getColor(context, R.color.white_100)
  }
  private val accentPaint = Paint().apply {
    style = Paint.Style.FILL
    color = ContextCompat.getColor(context, R.color.accent_primary)
  }
  private val prizeCirclePaint = Paint().apply {
    style = Paint.Style.FILL
    color = ContextCompat.getColor(context, R.color.white_100)
  }

  // Геометрические параметры
  private var centerX = 0f
  private var centerY = 0f
  private var wheelRadius = 0f
  private var buttonRadius = 0f
  private var prizeImageRadius = 0f
  private var prizeOrbitRadius = 0f
  /**
   * This is in pixels and is added to `buttonRadius` for the white ring behind the button.
   */
  private val spinButtonStrokeWidth = context.resources
    .getDimensionPixelSize(R.dimen.roulette_spin_button_stroke_width)

  /**
   * `slotCount` is the minimum slot count. `prizeCount` and `sweepAngle` are replaced through the
   * `prizeViews` setter, so eight slots give 45 degrees each.
   */
  private var slotCount = 8
  private var prizeCount = 8
  internal var sweepAngle: Float = 360f / slotCount

  private val wheelBounds = RectF()
  private val sectorPath = Path()

  // Инструменты для анимации
  private var pulseAnimator: ValueAnimator? = null
  internal var scrollAnimator: ValueAnimator? = null
  internal val linearInterpolator = LinearInterpolator()
  private val accelerateInterpolator = AccelerateInterpolator()
  internal val decelerateInterpolator = DecelerateInterpolator()

  /**
   * Запускает анимацию пульсации кнопки (увеличение и уменьшение).
   * Запускается только если это разрешено в модели.
   */
  fun startPulseAnimation() {
    // The previous animator is cancelled first so repeated calls do not stack pulses.
    if (uiModel?.allowButtonPulse == true) {
      pulseAnimator?.cancel()
      pulseAnimator = ValueAnimator.ofFloat(-3f, 3f).apply {
        repeatCount = ValueAnimator.INFINITE
        duration = 1000
        addUpdateListener {
          val value = it.animatedValue as Float
          // The value runs from -3 to 3 each second, so the squared value times 0.01 goes from
          // 0.09 down to 0 and back up, giving a swell of up to 9 percent.
          pulseScale = value * value * 0.01f
          tvButtonText.apply { scaleX = pulseScale + 1f; scaleY = 1f + pulseScale }
          invalidate()
        }

        start()
      }
    }
  }

  private var pulseScale = 0f

  internal var isSpinning = false

  /** The spin button's tap (the merged ItemClickListener's kind 11, moved here). */
  internal fun onSpinButtonClick() {
    // Taps during a spin are ignored. The event sent is `app.game.state.IdleState`, which is not
    // the `roulette.model.IdleState` matched below.
    if (!isSpinning) {
      actionProcessor?.handle(app.game.state.IdleState.INSTANCE)
    }
  }

  /**
   * Главная функция, которая управляет всем.
   * Вызывается, когда меняется uiModel.
   * Она определяет текущее состояние (покой, запуск, остановка) и запускает нужную анимацию.
   */
  private fun setupWithUiModel(uiModel: RouletteWheelViewUiModel) {
    uiModel.minPrizesCount?.let { slotCount = it }
    uiModel.cursorColor?.let {
      ImageLoader2.tint(ivCursor.drawable, it)
    } ?: ImageLoader2.tint(ivCursor.drawable, ContextCompat.getColor(context, R.color.white_100))
    if (uiModel.isFadedRoulette) {
      overlayPaint.color = ContextCompat.getColor(context, R.color.black_40)
    }
    uiModel.oddSectorColor?.let { backgroundPaint.color = it }
    uiModel.evenSectorColor?.let { sectorPaint.color = it }
    uiModel.buttonBackgroundColor?.let { accentPaint.color = it }
    uiModel.buttonTextColor?.let { tvButtonText.setTextColor(it) }

    tvButtonText.text = uiModel.buttonText
    // This uses the last laid-out radius, so before the first layout it is 0x0. `onLayout` resizes
    // it when the bounds change.
    tvButtonText.layoutParams = LayoutParams(buttonRadius.toInt() * 2, buttonRadius.toInt() * 2)

    // Логика дублирования призов для колеса
    val originalPrizes = uiModel.prizes
    // The result makes the total both even and at least `slotCount`, so alternating colours meet
    // cleanly. For example, 3 prizes with 8 slots add 5, giving 8. Nine prizes with 8 slots add 1,
    // giving 10.
    val duplicateCount = when {
      (originalPrizes.size >= slotCount && originalPrizes.size % 2 == 0) -> {
        0
      }
      else -> {
        max(0, slotCount - originalPrizes.size).let { if ((originalPrizes.size + it) % 2 != 0) it + 1 else it }
      }
    }

    prizeViews.forEach { removeView(it) }

    if (originalPrizes.isNotEmpty()) {
      val prizes = originalPrizes.toMutableList()
      // The whole list is appended first, then the leftover from the front. For 3 prizes with 5 to
      // add, that gives A B C A B C A B.
      val prizesToAdd = duplicateCount / originalPrizes.size
      repeat(prizesToAdd) {
        prizes += originalPrizes
      }
      val remainingPrizes = duplicateCount % originalPrizes.size
      prizes += originalPrizes.take(remainingPrizes)
      // Each image takes 60 percent of its slot's arc length, and a quarter of the remaining gap
      // is kept from the rim. For a radius of 200 and 8 slots, the arc is about 157.1, the image
      // radius about 47.1 and the orbit about 137.2.
      val slotPerimeter = (PI * 2 * wheelRadius).toFloat() / prizes.size

      val defaultPrizeSize = slotPerimeter * 0.6f
      prizeImageRadius = defaultPrizeSize / 2
      prizeOrbitRadius = wheelRadius - prizeImageRadius - (slotPerimeter - defaultPrizeSize) * 0.25f

      // Assigning here goes through the setter, which updates `prizeCount` and `sweepAngle` for
      // the padded list.
      prizeViews = prizes.map { prize ->
        ImageView(context).apply {
          if (uiModel.isFadedRoulette) setColorFilter(ContextCompat.getColor(context, R.color.black_40))
          layoutParams = LayoutParams(prizeImageRadius.toInt() * 2, prizeImageRadius.toInt() * 2)
          loadImage(
            url = prize.imageUrl,
            placeholder = R.drawable.ic_24_image,
            scaleType = ImageScaleType.CENTER_CROP
          )
          // Inside `apply`, `this` is the new ImageView, so it is added as a child of the wheel.
          addView(this)
        }
      }
    }

    when (val wheelState = uiModel.wheelState) {
      SpinState -> {
        // Only the first spin model starts the animator; later spin models while `isSpinning` is
        // true are ignored. The pulse is ended and its scale zeroed so the button stops at normal
        // size.
        if (isSpinning == false) {
          isSpinning = true

          pulseAnimator?.end()

          // Reset scale to original immediately
          pulseScale = 0.0f
          tvButtonText.scaleX = 1.0f
          tvButtonText.scaleY = 1.0f
          invalidate() // Ask for a redraw

          ValueAnimator.ofInt(currentAngle, 360).apply {
            interpolator = accelerateInterpolator
            duration = 1000
            addUpdateListener(RouletteWheelAnimationListener(this@RouletteWheelView, this, 2))
            addListener(SpinEndListener(0, this@RouletteWheelView))

            start()
          }
        }
      }

      is StopOnPrize -> {
        val targetPrizeId = wheelState.prizeId
        // The index is searched in the unpadded prize list, and a missing id becomes null. Since
        // the padded list begins with the originals in order, the index matches that prize's first
        // slot.
        val winnerSlot = targetPrizeId?.let { prizeId ->
          this@RouletteWheelView.uiModel?.prizes
            ?.indexOfFirst { it.id == prizeId }
            ?.takeIf { it >= 0 }
        }

        if (winnerSlot != null) {
          // Calling `end()` jumps the animator to its final value and fires its end listeners,
          // including the winner listener just added. When `scrollAnimator` is null, nothing
          // happens here.
          scrollAnimator?.apply {
            addListener(RouletteWheelAnimatorListener(winnerSlot, this@RouletteWheelView))
            end()
          }
        } else {
          // Without a known winner, the spin is closed here and the handler gets a finish event
          // with null values.
          scrollAnimator?.end()
          isSpinning = false
          actionProcessor?.handle(RouletteWheelAnimationFinished(null, null))
        }
      }

      IdleState -> {
        startPulseAnimation()
      }
    }

    invalidate()
  }

  /**
   * This is the offset in whole degrees of slot 0. It is read by `onDraw` and used as the start
   * value of the spin animator.
   */
  internal var currentAngle = 0

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // The pulse is cancelled on detach, so it is restarted here for an idle wheel.
    if (uiModel?.wheelState == IdleState) startPulseAnimation()
  }

  override fun onDetachedFromWindow() {
    pulseAnimator?.cancel()
    super.onDetachedFromWindow()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    // Each even slot adds a wedge from the centre to the path, and the background circle shows
    // through the odd slots. With 8 slots and an angle of 0, the wedges start at 0, 90, 180 and
    // 270 degrees.
    sectorPath.reset()
    sectorPath.moveTo(centerX, centerY)
    for (i in 0 until prizeCount) {
      if (i % 2 == 0) {
        val startAngle = currentAngle + i * sweepAngle
        sectorPath.arcTo(wheelBounds, startAngle, sweepAngle)
        sectorPath.lineTo(centerX, centerY)
      }
    }

    canvas.drawCircle(centerX, centerY, wheelRadius, backgroundPaint)
    canvas.drawPath(sectorPath, sectorPaint)

    prizeViews.forEachIndexed { index, prizeView ->
      val itemCenterAngle = currentAngle + sweepAngle * (index + 0.5f)
      val itemCenterAngleRad = itemCenterAngle * PI / 180
      prizeView.rotation = itemCenterAngle + 90
      val xPos = centerX + prizeOrbitRadius * cos(itemCenterAngleRad).toFloat()
      val yPos = centerY + prizeOrbitRadius * sin(itemCenterAngleRad).toFloat()
      // View x and y are top-left positions, so the radius is subtracted to centre the image on
      // its orbit point.
      prizeView.x = xPos - prizeImageRadius
      prizeView.y = yPos - prizeImageRadius
      canvas.drawCircle(xPos, yPos, prizeImageRadius, prizeCirclePaint)
    }

    requestLayout()

    // Child views are drawn after `onDraw`, so this overlay does not cover the prize images. That
    // is why faded images get their own colour filter.
    canvas.drawCircle(centerX, centerY, wheelRadius, overlayPaint)

    // Button circles scale with the pulse
    canvas.drawCircle(centerX, centerY, (1 + pulseScale) * (buttonRadius + spinButtonStrokeWidth), outerRingPaint)
    canvas.drawCircle(centerX, centerY, (1 + pulseScale) * buttonRadius, accentPaint)
  }

  override fun onLayout(
    changed: Boolean, left: Int, top: Int,
    right: Int, bottom: Int
  ) {
    super.onLayout(changed, left, top, right, bottom)
    // Twice the cursor height is left free around the wheel. A 600x800 view with a 24-pixel cursor
    // gives a radius of 252 and a button radius of about 44.1.
    wheelRadius = min(width, height) / 2f - ivCursor.height * 2
    buttonRadius = wheelRadius * 0.175f
    centerX = width / 2f
    centerY = height / 2f
    wheelBounds.set(
      centerX - wheelRadius,
      centerY - wheelRadius,
      centerX + wheelRadius,
      centerY + wheelRadius
    )
    tvButtonText.x = centerX - buttonRadius
    tvButtonText.y = centerY - buttonRadius
    if (changed) {
      tvButtonText.layoutParams = LayoutParams(buttonRadius.toInt() * 2, buttonRadius.toInt() * 2)
      // This uses the same sizing formula as `setupWithUiModel`, now with the new radius and the
      // padded view count.
      if (prizeViews.isNotEmpty()) {
        val slotPerimeter = (PI * 2 * wheelRadius).toFloat() / prizeViews.size
        val defaultPrizeSize = slotPerimeter * 0.6f
        prizeImageRadius = defaultPrizeSize / 2
        prizeOrbitRadius = wheelRadius - prizeImageRadius - (slotPerimeter - defaultPrizeSize) * 0.25f
        prizeViews.forEach { it.layoutParams = LayoutParams(prizeImageRadius.toInt() * 2, prizeImageRadius.toInt() * 2) }
      }
    }
  }

  private var prizeViews: List<ImageView> = listOf()
    set(value) {
      // An empty list makes `prizeCount` 0 and `sweepAngle` infinite, but `onDraw` then draws no
      // sectors or prizes.
      field = value
      prizeCount = value.size
      sweepAngle = 360f / prizeCount
    }
}
