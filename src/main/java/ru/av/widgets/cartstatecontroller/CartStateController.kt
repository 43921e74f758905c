/*
 * A cart widget that inflates one of two layouts, chosen once from the styled size attribute, and
 * shows an add-to-cart button, a quantity counter, a price view and, in the BIG layout only, a
 * warning text and warning button. Assigning uiModel pushes the model into each child view and
 * sets which children are visible, using separate rules for BIG and other sizes. The counter
 * observer and both click listeners receive this controller. startAnimations runs one shared
 * animator set that fades the counter out and the buttons layout in, only for non-BIG sizes.
 */
package ru.av.widgets.cartstatecontroller

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePadding
import app.settings3.AnimationVisibilityListener
import app.cart.model.AddToCartButtonUiModel
import app.cart.ui.ButtonType
import app.cart.ui.CartClickListener
import app.cart.ui.CartStateControllerUiModel
import app.cart.ui.CartStateObserver
import cartstate.TintFeedbackListener
import com.google.android.material.button.MaterialButton
import app.events2.EventHandler
import helpers.NavigationHelper
import ru.av.vkusomania.R
import ru.av.widgets.buttons.addtocart.AddToCartButton
import ru.av.widgets.counter.CounterView
import ru.av.widgets.priceview.PriceView
import app.util.view.ViewUtils2

class CartStateController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Public and non-null; assigned in init from whichever layout was inflated.
     */
    val addToCartButton: AddToCartButton
    val counterView: CounterView
    private val priceView: PriceView
    private val buttonsLayout: FrameLayout
    /**
     * Null in the non-BIG layout, so every later use of the two warning views goes through a safe
     * call.
     */
    private val warningText: AppCompatTextView?
    private val warningButton: AppCompatButton?

    private val buttonSize: ButtonType

    /**
     * Built once in init and started only through startAnimations, so repeated calls reuse the
     * same animators.
     */
    private val visibilityAnimators: AnimatorSet

    private val animationsEnabled: Boolean
        get() = buttonSize != ButtonType.BIG

    init {
        // Index 0 holds an ordinal into ButtonType.entries and index 1 the show-price flag. A
        // stored 1 yields entries[1], and an absent value yields entries[0]; the ordinal must be
        // within the entries range.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CartStateController, 0, 0)
        buttonSize =
            if (attributes.hasValue(0)) ButtonType.entries[attributes.getInt(0, 0)] else ButtonType.entries[0]
        // Price is shown unless the attribute is explicitly set to false.
        val showPrice =
            if (attributes.hasValue(1)) attributes.getBoolean(1, true) else true
        // The TypedArray is released here, after both values have been copied out and before any
        // views are built.
        attributes.recycle()

        val visibilityChangeAnimators = AnimatorSet()
        visibilityAnimators = AnimatorSet()
        if (buttonSize == ButtonType.BIG) {
            LayoutInflater.from(context).inflate(R.layout.view_cart_state_controller, this)
            // Each required child is looked up, and a layout lacking one fails at construction
            // with the resource name rather than failing later on a null view.
            addToCartButton = findViewById<AddToCartButton>(R.id.cscButtonAddToCart) ?: missingView(R.id.cscButtonAddToCart)
            counterView = findViewById<CounterView>(R.id.cscCounterView) ?: missingView(R.id.cscCounterView)
            priceView = findViewById<PriceView>(R.id.cscPriceView) ?: missingView(R.id.cscPriceView)
            buttonsLayout = findViewById<FrameLayout>(R.id.layoutAddToCardButtons) ?: missingView(R.id.layoutAddToCardButtons)
            warningText = findViewById<AppCompatTextView>(R.id.textWarning) ?: missingView(R.id.textWarning)
            warningButton = findViewById<MaterialButton>(R.id.warningButton) ?: missingView(R.id.warningButton)
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_cart_state_controller_small_button, this)
            addToCartButton = findViewById<AddToCartButton>(R.id.cscButtonAddToCart) ?: missingView(R.id.cscButtonAddToCart)
            counterView = findViewById<CounterView>(R.id.cscCounterView) ?: missingView(R.id.cscCounterView)
            priceView = findViewById<PriceView>(R.id.cscPriceView) ?: missingView(R.id.cscPriceView)
            buttonsLayout = findViewById<FrameLayout>(R.id.layoutAddToCardButtons) ?: missingView(R.id.layoutAddToCardButtons)
            warningText = null
            warningButton = null
        }

        val counter = counterView
        val layout = buttonsLayout
        visibilityChangeAnimators.playTogether(
            mutableListOf<Animator>(
                getFadeInAnimator(counter),
                getFadeOutAnimator(layout),
            ),
        )
        // No duration is set, so the ObjectAnimator default applies; both fades run in parallel.
        visibilityAnimators.playTogether(
            mutableListOf<Animator>(
                getFadeOutAnimator(counter),
                getFadeInAnimator(layout),
            ),
        )

        ViewUtils2.applyCornerRadius(addToCartButton, R.dimen.corner_radius_16)
        warningButton?.let { ViewUtils2.applyCornerRadius(it, R.dimen.corner_radius_16) }
        // The counter's interactions and the button clicks are routed back through this controller
        // instance.
        counter.interactionListener = CartStateObserver(this)
        addToCartButton.setOnClickListener(CartClickListener(this, 0))
        if (buttonSize == ButtonType.BIG) {
            // The warning button gets a listener only in the BIG layout, the only one that has
            // that button.
            warningButton?.setOnClickListener(CartClickListener(this, 1))
        }
        // GONE rather than INVISIBLE, so a hidden price takes no space in the layout.
        priceView.visibility = if (showPrice) View.VISIBLE else View.GONE
    }

    /**
     * A null model is stored but leaves every child view as it was. Children are updated in order:
     * price, counter state, button model, visibility, then tint. Example: inCartQuantity 2,
     * warning null and isPurchasable false give a visible counter, while quantity 0 gives GONE.
     */
    var uiModel: CartStateControllerUiModel? = null
        set(value) {
            field = value
            value?.let { model ->
                priceView.uiModel = model.priceModel
                counterView.state = model.counterModel
                setupAddToCardButton(model)

                when (buttonSize) {
                    ButtonType.BIG -> setupViewsOfBigButton(model)
                    else -> {
                        // Same counter rule as setupViewsOfBigButton: it needs a positive
                        // quantity, no warning unless isPreorder is non-null, and isPurchasable
                        // returning false.
                        counterView.visibility =
                            if (model.inCartQuantity > 0 &&
                                (model.warning == null || model.isPreorder != null) && !model.isPurchasable()
                            ) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        addToCartButton.visibility =
                            if (model.isButtonEnabled(buttonSize)) View.VISIBLE else View.GONE
                    }
                }
                // tint the add-to-cart button with the counter's button color, if one is set
                field?.counterModel?.buttonsColor?.let {
                    // Here field equals value. When buttonsColor is null the previous tint is left
                    // in place.
                    addToCartButton.backgroundTintList = ColorStateList.valueOf(it)
                }
            }
        }

    var actionProcessor: EventHandler? = null

    /**
     * Runs a 200 ms animator on the button's alpha from 1 to 1, so the alpha never changes and any
     * visible effect comes from TintFeedbackListener's callbacks.
     */
    fun playTintFeedback(view: View) {
        // A view with no tint list compares null to the color and yields false.
        val isRedBackground = view.backgroundTintList?.defaultColor == Color.parseColor("#63C634")
        val alpha1 = ObjectAnimator.ofFloat(addToCartButton, "alpha", 1f, 1f)
        alpha1.addListener(
            TintFeedbackListener(
                isRedBackground,
                view,
                this,
                isRedBackground,
                view,
            ),
        )
        alpha1.interpolator = DecelerateInterpolator()
        alpha1.duration = 200
        alpha1.start()
    }

    // Same error as a view binding reports when a required child view is absent from the layout
    private fun missingView(id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * Builds a new button model on each call, passing the controller model's fields through
     * unchanged.
     */
    private fun setupAddToCardButton(model: CartStateControllerUiModel) {
        addToCartButton.uiModel = AddToCartButtonUiModel(
                isAvailable = model.isAvailable,
                isOutOfStock = model.isPurchasable(),
                isMarkedDown = model.isMarkedDown,
                isPreOrder = model.isPreorder,
                unsuitableDeliveryMethod = model.unsuitableDeliveryMethod,
                isStampsAvailable = model.isStampsAvailable,
                shouldHideCartButton = model.shouldHideCartButton,
            )
    }

    /**
     * Called on every BIG-size model update, so the corner radius is reapplied each time.
     */
    private fun setupViewsOfBigButton(model: CartStateControllerUiModel) {
        ViewUtils2.applyCornerRadius(addToCartButton, R.dimen.corner_radius_16)
        addToCartButton.visibility =
            if (model.isButtonEnabled(buttonSize)) View.VISIBLE else View.GONE
        warningButton?.let { ViewUtils2.applyCornerRadius(it, R.dimen.corner_radius_16) }

        // When isPurchasable is true the icon is cleared and the padding is 20 spacing; otherwise
        // the icon is left alone and the padding is 24.
        val horizontalPadding = if (model.isPurchasable()) {
            addToCartButton.icon = null
            resources.getDimensionPixelSize(R.dimen.spacings_20)
        } else {
            resources.getDimensionPixelSize(R.dimen.spacings_24)
        }

        addToCartButton.updatePadding(left = horizontalPadding, right = horizontalPadding)
        counterView.visibility =
            if (model.inCartQuantity > 0 &&
                (model.warning == null || model.isPreorder != null) && !model.isPurchasable()
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // The warning button shows only when the model carries one, and its text is copied from
        // it, becoming null when absent.
        warningButton?.visibility = if (model.warningButton != null) View.VISIBLE else View.GONE
        warningButton?.text = model.warningButton?.text
        // The warning text shows only for a non-null warning, and the alert_error color is applied
        // on every update whether or not it is shown.
        warningText?.visibility = if (model.warning == null) View.GONE else View.VISIBLE
        warningText?.let {
            ViewUtils2.applyColor(it, NavigationHelper.getColor(R.color.alert_error, context))
        }
        warningText?.text = model.warning
    }

    companion object {
        /**
         * Fades alpha from 0 to 1 while decelerating; the listener receives 1 and the target view.
         */
        private fun getFadeInAnimator(viewGroup: ViewGroup): ObjectAnimator =
            ObjectAnimator.ofFloat(viewGroup, "alpha", 0f, 1f).apply {
                addListener(AnimationVisibilityListener(1, viewGroup))
                interpolator = DecelerateInterpolator()
            }

        /**
         * Mirror of the fade-in: alpha goes from 1 to 0 while accelerating, and the listener
         * receives 2.
         */
        private fun getFadeOutAnimator(viewGroup: ViewGroup): ObjectAnimator =
            ObjectAnimator.ofFloat(viewGroup, "alpha", 1f, 0f).apply {
                addListener(AnimationVisibilityListener(2, viewGroup))
                interpolator = AccelerateInterpolator()
            }

        /**
         * The isStarted check stops a set that is still running from being restarted. Once the set
         * ends, a later call can run it again.
         */
        fun startAnimations(cartStateController: CartStateController) {
            with(cartStateController.visibilityAnimators) {
                if (!isStarted && cartStateController.animationsEnabled) {
                    start()
                }
            }
        }
    }
}
