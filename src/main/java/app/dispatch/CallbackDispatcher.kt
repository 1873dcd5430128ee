/*
 * Implements ten callback interfaces in one class, where the integer kind picks the behaviour for
 * each call and target is cast to whatever type that kind expects. Each interface method switches
 * on kind, and any kind not listed falls into that method's else branch, so a mismatched kind
 * fails with a ClassCastException on target. Some branches build further dispatchers: the event
 * cleanup passes a kind-23 dispatcher as the per-row cursor function, and the consent-failure path
 * forwards to a dispatcher held as target. The three database branches of execute each open a
 * transaction, mark it successful only after every statement has run, and end it in finally.
 */
package app.dispatch

import ads.ConsentListener

import android.app.ApplicationExitInfo
import android.content.ClipData
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View

import androidx.core.view.ContentInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat

import appcore.AppInstance

import callbacks.QueryCallback

import builders.DataHolder

import com.fyber.fairbid.bb
import com.fyber.fairbid.common.concurrency.SettableFuture
import com.fyber.fairbid.common.lifecycle.AdDisplay
import com.fyber.fairbid.common.lifecycle.DisplayResult
import com.fyber.fairbid.e7
import com.fyber.fairbid.i7
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.mediation.MediationManager
import com.fyber.fairbid.mediation.adapter.AdapterPool
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkInfo
import com.fyber.fairbid.qg
import com.fyber.fairbid.rk
import com.fyber.fairbid.sdk.mediation.data.AdapterStatusRepository
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult
import com.fyber.fairbid.u2_2
import com.fyber.fairbid.w1
import com.fyber.fairbid.xa
import com.fyber.fairbid.xi
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import components.InstanceFactory
import components.QualifiedKey

import consent.FormError
import consentform.ConsentInfoUpdateFailureListener

import container.ComponentResolver

import contentapi.AgentPublisher
import contentapi.InputContentInfo

import contentcompat.ContentInfoBuilder
import contentcompat.LegacyContentInfoBuilder
import contentcompat.ViewContentHelper

import eventstore.CursorFunction
import eventstore.SqlEventStore

import heartbeat.HeartbeatConsumer
import heartbeat.HeartbeatController

import inputcompat.CommitContentListener

import inputcontent.InputContentInfoImpl

import lambdas.ContextLoader

import metrics.ClientMetrics
import metrics.DroppedReason

import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

import net.branolia.blocknumbers.BlockNumbersActivity
import net.branolia.blocknumbers.BlockNumbersApp

import platform.ContentInfoBuilderApi31

import scheduling.Uploader
import scheduling.WorkInitializer

import sessions.SessionEvent
import sessions.SessionEvents

import sync.CriticalSection

import transport.DeliveryContext

/**
 * Routes many single-method callbacks through one class; [kind] selects
 * the behaviour and [target] is the object it acts on.
 */
class CallbackDispatcher(val target: Any, val kind: Int) :
    Continuation<Any?, Any?>,
    SettableFuture.Listener<Any?>,
    ConsentListener,
    ConsentInfoUpdateFailureListener,
    InstanceFactory<Any?>,
    CommitContentListener,
    OnSuccessListener<Any?>,
    Logger.a_2,
    CriticalSection<Any?>,
    CursorFunction<Any?, Any?> {

    /**
     * Kinds 15 and 16 pass target to their matching helper, and every other kind treats target as
     * a WaterfallAuditResult.
     */
    override fun a(): String? = when (kind) {
        15 -> w1.b(target as ApplicationExitInfo)
        16 -> xi.a(target as xa)
        else -> xi.a(target as WaterfallAuditResult)
    }

    /**
     * Kind 9 serialises a session event to bytes. Any other kind walks a cursor of (count,
     * transport name) rows for the event store given as target and returns null.
     */
    override fun apply(input: Any?): Any? {
        when (kind) {
            9 -> {
                val event = input as SessionEvent
                val encoded = SessionEvents.sessionEventEncoder.encode(event)
                // Encoding with an explicit UTF-8 charset keeps the bytes the same whatever the
                // device's default charset is.
                return encoded.toByteArray(Charsets.UTF_8)
            }
            else -> {
                // Records each transport's expired events as dropped.
                val cursor = input as Cursor
                val store = target as SqlEventStore
                while (cursor.moveToNext()) {
                    // Columns follow the grouping query in execute kind 20, so a row (3, "cct")
                    // records 3 messages dropped as too old for that transport.
                    val count = cursor.getLong(0)
                    val transportName = cursor.getString(1)
                    store.recordLogEventDropped(count, DroppedReason.MESSAGE_TOO_OLD, transportName)
                }
                return null
            }
        }
    }

    /**
     * Runs one unit of work for the event store or scheduler. Kinds 19 to 21 manage their own
     * transaction, and other kinds load delivery contexts through inTransaction.
     */
    override fun execute(): Any? {
        when (kind) {
            19 -> {
                val store = target as SqlEventStore
                // The holder and the map go to the row callback, which fills them while the
                // dropped-event rows are read.
                val builder = DataHolder(9)
                val map = HashMap<Any?, Any?>()
                val database = store.getDb()
                database.beginTransaction()
                val metrics: ClientMetrics
                try {
                    // Whatever the row callback returns becomes the metrics, and the cast throws
                    // if it is not ClientMetrics.
                    metrics = SqlEventStore.tryWithCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            emptyArray<String>()
                        ),
                        QueryCallback(store, map, builder, 7)
                    ) as ClientMetrics
                    // Success is marked only after the query returns, so an exception while
                    // reading ends the transaction without committing.
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return metrics
            }
            20 -> {
                // Deletes events older than the cleanup age after recording them as dropped.
                val store = target as SqlEventStore
                // The cutoff is the current time minus the cleanup age. For example, now 10,000 ms
                // with an age of 3,000 ms gives 7,000, so events stamped before 7,000 count as
                // expired.
                val cutoff = store.clock.getTime() - store.config.eventCleanUpAge
                val database = store.getDb()
                database.beginTransaction()
                val delete: Int
                try {
                    val args = arrayOf(cutoff.toString())
                    // Drop counts are recorded before the delete because once the rows are gone
                    // there is nothing left to count. Both statements share args, so they select
                    // the same rows.
                    SqlEventStore.tryWithCursor(
                        database.rawQuery(
                            "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args
                        ),
                        CallbackDispatcher(store, 23)
                    )
                    // The number of deleted rows becomes the return value.
                    delete = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return delete
            }
            21 -> {
                // The uploader's metrics store must be the SQL store, or the cast throws.
                val store = (target as Uploader).metricsStore as SqlEventStore
                val database = store.getDb()
                database.beginTransaction()
                try {
                    // Both statements commit together, so the drop counters are never cleared
                    // without the upload time also being advanced, or the reverse.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            else -> {
                // TaskRunner reaches this branch with kind 22. It loads the stored delivery
                // contexts in one transaction and hands each to the scheduler.
                val initializer = target as WorkInitializer
                @Suppress("UNCHECKED_CAST")
                for (deliveryContext in (initializer.eventStore as SqlEventStore).inTransaction(ContextLoader(29)) as Iterable<DeliveryContext>) {
                    initializer.workScheduler.schedule(deliveryContext, 1, false)
                }
                return null
            }
        }
    }

    // Forwards content committed by a keyboard to the view as a content payload.
    override fun onCommitContent(inputContentInfo: InputContentInfo, flags: Int, opts: Bundle?): Boolean {
        // When the permission branch runs, a non-null opts is copied before the extra is added, so
        // the caller's bundle is left unchanged.
        var bundle = opts
        val sdk = Build.VERSION.SDK_INT
        var received = false
        // Permission is requested only on API 25+ and only when the read permission flag is set. If
        // the request throws, the content is refused and false is returned.
        if (sdk >= Build.VERSION_CODES.N_MR1 && (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                (inputContentInfo.impl as InputContentInfoImpl).requestPermission()
            } catch (e: Exception) {
                return received
            }
            // The wrapped platform object is stored under the extra key, so the receiving side can
            // reach the original content info.
            val parcelable = (inputContentInfo.impl as InputContentInfoImpl).unwrap() as Parcelable
            bundle = if (bundle == null) {
                Bundle()
            } else {
                Bundle(bundle)
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val impl = inputContentInfo.impl as InputContentInfoImpl
        // The clip holds only the content URI, and the description supplies its label and MIME
        // types.
        val data = ClipData(impl.getDescription(), ClipData.Item(impl.getContentUri()))
        val builder: ContentInfoBuilder
        // API 31 and above use the platform-backed builder. Older versions set clip and source
        // directly on the legacy builder.
        if (sdk >= Build.VERSION_CODES.S) {
            builder = ContentInfoBuilderApi31(data, ContentInfoCompat.SOURCE_INPUT_METHOD)
        } else {
            val legacy = LegacyContentInfoBuilder()
            builder = legacy
            legacy.clip = data
            legacy.source = ContentInfoCompat.SOURCE_INPUT_METHOD
        }
        builder.setLinkUri(impl.getLinkUri())
        builder.setExtras(bundle)
        val payload = builder.build()
        // A null return means the view consumed the whole payload, which is the only case reported
        // as received.
        if (ViewContentHelper.performReceiveContent(target as View, payload) == null) {
            received = true
        }
        return received
    }

    /**
     * The error is not examined. Whether ads are initialised depends only on the consent manager's
     * canRequestAds.
     */
    override fun consentGatheringComplete(error: FormError?) {
        val activity = target as BlockNumbersActivity
        if (BlockNumbersApp.googleMobileAdsConsentManager.canRequestAds()) {
            activity.app.initializeMobileAdsSdk()
        }
    }

    /**
     * Kind 8 builds the heartbeat controller from the component container and uses target as the
     * qualifier that selects its executor. Any other kind returns target itself as a fixed
     * instance.
     */
    override fun create(container: ComponentResolver): Any? = when (kind) {
        8 -> HeartbeatController(
            container.get(Context::class.java) as Context,
            (container.get(AppInstance::class.java) as AppInstance).getPersistenceKey(),
            container.setOf(HeartbeatConsumer::class.java),
            container.getProvider(AgentPublisher::class.java),
            container.getQualified(target as QualifiedKey) as Executor
        )
        else -> target
    }

    /**
     * Each kind forwards the future's result and error to a static handler that takes target. The
     * result cast depends on the kind, and any unlisted kind goes to the adapter pool.
     */
    override fun onComplete(result: Any?, error: Throwable?) {
        when (kind) {
            2 -> AdapterStatusRepository.a(target as AdapterStatusRepository, result as List<*>?, error)
            11 -> e7.a(target as e7, result as u2_2?, error)
            12 -> i7.a(target as i7, result as Void?, error)
            13 -> qg.a(target as qg, result as Boolean?, error)
            14 -> rk.a(target as rk, result as ProgrammaticNetworkInfo?, error)
            18 -> xi.a(target as xi, result as xa?, error)
            24 -> AdDisplay.a(target as AdDisplay, result as DisplayResult?, error)
            26 -> MediationManager.a(target as MediationManager, result as Boolean?, error)
            else -> AdapterPool.b(target as AdapterPool, result as Boolean?, error)
        }
    }

    /**
     * Target is itself a dispatcher whose target is the activity, so a failed consent-info update
     * takes the same path as finished consent gathering.
     */
    override fun onConsentInfoUpdateFailure(error: FormError?) {
        (target as CallbackDispatcher).consentGatheringComplete(error)
    }

    /**
     * Target must be a one-argument function, and it is passed to the helper together with the
     * success result.
     */
    override fun onSuccess(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        bb.a(target as Function1<Any?, Any?>, result)
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            0 -> {
                // Deletes the sent report file once the send task succeeded.
                val succeeded: Boolean
                // A failed send returns false and leaves the report file in place.
                if (task.isSuccessful) {
                    val result = task.result as SessionReport
                    Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
                    val reportFile = result.reportFile
                    if (reportFile.delete()) {
                        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
                    }
                    // The result is true even when the file delete returns false.
                    succeeded = true
                } else {
                    succeeded = false
                }
                return succeeded
            }
            1 -> {
                (target as CountDownLatch).countDown()
                return null
            }
            // Kind 3 continues the chain with the task that the callable produces.
            3 -> return (target as Callable<*>).call() as Task<*>
            else -> {
                (target as Runnable).run()
                // Other kinds run the runnable and return an already-completed task, so any
                // following continuation starts at once.
                return Tasks.forResult(null)
            }
        }
    }
}
