package app.payment3

import android.content.Context
import core.BundleFactory
import app.crashreport.ComponentRegistry
import deviceinfo.BizoneFingerprintFactory
import device.info.CallReceiverLifecycle
import deviceinfo.DecoderInit
import device.info.FragmentArgsUtil
import device.info.RxUtils
import device.info.SystemInfo
import errors.BaseException
import errors.MinorException
import errors.WarningException
import info.InfoType
import info.Severity
import util.json.JsonMap
import serializer.JsonEncoder
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue

internal class FingerprintCollector(val bizoneFingerprintFactory: BizoneFingerprintFactory, val systemProperties: MethodHolder) {
    fun collectFingerprint(fingerprintSettings: CachedListParams): Any? {
        val decoderInit: DecoderInit = bizoneFingerprintFactory.decoderInit
        val context: Context = bizoneFingerprintFactory.context
        val rxUtils = RxUtils.getInstance()
        if (FragmentArgsUtil.instance == null) {
            synchronized(FragmentArgsUtil::class.java) {
                FragmentArgsUtil.instance = SystemInfo(4)
            }
        }
        val originInfoCollector: SystemInfo = FragmentArgsUtil.instance.apply {
            (delegate as LinkedBlockingQueue<*>).clear()
        }
        val mergedInfoCollector: SystemInfo = SystemInfo(originInfoCollector, 0)
        val installationsContext = ComponentRegistry(context, fingerprintSettings, rxUtils, mergedInfoCollector, decoderInit)
        installationsContext.tasks.values.forEach { reportTask ->
            if (reportTask is CallReceiverLifecycle) {
                reportTask.register()
            }
        }
        installationsContext.steps.forEach { fingerprintCollector ->
            fingerprintCollector.start()
        }

        val infoTypes = installationsContext.tasks.keys.toTypedArray<InfoType>()

        (installationsContext.logger.delegate as SystemInfo).log(Severity.Info, BundleFactory.decode(byteArrayOf()), 0)
        val infosMap = JsonMap()
        val infosExceptionMap = HashMap<InfoType, BaseException>()
        for (infoType in infoTypes) {
            val reportTask = installationsContext.tasks[infoType] ?: throw IllegalArgumentException(BundleFactory.decode(byteArrayOf()) + infoType.name + BundleFactory.decode(byteArrayOf()))
            var infoValue: Any? = null
            val infoName = infoType.name
            try {
                infoValue = reportTask.collect()
            } catch (e: BaseException) {
                if (!infoType.allowsNull) {
                    fingerprintSettings.javaClass
                } else {
                    infoValue = e.fallback(infoType)
                }
                infosExceptionMap[infoType] = e
                val level: Severity
                val priority: Int
                if (e is WarningException || e is MinorException) {
                    level = Severity.Warning
                    priority = 3
                } else {
                    level = Severity.Info
                    priority = 2
                }
                (installationsContext.logger.delegate as SystemInfo).log(level, String.format(Locale.ROOT, "", infoType, e.message), priority)
            }
            if (infoValue != null) {
                infosMap.put(infoName, infoValue)
            } else {
                infosMap.remove(infoName)
            }
        }
        val result = JsonEncoder().serialize(infosMap)
        (installationsContext.logger.delegate as SystemInfo).log(Severity.Info, BundleFactory.decode(byteArrayOf()), 0)
        installationsContext.closeAll()
        return result
    }
}
