/*
 * Bundles many deferred jobs into one Runnable: the integer kind picks a branch in run, and the
 * untyped target, payload and extra fields carry that branch's arguments, cast at run time to the
 * types the branch expects. Callers must pair each kind with matching object types, since no
 * constructor checks them and a mismatch shows up as a ClassCastException inside run. Jobs include
 * typeface application, Callable results delivered through a Handler, app-bar fling steps,
 * rate-limited report sending, channel updates, opening a transport socket and periodic outlier
 * ejection. Kind 2 creates a kind 1 instance to return its result, and kind 4 reposts itself each
 * animation frame.
 */
package app.tasks2

import analytics.ImageLoader2
import android.graphics.Typeface
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import callbacks.ResultConsumer
import channel.ChannelState
import channel.SubchannelHolder
import channel.SubchannelWrapper
import channel.UriUtil
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.appbar.AppBarLayout
import connection.FrameHandler
import connection.NullSink
import connection.OkHttpTransport
import connection.ReaderHolder
import connection.TlsSocketUtil
import device.info.FragmentArgsUtil
import disposables.EmitterUtils
import fonts.FontHolder
import framing.FrameReader
import framing.StreamErrorCode
import io.grpc.StatusException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.ArrayList
import java.util.Locale
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import javax.net.ssl.SSLSession
import listeners.ListenerDisposable
import lists.ListBuilder
import logging.AppLogger
import outlier.Check
import outlier.EndpointTracker
import outlier.OutlierDetector
import outlier.OutlierSettings
import app.crash.session.DeviceInfoUtils
import app.crash.session.ReportWithSessionId
import rpc.AttributesBuilder
import rpc.CallStatus
import rpc.ConnectionSecurity
import rpc.DetailsNetworkData
import rpc.FlowMapper
import rpc.LinkState
import rpc.LogLevel
import rpc.NavigationHelper
import rpc.SerializedTask
import rpc.SyncExecutor
import schedulers.TaskScheduler
import scrolling.ScrollingBehavior
import sending.RateLimiter
import widgets.ViewController
import work.Processor
import work.StartStopToken
import work.ViewGroupUtils

class TaskRunnable : Runnable {
    /**
     * Branch selector for run: 0 to 12 pick a specific job, and any other value schedules extra on
     * a TaskScheduler.
     */
    var kind = 0
    /**
     * Meaning depends on kind, for example a Handler for 2, a RateLimiter for 6, an
     * OkHttpTransport for 11 and an OutlierDetector for 12; kinds 0 and 1 ignore it.
     */
    val target: Any?
    val payload: Any?
    val extra: Any?

    constructor(processor: Processor, startStopToken: StartStopToken, extras: androidx.appcompat.app.e_2?) {
        // Fixes kind 3 and maps the arguments into the slots run reads for it: extras to target,
        // processor to payload, token to extra.
        this.kind = 3;
        this.target = extras;
        this.payload = processor;
        this.extra = startStopToken;
    }

    /**
     * Shortcut for the report-sending job; it always yields kind 6 with limiter, report and
     * completion source in target, payload and extra.
     */
    constructor(rateLimiter: RateLimiter, report: ReportWithSessionId, source: TaskCompletionSource<*>) :
        this(rateLimiter, report, source, 6)

    /**
     * General constructor; the caller must supply objects whose types match what run casts for the
     * given kind.
     */
    constructor(target: Any?, payload: Any?, extra: Any?, kind: Int) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Suppress("UNCHECKED_CAST")
    override fun run()  {
        when (this.kind) {
            0 -> {
                val holder: FontHolder = this.payload as FontHolder
                val typeface: Typeface = this.extra as Typeface
                // The callback is read from the holder at run time, so a holder whose callback is
                // null is skipped without error.
                val callback: ViewGroupUtils? = holder.callback as ViewGroupUtils?
                if (callback != null) {
                    callback.applyTypeface(typeface)
                }
            }
            1 -> {
                // Delivery half of kind 2: payload is the consumer and extra the computed value,
                // which may be null.
                val consumer: ResultConsumer<Any?> = this.payload as ResultConsumer<Any?>
                consumer.accept(this.extra)
            }
            2 -> {
                // Any Exception from the Callable becomes a null result, so the consumer cannot
                // tell a failure from a genuine null.
                val result: Any? = try {
                    (this.payload as Callable<*>).call()
                } catch (e: Exception) {
                    null
                }
                // The result goes back through a new kind 1 runnable posted to the Handler in
                // target, so the consumer runs on that Handler's thread, not on the one that made
                // the call.
                val consumer: ResultConsumer<Any?> = this.extra as ResultConsumer<Any?>
                (this.target as Handler).post(TaskRunnable(this, consumer, result, 1))
            }
            3 -> {
                val processor: Processor = this.payload as Processor
                // Starts the processor's work for the token, passing the optional extras through
                // unchanged.
                processor.startWork(this.extra as StartStopToken, this.target as androidx.appcompat.app.e_2?)
            }
            4 -> {
                val child: View? = this.extra as View?
                if (child != null) {
                    val behavior: ScrollingBehavior<View> = this.target as ScrollingBehavior<View>
                    val scroller = behavior.scroller
                    if (scroller != null) {
                        // Each frame applies the scroller's current Y as the header offset and
                        // reposts this same instance, until computeScrollOffset returns false.
                        if (scroller.computeScrollOffset()) {
                            behavior.setHeaderOffset(this.payload as CoordinatorLayout, child, behavior.scroller.currY)
                            child.postOnAnimation(this)
                        } else {
                            // Once the scroller has finished, the calls below require the behavior
                            // to be an AppBarLayout.BaseBehavior and the child an AppBarLayout, or
                            // the casts throw.
                            val parent: CoordinatorLayout = this.payload as CoordinatorLayout
                            val appBarBehavior = behavior as AppBarLayout.BaseBehavior<AppBarLayout>
                            val appBarLayout: AppBarLayout = child as AppBarLayout
                            appBarBehavior.F(parent, appBarLayout)
                            if (appBarLayout.l) {
                                appBarLayout.f(appBarLayout.g(AppBarLayout.BaseBehavior.C(parent)))
                            }
                        }
                    }
                }
            }
            5 -> {
                val viewController: ViewController = this.target as ViewController
                // Repositions the view in payload against the FrameLayout in extra through the
                // controller in target.
                viewController.updatePosition(this.payload as View, this.extra as FrameLayout)
            }
            6 -> {
                val formatArgs = arrayOfNulls<Any>(1)
                val rateLimiter: RateLimiter = target as RateLimiter
                val report: ReportWithSessionId = payload as ReportWithSessionId
                // Sends first, then resets the counter and sleeps, so this thread is held for the
                // whole computed backoff before it returns.
                rateLimiter.sendReport(report, this.extra as TaskCompletionSource<*>)
                (rateLimiter.stats.count as AtomicInteger).set(0)
                // Backoff in milliseconds is base raised to step, times one minute divided by the
                // rate, capped at one hour. With ratePerMinute 10 the interval is 6000 ms; base 2
                // and step 3 give 8 * 6000 = 48000 ms, logged as 48.00 s.
                val interval = 60000.0 / rateLimiter.ratePerMinute
                val step = rateLimiter.step().toDouble()
                val delay = Math.min(3600000.0, Math.pow(rateLimiter.base.toDouble(), step) * interval)
                val logger = AppLogger.instance
                val builder = StringBuilder("Delay for: ")
                val locale: Locale = Locale.US
                // Logged in seconds with two decimals under Locale.US, so the decimal separator
                // does not follow the device locale.
                formatArgs[0] = delay / 1000.0
                logger.log(
                    builder.append(String.format(locale, "%.2f", *formatArgs)).append(" s for report: ")
                        .append(report.sessionId).toString(),
                    null
                )
                val sleepMillis = delay.toLong()
                try {
                    Thread.sleep(sleepMillis)
                } catch (ie: InterruptedException) {
                }
            }
            // Runs the serialized task through the SyncExecutor in target; toString gives this
            // kind its own label.
            7 -> {
                (this.target as SyncExecutor).execute(this.payload as SerializedTask)
            }
            // Starts the delegate held by the SubchannelHolder with the listener in payload and
            // the FlowMapper in extra.
            8 -> {
                (this.target as SubchannelHolder).delegate.start(this.payload as ImageLoader2, this.extra as FlowMapper)
            }
            9 -> {
                // Reports closure to the channel state's listener, passing the FlowMapper from
                // extra and the CallStatus from payload.
                val listener: ImageLoader2 = (target as ChannelState).listener
                val status: CallStatus = this.payload as CallStatus
                listener.onClose(this.extra as FlowMapper, status)
            }
            10 -> {
                val wrapper: SubchannelWrapper = this.target as SubchannelWrapper
                val controller = wrapper.controller
                // Updates from a subchannel that is no longer the controller's active one are
                // dropped, so a stale subchannel cannot replace the current picker.
                if (wrapper == controller.activeSubchannel) {
                    val picker = this.payload as ViewGroupUtils
                    controller.picker = picker
                    // The picker is stored and handed to the pending transport before the state
                    // check, so even a SHUTDOWN update replaces it.
                    controller.pendingTransport.updatePicker(picker)
                    val state = this.extra as LinkState
                    // SHUTDOWN is neither logged nor passed to the state manager; every other
                    // state is logged at INFO and then set.
                    if (state != LinkState.SHUTDOWN) {
                        wrapper.controller.channelLogger.log(
                            LogLevel.INFO,
                            "Entering {0} state with picker: {1}",
                            state,
                            picker
                        )
                        wrapper.controller.stateManager.setState(state)
                    }
                }
            }
            11 -> {
                // Blocks until the latch in payload is released; if interrupted, the interrupt
                // flag is restored and connection setup still proceeds.
                try {
                    (this.payload as CountDownLatch).await()
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                }
                // Starts as a buffer over NullSink, so if setup throws before a socket exists, the
                // reader installed in finally wraps this buffer rather than a socket stream.
                var source = NavigationHelper.buffer(NullSink())
                var session: SSLSession? = null
                val transport = target as OkHttpTransport
                try {
                    var socket: Socket
                    if (transport.proxy == null) {
                        socket = transport.socketFactory.createSocket(transport.address.address, transport.address.port)
                    } else {
                        // Only InetSocketAddress proxies are handled; any other type raises a
                        // failure status, which the StatusException catch turns into a shutdown.
                        if (transport.proxy.proxyAddress !is InetSocketAddress) {
                            throw StatusException(
                                CallStatus.failure.withDescription(
                                    "Unsupported SocketAddress implementation " + transport.proxy.proxyAddress.javaClass.toString()
                                )
                            )
                        }
                        socket = OkHttpTransport.createProxySocket(
                            transport,
                            transport.proxy.targetAddress,
                            transport.proxy.proxyAddress as InetSocketAddress,
                            transport.proxy.username,
                            transport.proxy.password
                        )
                    }
                    // TLS is applied only when an SSL socket factory is set; the host comes from
                    // parsing the authority, falling back to the raw authority when the parsed URI
                    // has no host.
                    if (transport.sslSocketFactory != null) {
                        val authority = transport.authority
                        val uri = UriUtil.parse(authority)
                        val sslSocket = TlsSocketUtil.upgrade(
                            transport.sslSocketFactory,
                            transport.hostnameVerifier,
                            socket,
                            uri.host ?: authority,
                            transport.targetPort(),
                            transport.connectionSpec
                        )
                        socket = sslSocket
                        session = sslSocket.session
                    }
                    // Disables Nagle's algorithm so small frames go out without waiting to be
                    // batched.
                    socket.tcpNoDelay = true
                    // From here the socket's stream replaces the initial buffer, and the frame
                    // handler in extra receives the socket's sink for writing.
                    source = NavigationHelper.buffer(NavigationHelper.source(socket))
                    (extra as FrameHandler).connect(NavigationHelper.sink(socket), socket)
                    val attributesBuilder = AttributesBuilder(transport.attributes)
                    attributesBuilder.set(FragmentArgsUtil.remoteAddressKey, socket.remoteSocketAddress)
                    attributesBuilder.set(FragmentArgsUtil.localAddressKey, socket.localSocketAddress)
                    attributesBuilder.set(FragmentArgsUtil.sslSessionKey, session)
                    // A non-null session means TLS was negotiated, giving PRIVACY_AND_INTEGRITY;
                    // plain sockets get NONE.
                    val security = if (session == null) ConnectionSecurity.NONE else ConnectionSecurity.PRIVACY_AND_INTEGRITY
                    attributesBuilder.set(DeviceInfoUtils.securityLevelAttrKey, security)
                    transport.attributes = attributesBuilder.build()
                } catch (status: StatusException) {
                    // Status failures shut the transport down with INTERNAL_ERROR and other
                    // exceptions go to handleException; both return, so the locked block below
                    // runs only after success.
                    transport.shutdownWithError(0, StreamErrorCode.INTERNAL_ERROR, status.a)
                    return
                } catch (ex: Exception) {
                    transport.handleException(ex)
                    return
                } finally {
                    // The frame reader is installed whether or not the connection succeeded
                    transport.frameHandler = ReaderHolder(transport, FrameReader(source))
                }
                synchronized(transport.lock) {
                    if (session != null) {
                        DetailsNetworkData(session)
                    }
                }
            }
            12 -> {
                val detector = target as OutlierDetector
                // Stamps the detection time once; every ejection and release decision in this pass
                // uses this same value.
                detector.lastDetectionTime = (detector.ticker as AppLogger).nanoTime()
                // Rotates each tracker's counters: the old inactive one is cleared and becomes
                // active for the next interval, while the one that just collected traffic becomes
                // inactive and is what the checks below read.
                for (tracker in detector.trackerMap.trackers.values as Collection<EndpointTracker>) {
                    tracker.inactiveCounter.reset()
                    val counter = tracker.activeCounter
                    tracker.activeCounter = tracker.inactiveCounter
                    tracker.inactiveCounter = counter
                }
                val settings: OutlierSettings = this.payload as OutlierSettings
                val logger = this.extra as NavigationHelper
                // One Check per configured algorithm, kind 1 for success rate and kind 0 for
                // failure percentage; with neither configured, only the counter rotation and
                // release loop run.
                val checks = ListBuilder()
                if (settings.successRateEjection != null) {
                    checks.add(Check(settings, logger, 1))
                }
                if (settings.failurePercentageEjection != null) {
                    checks.add(Check(settings, logger, 0))
                }
                val iterator = checks.build().listIterator(0)
                while (iterator.hasNext()) {
                    val check = iterator.next() as Check
                    val trackerMap = detector.trackerMap
                    val detectionTime: Long = detector.lastDetectionTime
                    val checkLogger = check.logger
                    val level = LogLevel.DEBUG
                    val checkSettings = check.settings
                    when (check.kind) {
                        0 -> {
                            val trackers = OutlierDetector.trackersWithMinimumVolume(
                                trackerMap,
                                checkSettings.failurePercentageEjection.requestVolume
                            ) as ArrayList<EndpointTracker>
                            val size = trackers.size
                            val ejection = checkSettings.failurePercentageEjection
                            // Runs only when enough trackers meet the request volume; the size
                            // test also covers a minimumHosts of zero with no trackers.
                            if (size >= ejection.minimumHosts && trackers.size != 0) {
                                for (tracker in trackers) {
                                    // Ejection stops once the share of ejected trackers reaches
                                    // maxEjectionPercent, rechecked before every tracker.
                                    if (trackerMap.ejectedPercentage() >= checkSettings.maxEjectionPercent) {
                                        break
                                    }
                                    if (tracker.requestVolume() >= ejection.requestVolume) {
                                        // The threshold is a percentage: 85 becomes 0.85, so 90
                                        // failures in 100 requests (0.9) is an outlier while 85 in
                                        // 100 is not, because the test is strictly greater.
                                        val threshold = ejection.threshold / 100.0
                                        if ((tracker.inactiveCounter.failureCount as AtomicLong).get().toDouble() / tracker.requestVolume() > threshold) {
                                            checkLogger.log(
                                                level,
                                                "FailurePercentage algorithm detected outlier: {0}, failureRate={1}",
                                                tracker,
                                                (tracker.inactiveCounter.failureCount as AtomicLong).get().toDouble() / tracker.requestVolume()
                                            )
                                            // nextInt(100) yields 0 to 99, so an
                                            // enforcementPercentage of 100 always ejects, 0 never
                                            // does, and 30 ejects about three outliers in ten.
                                            if (Random().nextInt(100) < ejection.enforcementPercentage) {
                                                tracker.eject(detectionTime)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else -> {
                            val trackers = OutlierDetector.trackersWithMinimumVolume(
                                trackerMap,
                                checkSettings.successRateEjection.requestVolume
                            ) as ArrayList<EndpointTracker>
                            val size = trackers.size
                            val ejection = checkSettings.successRateEjection
                            // The size test also keeps the mean below from dividing by zero on an
                            // empty list.
                            if (size >= ejection.minimumHosts && trackers.size != 0) {
                                val rates = ArrayList<Double>()
                                for (tracker in trackers) {
                                    rates.add(tracker.successRate())
                                }
                                var squaredDeviationSum = 0.0
                                var sum = 0.0
                                for (rate in rates) {
                                    sum = rate + sum
                                }
                                val mean = sum / rates.size
                                for (rate in rates) {
                                    val deviation = rate - mean
                                    squaredDeviationSum = deviation * deviation + squaredDeviationSum
                                }
                                // Population standard deviation, dividing by n. For rates 0.9, 0.9
                                // and 0.6 the mean is 0.8, squared deviations sum to 0.06, and
                                // stdev is sqrt(0.02), about 0.141.
                                val stdev = Math.sqrt(squaredDeviationSum / rates.size)
                                // The threshold counts thousandths of a standard deviation: with
                                // 1900 and the rates above, the required rate is 0.8 - 1.9 *
                                // 0.141, about 0.531, so 0.6 is not an outlier.
                                val requiredSuccessRate = mean - ejection.threshold / 1000.0f * stdev
                                for (tracker in trackers) {
                                    if (trackerMap.ejectedPercentage() >= checkSettings.maxEjectionPercent) {
                                        break
                                    }
                                    // Only a rate strictly below the required one counts; ejection
                                    // is again gated by enforcementPercentage.
                                    if (tracker.successRate() < requiredSuccessRate) {
                                        checkLogger.log(
                                            level,
                                            "SuccessRate algorithm detected outlier: {0}. Parameters: successRate={1}, mean={2}, stdev={3}, requiredSuccessRate={4}",
                                            tracker,
                                            tracker.successRate(),
                                            mean,
                                            stdev,
                                            requiredSuccessRate
                                        )
                                        if (Random().nextInt(100) < ejection.enforcementPercentage) {
                                            tracker.eject(detectionTime)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                val trackerMap = detector.trackerMap
                val detectionTime = detector.lastDetectionTime
                // After the checks every tracker is revisited once: non-ejected ones lose one step
                // of multiplier, ejected ones may be released.
                for (tracker in trackerMap.trackers.values as Collection<EndpointTracker>) {
                    if (!tracker.isEjected()) {
                        var multiplier = tracker.ejectionMultiplier
                        // The multiplier is decremented but never drops below zero.
                        if (multiplier == 0) {
                            multiplier = 0
                        } else {
                            multiplier--
                        }
                        tracker.ejectionMultiplier = multiplier
                    }

                    if (tracker.isEjected()) {
                        val now: Long = detectionTime
                        val maxEjectionTime = Math.max(tracker.config.baseEjectionTimeNanos, tracker.config.maxEjectionTimeNanos)
                        val ejectionTime = tracker.ejectionTimeNanos
                        // Release comes once base time times multiplier, capped at the larger of
                        // base and max time, has passed since ejection. With base 30 s, multiplier
                        // 3 and max 300 s, that is min(90, 300) = 90 s.
                        if (now > Math.min(tracker.config.baseEjectionTimeNanos * tracker.ejectionMultiplier, maxEjectionTime) + ejectionTime) {
                            tracker.uneject()
                        }
                    }
                }
            }
            else -> {
                // Fallback for every kind not listed above: schedules the runnable in extra on the
                // TaskScheduler in target and passes the new disposable, with the container in
                // payload, to EmitterUtils.replace.
                val container = this.payload as ListenerDisposable
                val disposable = (this.target as TaskScheduler).schedule(this.extra as Runnable?)
                EmitterUtils.replace(container, disposable)
            }
        }

    }

    override fun toString(): String {
        // Only kind 7 gets a custom label, built from extra's own toString; all other kinds use
        // the default description.
        when (this.kind) {
            7 -> return (this.extra as Runnable).toString() + "(scheduled in SynchronizationContext)"
            else -> return super.toString()
        }
    }
}
