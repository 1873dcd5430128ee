/*
 * Provides a single Runnable whose integer kind picks which small job to run against target. Most
 * kinds hand target to one static or instance method. The longer branches load emoji font
 * metadata, write dirty session keys, dispatch lifecycle events and drain a pending runnable. Kind
 * 25 wraps the work initializer in a kind-22 CallbackDispatcher and runs it as the event store's
 * critical section, which reaches that dispatcher's delivery-scheduling branch. An unlisted kind
 * does nothing.
 */
package app.runner

import android.app.AlertDialog
import android.os.Trace

import androidx.activity.ComponentActivity
import androidx.core.provider.FontsContractCompat
import androidx.lifecycle.F_2
import androidx.lifecycle.Lifecycle

import appcore.TypefaceUtils

import builders.DataHolder

import com.fyber.fairbid.ads.FairBidListener
import com.fyber.fairbid.ads.banner.BannerView
import com.fyber.fairbid.adtransparency.interceptors.MetadataStore
import com.fyber.fairbid.adtransparency.interceptors.mintegral.MintegralInterceptor
import com.fyber.fairbid.b1_2
import com.fyber.fairbid.ca
import com.fyber.fairbid.f2_2
import com.fyber.fairbid.mediation.abstr.NetworkAdapter
import com.fyber.fairbid.mediation.adapter.AdapterPool
import com.fyber.fairbid.mj
import com.fyber.fairbid.p8
import com.fyber.fairbid.pb
import com.fyber.fairbid.pl
import com.fyber.fairbid.q0
import com.fyber.fairbid.qb
import com.fyber.fairbid.qd
import com.fyber.fairbid.sdk.mediation.FairBidListenerHandler
import com.fyber.fairbid.sdk.mediation.data.AdapterStatusRepository
import com.fyber.fairbid.yf
import com.fyber.fairbid.yl
import com.fyber.fairbid.z0_2

import deferred.DeferredTask
import deferred.PendingRunnable

import app.dispatch.CallbackDispatcher

import eventstore.SqlEventStore

import fontloading.FontMetadataLoader

import metadata.MetadataReader

import reporting.SessionKeysTarget

import scheduling.WorkInitializer

import typeface.TypefaceHelper

import updates.UpdateTask

import usermetadata.KeysMap
import usermetadata.MetaDataFileStore
import usermetadata.SerializableKeysMap

import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs one of many small tasks; [kind] selects the task and [target] is the
 * object it acts on.
 */
class TaskRunner(val target: Any?, val kind: Int) : Runnable {

    // Loads the emoji font and its metadata, then reports the result to the loader's callback.
    private fun loadFontMetadata() {
        val loader = target as FontMetadataLoader
        // If the callback has already been cleared, no font is fetched at all.
        synchronized(loader.lock) {
            if (loader.callback == null) {
                return
            }
        }
        try {
            // From here on, any exception, including the ones thrown below, is caught and reported
            // through onFailed.
            val fontInfo = loader.retrieveFontInfo()
            val resultCode = fontInfo.resultCode
            if (resultCode == FontsContractCompat.Columns.RESULT_CODE_FONT_UNAVAILABLE) {
                synchronized(loader.lock) {}
            }
            // Any result code other than OK becomes an exception carrying that code in its
            // message.
            if (resultCode != FontsContractCompat.Columns.RESULT_CODE_OK) {
                throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
            }
            val repo: DataHolder
            try {
                // The trace sections are nested, and each catch closes the section its block
                // opened before rethrowing, so begin and end calls stay paired on every path.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val context = loader.context
                val fonts = arrayOf(fontInfo)
                val typeface = TypefaceHelper.impl.createFromFontInfo(context, fonts, 0)
                val buffer = TypefaceUtils.mmap(loader.context, fontInfo.uri)
                // Both the typeface and the memory-mapped font file are required, and a null from
                // either aborts the load.
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    repo = DataHolder(typeface, MetadataReader.read(buffer))
                } catch (e2: Throwable) {
                    Trace.endSection()
                    throw e2
                }
                Trace.endSection()
            } catch (e2: Throwable) {
                Trace.endSection()
                throw e2
            }
            Trace.endSection()
            // The callback is read again under the lock because it may have been cleared while the
            // font loaded outside the lock.
            synchronized(loader.lock) {
                val callback = loader.callback
                if (callback != null) {
                    callback.onLoaded(repo)
                }
            }
            // cleanUp runs after success here and after failure below.
            loader.cleanUp()
        } catch (e1: Throwable) {
            synchronized(loader.lock) {
                val callback = loader.callback
                if (callback != null) {
                    callback.onFailed(e1)
                }
            }
            loader.cleanUp()
        }
    }

    override fun run() {
        when (kind) {
            0 -> AdapterStatusRepository.a(target as AdapterStatusRepository)
            1 -> {
                // Writes pending key changes to the metadata store and clears the dirty mark.
                val keysMap = target as SerializableKeysMap
                @Suppress("UNCHECKED_CAST")
                val queued = keysMap.queuedSerializer as AtomicReference<Any?>
                var map: Map<String, String>? = null
                queued.set(null)
                // Under the lock, keys are copied only while the map is marked dirty, and the mark
                // is reset in the same step, so one change is not written twice.
                synchronized(keysMap) {
                    if ((keysMap.map as AtomicMarkableReference<*>).isMarked) {
                        map = ((keysMap.map as AtomicMarkableReference<*>).reference as KeysMap).getKeys()
                        @Suppress("UNCHECKED_CAST")
                        val ref = keysMap.map as AtomicMarkableReference<KeysMap>
                        ref.set(ref.reference, false)
                    }
                }
                // The file write happens outside the lock, and nothing is written when the map was
                // not marked.
                if (map != null) {
                    val keysTarget = keysMap.persistTarget as SessionKeysTarget
                    (keysTarget.store as MetaDataFileStore).writeKeyData(keysTarget.sessionId, map, keysMap.isInternal)
                }
            }
            2 -> loadFontMetadata()
            3 -> (target as UpdateTask).update(false)
            4 -> {
                val owner = target as F_2
                val count = owner.b
                val registry = owner.f
                // ON_STOP is sent only once c is set, and this branch sets c together with
                // ON_PAUSE, so a stop never comes before its pause.
                if (count == 0) {
                    owner.c = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.a == 0 && owner.c) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.d = true
                }
            }
            5 -> b1_2.a(target as b1_2)
            6 -> ca.a(target as ca)
            7 -> f2_2.a(target as f2_2)
            8 -> NetworkAdapter.a(target as NetworkAdapter)
            9 -> mj.a(target as mj)
            // Shutting down stops new submissions, while tasks already queued still run.
            10 -> (target as ExecutorService).shutdown()
            11 -> p8.b(target as p8)
            12 -> pb.a(target as pb)
            13 -> q0.a(target as q0)
            14 -> qb.a(target as qb)
            15 -> qd.a(target as qd)
            16 -> (target as pl).a()
            17 -> (target as yf.a_2).notifyDataSetChanged()
            18 -> yl.a(target as AlertDialog.Builder)
            19 -> z0_2.a(target as z0_2)
            20 -> (target as ComponentActivity).invalidateMenu()
            21 -> {
                val pendingRunnable = target as PendingRunnable
                val runnable = pendingRunnable.pending
                // The pending runnable runs at most once, and clearing it afterwards makes later
                // runs no-ops.
                if (runnable != null) {
                    runnable.run()
                    pendingRunnable.pending = null
                }
            }
            22 -> DeferredTask.runDeferred(target as DeferredTask)
            23 -> BannerView.a(target as BannerView)
            24 -> MintegralInterceptor.a(target as MetadataStore.MetadataCallback)
            25 -> {
                val initializer = target as WorkInitializer
                // Kind 22 sends the dispatcher's execute into its else branch, which schedules
                // every stored delivery context.
                val section = CallbackDispatcher(initializer, 22)
                (initializer.guard as SqlEventStore).runCriticalSection(section)
            }
            26 -> AdapterPool.a(target as AdapterPool)
            27 -> FairBidListenerHandler.a(target as FairBidListener)
            else -> {}
        }
    }
}
