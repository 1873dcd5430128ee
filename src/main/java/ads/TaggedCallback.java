/*
 * Implements nine callback interfaces in one class. Each method casts target and extra to the
 * types its caller supplied and passes them on to a static or instance method. Where one interface
 * method serves several uses, kind picks the branch: execute uses 5 to delete events and otherwise
 * records dropped counts; invokeTraced uses 1 for a labeled value and otherwise makes a traced
 * factory call; onComplete has branches for 9, 10 and a default. apply loads stored events
 * together with their metadata, and onConsentInfoUpdateSuccess finishes
 * ConsentManager.gatherConsent.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Trace;
import android.view.View;

import com.fyber.fairbid.ads.Banner;
import com.fyber.fairbid.ads.banner.BannerOptions;
import com.fyber.fairbid.ads.banner.BannerView;
import com.fyber.fairbid.common.banner.BannerWrapper;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.h3_2;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.r8;
import com.fyber.fairbid.t5;
import com.fyber.fairbid.xa;
import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzbi;
import com.google.android.gms.internal.consent_sdk.zzbj;
import com.google.android.gms.internal.consent_sdk.zzbk;
import com.google.android.gms.internal.consent_sdk.zzco;
import com.google.android.gms.internal.consent_sdk.zzj;
import kotlin.jvm.internal.Ref;
import components.ComponentEntry;
import components.ComponentFactory;
import consent.InfoUpdateSuccessListener;
import data.LabeledValue;
import deferred.Forwarder;
import deferred.Sink;
import eventstore.SqlEventStore;
import events.Event;
import events.EventBuilder;
import events.EventContext;
import lookup.Lookup;
import metrics.DroppedReason;
import priority.Priority;
import scheduling.Uploader;
import store.DatabaseFunction;
import store.Metadata;
import store.StoreConfig;
import store.StoredEvent;
import store.ValueExtractor;
import sync.CriticalSection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * Callback shared by several interfaces; {@code kind} selects the behaviour
 * where one method serves more than one use.
 */
public final class TaggedCallback implements BannerWrapper.OnSizeChangeListener, ComponentFactory, t5, h3_2,
        SettableFuture.Listener, CriticalSection, InfoUpdateSuccessListener, DatabaseFunction, Forwarder {
    /** Discriminator for the behaviour. */
    public final int kind;
    /** First user parameter. */
    public final Object target;
    /** Second user parameter. */
    public final Object extra;

    /**
     * Nothing checks kind or the argument types here; a mismatch shows up only as a
     * ClassCastException when the matching method runs.
     */
    public TaggedCallback(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onSizeChange(int width, int height) {
        BannerView.a((BannerView) target, (View) extra, width, height);
    }

    @Override
    public void a(ActivityProvider activityProvider, MediationRequest mediationRequest) {
        BannerView.a((BannerView) target, (r8) extra, activityProvider, mediationRequest);
    }

    @Override
    public void accept(Object t) {
        // The object is unboxed to an int, so a null value throws NullPointerException.
        int imp = (Integer) t;
        Banner.a((BannerOptions) target, (Activity) extra, imp);
    }

    @Override
    public Object apply(Object t) {
        SQLiteDatabase db = (SQLiteDatabase) t;
        SqlEventStore target = (SqlEventStore) this.target;
        StoreConfig config = target.config;
        int maxEvents = config.maxEvents;
        EventContext filters = (EventContext) extra;
        ArrayList<StoredEvent> result = target.loadEvents(db, filters, maxEvents);
        // Events of the requested priority are loaded first, up to maxEvents. Each other priority,
        // in enum order, then fills the room that is left. With maxEvents 100 and 70 loaded, the
        // next priority gets a limit of 30, and the loop stops once the list is full.
        for (Priority type : Priority.values()) {
            if (type != filters.priority) {
                int limit = config.maxEvents - result.size();
                if (limit > 0) {
                    result.addAll(target.loadEvents(db, filters.withPriority(type), limit));
                } else {
                    break;
                }
            }
        }
        Map<Long, Set<Metadata>> metadataMap = new HashMap<>();
        // Builds the IN clause from the collected ids in list order; ids 3, 7 and 9 give event_id
        // IN (3,7,9).
        StringBuilder idsList = new StringBuilder(
                "event_id IN (");
        for(int i = 0; i < result.size(); i++) {
            idsList.append(result.get(i).id);
            if (i < (result.size() - 1)) {
                idsList.append(',');
            }
        }
        idsList.append(')');
        // One query fetches the metadata rows for all those events, and the rows are grouped into
        // a set of name-value pairs per event id.
        Cursor cursor = db.query(
                "event_metadata",
                new String[]{
                        "event_id",
                        "name",
                        "value"
                },
                idsList.toString(),
                null,
                null,
                null,
                null);
        // The finally block closes the cursor even if reading a row throws.
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                Set<Metadata> metadataSet = metadataMap.get(eventId);
                if (metadataSet == null) {
                    metadataSet = new HashSet<>();
                    metadataMap.put(eventId, metadataSet);
                }

                metadataSet.add(new Metadata(
                        cursor.getString(1),
                        cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        // Events that have metadata are rebuilt with it added and replaced in place through the
        // iterator, which keeps the list order; events without metadata stay as loaded.
        ListIterator<StoredEvent> eventDataIt = result.listIterator();
        while (eventDataIt.hasNext()) {
            StoredEvent ed = eventDataIt.next();

            if (!metadataMap.containsKey(ed.id)) {
                continue;
            }
            EventBuilder builder = ed.event.toBuilder();
            long eventId = ed.id;
            for (Metadata metadata : metadataMap.get(eventId)) {
                builder.addMetadata(metadata.name, metadata.value);
            }
            Event eventData = builder.build();
            StoredEvent fullEventData = new StoredEvent(eventId, ed.context, eventData);
            eventDataIt.set(fullEventData);
        }
        return result;
    }

    @Override
    public Object execute() {
        switch (kind) {
            case 5: {
                // The ids are iterated twice, once for this emptiness check and once inside
                // toIdList, so the iterable must be re-iterable. An empty one skips the statement
                // entirely.
                SqlEventStore target = (SqlEventStore) ((Uploader) this.target).eventStore;
                Iterable<Long> eventNumbers = (Iterable<Long>) extra;

                if (eventNumbers.iterator().hasNext()) {
                    String statement =
                            "DELETE FROM events WHERE _id in " + SqlEventStore.toIdList(eventNumbers);

                    SQLiteDatabase db = target.getDb();
                    db.compileStatement(statement).execute();
                }
                return null;
            }
            default: {
                Uploader target = (Uploader) this.target;
                // Each map entry's count is recorded as dropped with reason INVALID_PAYLOD under
                // that entry's string key.
                for (Map.Entry<String, Integer> entry : ((Map<String, Integer>) extra).entrySet()) {
                    long droppedCount = entry.getValue();
                    DroppedReason reason = DroppedReason.INVALID_PAYLOD;
                    ((SqlEventStore) target.dropStore).recordLogEventDropped(droppedCount, reason, entry.getKey());
                }
                return null;
            }
        }
    }

    /**
     * Sends the same sink to target first and then to extra.
     */
    @Override
    public void forward(Sink sink) {
        ((Forwarder) target).forward(sink);
        ((Forwarder) extra).forward(sink);
    }


    @Override
    public Object invokeTraced(Lookup snapshot) {
        switch (kind) {
            case 1:
                // Pairs the string target with the value that the extractor reads from the Context
                // held in the snapshot.
                Context context = (Context) snapshot.get(Context.class);
                ValueExtractor extractor = (ValueExtractor) extra;
                return new LabeledValue((String) target, extractor.extract(context));
            default:
                ComponentEntry component = (ComponentEntry) extra;
                // The factory call runs inside a trace section named by target, and the finally
                // block ends the section even when the factory throws.
                try {
                    Trace.beginSection((String) target);
                    return component.factory.invokeTraced(snapshot);
                } finally {
                    Trace.endSection();
                }
        }
    }

    @Override
    public void onComplete(Object result, Throwable cause) {
        switch (kind) {
            // Kind 9 and the default read the result as a Boolean, and kind 10 reads it as an xa.
            // Each branch passes target, extra, the result and cause to a static method.
            case 9:
                Boolean removed = (Boolean) result;
                ActivityProvider.a_2 callback
                        = (ActivityProvider.a_2) extra;
                AdDisplay.a((ActivityProvider) target, callback, removed, cause);
                break;
            case 10:
                Ref.ObjectRef task
                        = (Ref.ObjectRef) extra;
                xa completedTask = (xa) result;
                MediationManager.a((MediationManager) target, task, completedTask, cause);
                break;
            // Every kind other than 9 and 10 lands here.
            default:
                removed = (Boolean) result;
                NetworkAdapter adapter =
                        (NetworkAdapter) extra;
                AdapterPool.c((AdapterPool) target, adapter, removed, cause);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onConsentInfoUpdateSuccess() {
        // Runs after a consent update started by gatherConsent succeeds. If ads can already be
        // requested, the listener gets a null error at once. Otherwise the form provider is given
        // two objects built on the ConsentCallback, so the listener learns the result through it.
        ConsentManager target = (ConsentManager) this.target;
        ConsentListener callback
                = (ConsentListener) extra;
        ConsentCallback consentCallback = new ConsentCallback(callback);
        Activity activity = target.activity;
        // The consent information is looked up again from the activity here instead of reading
        // target.consentInfo.
        zzj consentInformation = zza.zza(activity).zzb();
        if (consentInformation.canRequestAds()) {
            consentCallback.onConsentResult(null);
        } else {
            zzbk formProvider = zza.zza(activity).zzc();
            zzco.zza();
            formProvider.zzb(new zzbi(activity, consentCallback), new zzbj(consentCallback));
        }
    }
}
