package app.crash.session

import android.app.ActivityManager
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Debug
import app.components.ComponentFactory
import app.functions.SelectorFunction
import app.handlers.HandlerCallback
import app.listeners.ListenerCallback
import app.loaders.LoaderCallback
import app.di.providers.StateProvider
import app.tasks.TaskCallback
import app.view.util.HelpersDiffUtil
import app.factory2.ViewModelFactory
import app.views.ViewCallback
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.Scanner
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

abstract class DeviceInfoUtils(kind: Int) : HelpersDiffUtil {

  open fun onCodeReported(code: Int) {}

  open fun onMemoryUpdate(oldRemaining: Long, newRemaining: Long, traceLevel: Int) {}

  open fun onValueReported(value: Long) {}

  open fun onValueRecorded(value: Long) {}

  abstract fun linkNodes(node: x4.g_2?, next: x4.g_2?)

  abstract fun attachThread(node: x4.g_2?, thread: Thread?)

  open fun onConfigured(config: eg.u1_2?) {}

  override fun onStart() {}

  override fun onStop() {}

  abstract fun withValue(newValue: Any?): DeviceInfoUtils?

  abstract fun compareAndSetListeners(owner: x4.h_2?, expected: x4.c_2?, update: x4.c_2?): Boolean

  abstract fun compareAndSetValue(owner: x4.h_2?, expected: Any?, update: Any?): Boolean

  abstract fun compareAndSetNodes(owner: x4.h_2?, expected: x4.g_2?, update: x4.g_2?): Boolean

  open fun onCodeReceived(code: Int) {}

  open fun onSampleReported(value: Long, index: Int) {}

  open fun onValueReceived(value: Long) {}

  open fun onValueUpdated(value: Long) {}

  companion object {
    /** Cleared once the themed drawable path turns out to be unavailable. */
    @Volatile
    @JvmField
    var useThemedDrawableLoading = true

    /** Digits used by [toHex]. */
    @JvmField
    val hexDigits = charArrayOf()

    @JvmField
    val taskCallback = TaskCallback(21)

    @JvmField
    val viewCallback = ViewCallback(10)

    @JvmField
    val handlerCallback = HandlerCallback(6)

    /** XYZ to CAM16 RGB conversion matrix. */
    @JvmField
    val xyzToCam16Rgb = arrayOf(
      floatArrayOf(0.401288f, 0.650173f, -0.051461f),
      floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
      floatArrayOf(-0.002079f, 0.048952f, 0.953127f)
    )

    /** CAM16 RGB to XYZ conversion matrix. */
    @JvmField
    val cam16RgbToXyz = arrayOf(
      floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
      floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
      floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f)
    )

    /** D65 white point. */
    @JvmField
    val whitePointD65 = floatArrayOf(95.047f, 100.0f, 108.883f)

    /** sRGB to XYZ conversion matrix. */
    @JvmField
    val srgbToXyz = arrayOf(
      floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
      floatArrayOf(0.2126f, 0.7152f, 0.0722f),
      floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f)
    )

    @JvmField
    val selectorFunction = SelectorFunction(1)

    @JvmField
    val componentFactory = ComponentFactory(1)

    @JvmField
    val securityLevelKey = eg.b_2("io.grpc.internal.GrpcAttributes.securityLevel")

    @JvmField
    val clientEagAttrsKey = eg.b_2("io.grpc.internal.GrpcAttributes.clientEagAttrs")

    @JvmField
    val secondarySelectorFunction = SelectorFunction(5)

    @JvmField
    val tertiarySelectorFunction = SelectorFunction(13)

    @JvmField
    val viewModelFactory = ViewModelFactory(3)

    @JvmField
    val listenerCallback = ListenerCallback(0)

    @JvmField
    val fallbackSelectorFunction = SelectorFunction(22)

    @JvmField
    val switchStates = BooleanArray(3)

    @JvmField
    val secondaryTaskCallback = TaskCallback(5)

    @JvmField
    val secondaryViewModelFactory = ViewModelFactory(14)

    @JvmField
    val stateProvider = StateProvider(6)

    @JvmField
    val fallbackTaskCallback = TaskCallback(8)

    @JvmField
    val loaderCallback = LoaderCallback(23)

    /** Loads a drawable, wrapping the context in [theme] when one is given. */
    @JvmStatic
    fun loadThemedDrawable(context: Context, id: Int, theme: Resources.Theme?): Drawable? {
      var themedContext = context
      if (theme != null) {
        val wrapper = h.e_2(context, theme)
        wrapper.a(theme.resources.configuration)
        themedContext = wrapper
      }
      return i0_2.l(themedContext, id)
    }

    @JvmStatic
    fun sha1(value: String): String {
      val bytes = value.toByteArray(Charset.defaultCharset())
      val digest = try {
        MessageDigest.getInstance("SHA-1")
      } catch (e: NoSuchAlgorithmException) {
        td.b_2.i.p("Could not create hashing algorithm: SHA-1, returning empty string.", e)
        return ""
      }
      digest.update(bytes)
      return toHex(digest.digest())
    }

    @JvmStatic
    fun readStream(stream: FileInputStream): String {
      val scanner = Scanner(stream).useDelimiter("")
      return if (scanner.hasNext()) scanner.next() else ""
    }

    /** Relative luminance Y for an L* of 50. */
    @JvmStatic
    fun yForMidLStar(): Float {
      return Math.pow((50.0f + 16.0) / 116.0, 3.0).toFloat() * 100.0f
    }

    /** Pool of between 2 and 4 threads, one fewer than the available processors. */
    @JvmStatic
    fun createExecutor(forTasks: Boolean): ExecutorService {
      val factory = androidx.work.d_2(forTasks)
      val service: ExecutorService = Executors.newFixedThreadPool(
        Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)), factory
      )
      return service
    }

    @JvmStatic
    @Synchronized
    fun getTotalMemory(context: Context): Long {
      val info = ActivityManager.MemoryInfo()
      (context.getSystemService("activity") as ActivityManager).getMemoryInfo(info)
      return info.totalMem
    }

    /** Pins a widget whose dimension matches its parent to the parent's edges. */
    @JvmStatic
    fun applyMatchParent(container: v.g_2, system: s.d_2, widget: v.f_2) {
      widget.o = -1
      widget.p = -1
      val horizontalBehaviour = container.U[0]
      val wrapContent = v.e_2.WRAP_CONTENT
      val matchParent = v.e_2.MATCH_PARENT
      if (horizontalBehaviour != wrapContent && widget.U[0] == matchParent) {
        val left = widget.J
        val leftMargin = left.g
        val containerWidth = container.s()
        val right = widget.L
        val rightEdge = containerWidth - right.g
        left.i = system.k(left)
        right.i = system.k(right)
        system.d(left.i, leftMargin)
        system.d(right.i, rightEdge)
        widget.o = 2
        widget.a0 = leftMargin
        val width = rightEdge - leftMargin
        widget.W = width
        val minWidth = widget.d0
        if (width < minWidth) {
          widget.W = minWidth
        }
      }
      if (container.U[1] != wrapContent && widget.U[1] == matchParent) {
        val top = widget.K
        val topMargin = top.g
        val containerHeight = container.m()
        val bottom = widget.M
        val bottomEdge = containerHeight - bottom.g
        top.i = system.k(top)
        bottom.i = system.k(bottom)
        system.d(top.i, topMargin)
        system.d(bottom.i, bottomEdge)
        if (widget.c0 > 0 || widget.i0 == 8) {
          val baseline = widget.N
          baseline.i = system.k(baseline)
          system.d(baseline.i, widget.c0 + topMargin)
        }
        widget.p = 2
        widget.b0 = topMargin
        val height = bottomEdge - topMargin
        widget.X = height
        val minHeight = widget.e0
        if (height < minHeight) {
          widget.X = minHeight
        }
      }
    }

    @JvmStatic
    fun closeQuietly(closeable: Closeable?, message: String?) {
      if (closeable != null) {
        try {
          closeable.close()
        } catch (e: IOException) {
          td.b_2.i.p(message, e)
        }
      }
    }

    @JvmStatic
    fun hasFlag(flags: Int, flag: Int): Boolean {
      return (flags and flag) == flag
    }

    /** Grows [oldCapacity] by half plus one, or to the next power of two covering [minCapacity]. */
    @JvmStatic
    fun newCapacity(oldCapacity: Int, minCapacity: Int): Int {
      if (minCapacity < 0) {
        throw AssertionError("cannot store more than MAX_VALUE elements")
      }
      var capacity = oldCapacity + (oldCapacity shr 1) + 1
      if (capacity < minCapacity) {
        capacity = Integer.highestOneBit(minCapacity - 1) shl 1
      }
      return if (capacity < 0) Int.MAX_VALUE else capacity
    }

    /** Bit 1: emulator, bit 2: rooted, bit 4: debugger attached or awaited. */
    @JvmStatic
    fun getDeviceState(): Int {
      var state = if (isEmulator()) 1 else 0
      if (isRooted()) {
        state = state or 2
      }
      return if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) state or 4 else state
    }

    @JvmStatic
    fun getDrawable(ourContext: Context, targetContext: Context, id: Int, theme: Resources.Theme?): Drawable? {
      try {
        if (useThemedDrawableLoading) {
          return loadThemedDrawable(targetContext, id, theme)
        }
      } catch (e: NoClassDefFoundError) {
        useThemedDrawableLoading = false
      } catch (e: IllegalStateException) {
        if (ourContext.packageName == targetContext.packageName) {
          throw e
        }
        return d0.h_2.getDrawable(targetContext, id)
      } catch (e: Resources.NotFoundException) {
        // Fall through to loading from the target resources.
      }
      val resolvedTheme = theme ?: targetContext.theme
      val resources = targetContext.resources
      val typedValues = f0.p_2.a
      return f0.i_2.a(resources, id, resolvedTheme)
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun buildUserAgent(sdkName: String): String {
      val builder = StringBuilder().append(sdkName).append("")
      var model: String = Build.MODEL
      val manufacturer: String = Build.MANUFACTURER
      if (!model.startsWith(manufacturer)) {
        model = manufacturer + " " + model
      }
      val locale: Locale = Locale.US
      return builder.append(model.capitalize(locale)).append("; Android ")
        .append(Build.VERSION.RELEASE).append(')').toString()
    }

    @JvmStatic
    fun getMappingFileId(context: Context): String? {
      var id = getResourceId(context, "com.google.firebase.crashlytics.mapping_file_id", "string")
      if (id == 0) {
        id = getResourceId(context, "com.crashlytics.android.build_id", "string")
      }
      return if (id != 0) context.resources.getString(id) else null
    }

    /** Looks a resource up in the package that owns the application icon. */
    @JvmStatic
    fun getResourceId(context: Context, name: String?, type: String?): Int {
      val resources = context.resources
      val icon = context.applicationContext.applicationInfo.icon
      var resourcePackageName: String?
      if (icon > 0) {
        try {
          resourcePackageName = context.resources.getResourcePackageName(icon)
          if ("android" == resourcePackageName) {
            resourcePackageName = context.packageName
          }
        } catch (e: Resources.NotFoundException) {
          resourcePackageName = context.packageName
        }
      } else {
        resourcePackageName = context.packageName
      }
      return resources.getIdentifier(name, type, resourcePackageName)
    }

    @JvmStatic
    fun toHex(bytes: ByteArray): String {
      val chars = CharArray(bytes.size * 2)
      for (i in bytes.indices) {
        val value = bytes[i].toInt() and 0xff
        val position = i * 2
        chars[position] = hexDigits[value ushr 4]
        chars[position + 1] = hexDigits[value and 0xf]
      }
      return String(chars)
    }

    /** Converts an L* value to an ARGB gray; below 1 is black and above 99 is white. */
    @JvmStatic
    fun colorFromLStar(lStar: Float): Int {
      if (lStar < 1.0f) {
        return -16777216
      }
      if (lStar > 99.0f) {
        return -1
      }
      val fy = (lStar + 16.0f) / 116.0f
      val y = if (lStar > 8.0f) fy * fy * fy else lStar / 903.2963f
      val cube = fy * fy * fy
      val cubeAboveEpsilon = cube > 0.008856452f
      val x = if (cubeAboveEpsilon) cube else (fy * 116.0f - 16.0f) / 903.2963f
      val z = if (!cubeAboveEpsilon) (fy * 116.0f - 16.0f) / 903.2963f else cube
      val whitePoint = whitePointD65
      return g0.d_2.a(
        (x * whitePoint[0]).toDouble(),
        (y * whitePoint[1]).toDouble(),
        (z * whitePoint[2]).toDouble()
      )
    }

    @JvmStatic
    fun isEmulator(): Boolean {
      if (!Build.PRODUCT.contains("sdk")) {
        val hardware = Build.HARDWARE
        if (!hardware.contains("goldfish") && !hardware.contains("ranchu")) {
          return false
        }
      }
      return true
    }

    @JvmStatic
    fun isRooted(): Boolean {
      val emulator = isEmulator()
      val tags = Build.TAGS
      if (!emulator && tags != null && tags.contains("test-keys")) {
        return true
      }
      if (File("/system/app/Superuser.apk").exists()) {
        return true
      }
      val su = File("/system/xbin/su")
      return !emulator && su.exists()
    }

    /** Linearizes an sRGB channel and scales it to 0..100. */
    @JvmStatic
    fun linearized(component: Int): Float {
      val normalized = component / 255.0f
      return (if (normalized <= 0.04045f) {
        normalized / 12.92f
      } else {
        Math.pow(((normalized + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
      }) * 100.0f
    }
  }
}
