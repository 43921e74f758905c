/*
 * Gathers many interfaces onto one stateless class whose overrides are mostly empty or return
 * fixed values, so one instance can stand in wherever any of these callbacks, caches, streams,
 * converters or mappers is needed and do nothing. A few overrides do real work: toBytes and
 * parseBytes turn a Status into ASCII digit bytes and back, create hands SQLite helper
 * construction to the framework factory, and convert and apply turn JSON and Location values into
 * other objects. Further helpers cover DNS lookup, card shadow padding, encoder registration,
 * buffer sizing and media retry delays, and the companion holds shared instances and small
 * constants.
 */
package app.db

import agent.core.Transformer
import android.graphics.Bitmap
import android.location.Location
import androidx.cardview.widget.CardView
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.media3.common.C
import androidx.media3.common.ParserException
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.LoadErrorInfo
import androidx.media3.exoplayer.upstream.Loader
import app.buffer.BufferAllocator
import app.callbacks.Callback
import app.card.CardPaddings
import app.card.RoundDrawable
import app.cardview.CardHost
import app.common2.RecordEncoder
import app.common2.RecordListEncoder
import app.common2.Report
import app.common2.ReportEncoder
import app.converter.JsonValueReader
import app.converter.ValueConverter
import app.encoders.EncoderRegistry
import app.encoding.EncoderConfig
import app.events.EventListener
import app.flow.SourceFlow
import app.flow.ValueRange
import app.image.BitmapCache
import app.image.CacheEntry
import app.image.CacheKey
import app.io.ChunkFactory
import app.jobs.JobMapper
import app.jobs.ShowRedirectJob
import app.json.JsonFormatException
import app.json.JsonSource
import app.media.MediaCallback
import app.model.Record
import app.model.RecordList
import ecommerce.ECommerceEventMapper
import app.moshi.MoshiKotlinJsonAdapterFactory
import app.pipeline.EmptyOutcome
import app.pipeline.Outcome
import app.pipeline.OutcomeFactory
import app.pipeline.Request
import app.rpc.CodeMarshaller
import app.rpc.Codec
import app.rpc.DecoderRegistry
import app.rpc.Status
import app.rpc.TimeLimit
import app.tasks.TaskListener
import app.text.TextCharsets
import app.util3.ContentNetworkData
import app.util3.InfoBuilder
import app.util3.OutboundStream
import location.Coordinates
import ru.av.data.source.network.RuntimeTypeAdapterFactory
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.net.InetAddress
import java.net.UnknownHostException

open class DefaultValues : SupportSQLiteOpenHelper.Factory, ValueConverter, Transformer, CodeMarshaller, OutboundStream, BitmapCache, EventListener, MediaCallback, TaskListener, OutcomeFactory, JobMapper, Callback, ECommerceEventMapper {

  override fun setAttribute(key: String?, value: String?) {}

  override fun setCompression(enabled: Boolean) {}

  override fun set(key: CacheKey?, bitmap: Bitmap?, extras: Map<*, *>?, size: Int) {}

  override fun setInboundLimit(limit: Int) {}

  override fun start(listener: ContentNetworkData?) {}

  override fun setHost(host: String?) {}

  override fun setDecoderRegistry(registry: DecoderRegistry?) {}

  override fun toBytes(value: Serializable?): ByteArray {
    // Writes the status code's ASCII form, which parseBytes reads back; any value that is not a
    // Status fails the cast with ClassCastException.
    return (value as Status).code.asciiBytes
  }

  override fun finish() {}

  override fun setTimeLimit(timeLimit: TimeLimit?) {}

  override fun create(configuration: Configuration): SupportSQLiteOpenHelper {
    // Builds a new framework factory on each call and hands the configuration straight to it.
    return FrameworkSQLiteOpenHelperFactory().create(configuration)
  }

  override fun trim(level: Int) {}

  override fun clear() {}

  override fun resolve(request: Request?): Outcome {
    return EmptyOutcome.INSTANCE
  }

  override fun isReady() = false

  override fun cancel(status: Status?) {}

  override fun get(key: CacheKey?): CacheEntry? = null

  override fun describe(builder: InfoBuilder) {
    builder.append("noop")
  }

  @Throws(JsonFormatException::class)
  override fun convert(reader: JsonSource, scale: Float): Any {
    return JsonValueReader.read(reader, scale)
  }

  // Status codes are one or two ASCII digits
  override fun parseBytes(bytes: ByteArray): Any {
    // A lone '0' skips the lookup table and returns OK at once.
    if (bytes.size == 1 && bytes[0] == 0x30.toByte()) return Status.OK
    val code = when (bytes.size) {
      1 -> {
        // Bytes outside '0'..'9', including negative non-ASCII bytes, fail the range check and
        // leave the code null.
        if (bytes[0].toInt() in 0x30..0x39) bytes[0] - 0x30
        else null
      }
      2 -> {
        // Two digits combine as tens and units, so "1","4" gives 10 + 4 = 14.
        if (bytes[0].toInt() in 0x30..0x39 && bytes[1].toInt() in 0x30..0x39) {
          (bytes[0] - 0x30) * 10 + (bytes[1] - 0x30)
        } else null
      }
      else -> null
    }

    // Any code of 0..99 is looked up only if the table is long enough; empty input, three or more
    // bytes, non-digits and codes past the table all fall through to UNKNOWN.
    if (code != null && code < Status.BY_CODE.size) return Status.BY_CODE[code] as Status

    // The raw bytes are decoded with the default charset only to build the description text.
    return Status.UNKNOWN.withDescription("Unknown code ${String(bytes, TextCharsets.DEFAULT)}")
  }

  override fun request(count: Int) {}

  override fun prepare() {}

  override fun setOutboundLimit(limit: Int) {}

  override fun setCodec(codec: Codec?) {}

  override fun write(stream: InputStream?) {}

  override fun flush() {}

  override fun map(value: Any): ShowRedirectJob {
    // Passes the value through by casting; anything that is not a ShowRedirectJob throws
    // ClassCastException.
    return value as ShowRedirectJob
  }

  /** The More tab's social links, one row each in the server's order. */
  fun map(copywrite: receipt.model.Copywrite): List<app.menu.item.SocialUiModel> =
    copywrite.socials.map { app.menu.item.SocialUiModel(it.linkUrl, it.iconUrl) }

  /**
   * Returns 6 only for 7 and 3 for every other input.
   */
  fun mapErrorCode(type: Int) = if (type == 7) 6 else 3

  fun lookupHost(hostname: String): List<InetAddress> {
    val allAddress: Array<InetAddress>
    try {
      // An NPE from the platform lookup is rethrown as UnknownHostException with the NPE as cause,
      // so callers need to handle only the one exception type.
      allAddress = InetAddress.getAllByName(hostname)
    } catch (e: NullPointerException) {
      val unknownHostException = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
      unknownHostException.initCause(e)
      throw unknownHostException
    }
    return allAddress.toList()
  }

  fun setCardRadius(padding: Float, host: CardHost) {
    val drawable = host.background as RoundDrawable
    val useCompatPadding = (host.cardView as CardView).useCompatPadding
    val preventCornerOverlap = (host.cardView as CardView).preventCornerOverlap
    // The drawable is updated and redrawn only when the padding or one of the two card flags has
    // changed, while the shadow padding below is recomputed on every call.
    if (padding != drawable.padding || drawable.useCompatPadding != useCompatPadding || drawable.preventCornerOverlap != preventCornerOverlap) {
      drawable.padding = padding
      drawable.useCompatPadding = useCompatPadding
      drawable.preventCornerOverlap = preventCornerOverlap
      // Bounds are recomputed before invalidating so the redraw uses the new padding.
      drawable.updateBounds(null)
      drawable.invalidateSelf()
    }
    updateCardPadding(host)
  }

  fun updateCardPadding(host: CardHost) {
    // Without compat padding the card draws no shadow inset, so every side is zeroed.
    if (!(host.cardView as CardView).useCompatPadding) {
      host.setShadowPadding(0, 0, 0, 0)
      return
    }
    val drawable = host.background as RoundDrawable
    val padding = drawable.padding
    val radius = drawable.radius

    // Keeping corners from overlapping adds a share of the radius to the horizontal inset;
    // otherwise the horizontal inset is just the padding.
    val horizontal = if ((host.cardView as CardView).preventCornerOverlap) {
      ((1.0 - CardPaddings.CORNER_FACTOR) * radius + padding).toFloat()
    } else {
      CardPaddings.PADDING_SCALE
      padding
    }
    // Both insets are rounded up to whole pixels, for example 4.2 becomes 5, and left/right and
    // top/bottom get the same values.
    val horizontalPadding: Int = Math.ceil(horizontal.toDouble()).toInt()
    val verticalPadding: Int = Math.ceil(CardPaddings.verticalPadding(padding, radius, (host.cardView as CardView).preventCornerOverlap).toDouble()).toInt()
    host.setShadowPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
  }

  fun registerEncoders(
      config: EncoderConfig
  ) {
      val reportEncoder = ReportEncoder.INSTANCE
      // The config must also be an EncoderRegistry, or the cast throws ClassCastException before
      // anything is registered.
      val registry = config as EncoderRegistry
      registry.registerEncoder(Report::class.java, reportEncoder)
      registry.registerEncoder(Record::class.java, RecordEncoder.INSTANCE)
      registry.registerEncoder(RecordList::class.java, RecordListEncoder.INSTANCE)
  }

  companion object {
    @JvmStatic fun createBufferAllocator(minBufferSize: Int): BufferAllocator {
      // Clamps the request to 4096..1,048,576 bytes, so 100 becomes 4096 and 2,000,000 becomes
      // 1,048,576.
      val buffSize = Math.min(1024 * 1024, Math.max(4096, minBufferSize))
      return BufferAllocator(ChunkFactory(), buffSize)
    }

    @JvmStatic fun moscowLocation() = Coordinates(55.75222, 37.61556)

    @JvmStatic
    fun getRetryDelay(state: LoadErrorInfo) : Long {
      val delay: Long
      val error: Throwable? = state.exception as IOException?

      // Do not retry if the error is any of listed below
      var isNonRetriableError = error is ParserException || error is FileNotFoundException || error is HttpDataSource.CleartextNotPermittedException || error is Loader.UnexpectedLoaderException
      if (!isNonRetriableError) {
        // A DataSourceException with reason 2008 anywhere in the cause chain is not retried either
        var throwable: Throwable? = error
        // Walks the whole cause chain, stopping at the first match.
        while (throwable != null) {
          if (throwable is DataSourceException && throwable.reason == 2008) {
            isNonRetriableError = true
            break
          }
          throwable = throwable.cause
        }
      }

      delay = if (!isNonRetriableError) {
        // Increase delay the more times we fail, up to five seconds
        Math.min((state.errorCount - 1) * 1000, 5000).toLong()
      } else {
        // Do not retry
        C.TIME_UNSET
      }

      return delay
    }

    @JvmStatic fun <T> createTypeAdapterFactory(baseType: Class<T>, typeFieldName: String, listeningSubtypes: Boolean): RuntimeTypeAdapterFactory<T> = RuntimeTypeAdapterFactory(baseType, typeFieldName, listeningSubtypes)

    @JvmStatic fun unboundedRange() = ValueRange(0L, Long.MAX_VALUE)

    /**
     * Each constant below is a separate instance, so they are different objects even though they
     * all behave the same.
     */
    @JvmField
    val NO_OP_LISTENER = DefaultValues()
    @JvmField val NO_OP_CALLBACK = DefaultValues()
    @JvmField val NO_OP_SINK = DefaultValues()
    @JvmField val ZERO_FORMAT = SourceFlow(0)
    @JvmField val ONE_FORMAT = SourceFlow(1)
    @JvmField val NO_OP_SINK_F = DefaultValues()
    @JvmField val NO_OP_SINK_G = DefaultValues()
    @JvmField val NO_OP_SINK_H = DefaultValues()
    @JvmField val NO_OP_SINK_I = DefaultValues()
    @JvmField val NO_OP_SINK_J = DefaultValues()
  }
  override fun apply(value: Any): Any {
    // The value must be a Location or the cast throws ClassCastException.
    return MoshiKotlinJsonAdapterFactory.fromLocation(value as Location)
  }
}
