/*
 * Runs every dispatch kind of three multiplexing types against stub members of the ad SDK and
 * passes as long as nothing throws. TaskRunner takes a target and an integer kind, and run
 * branches on the kind. CallbackDispatcher does the same for a() and onComplete. TaggedCallback
 * takes a tag, a target and a second argument, and its branch depends on which callback method is
 * called. Each row pairs a kind with the single target type that its branch expects.
 */
package net.branolia.blocknumbers;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ApplicationExitInfo;
import android.view.View;

import ads.TaggedCallback;
import app.dispatch.CallbackDispatcher;
import app.runner.TaskRunner;

import com.fyber.fairbid.ads.FairBidListener;
import com.fyber.fairbid.ads.banner.BannerOptions;
import com.fyber.fairbid.ads.banner.BannerView;
import com.fyber.fairbid.adtransparency.interceptors.MetadataStore;
import com.fyber.fairbid.b1_2;
import com.fyber.fairbid.ca;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.e7;
import com.fyber.fairbid.f2_2;
import com.fyber.fairbid.i7;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkInfo;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.mj;
import com.fyber.fairbid.p8;
import com.fyber.fairbid.pb;
import com.fyber.fairbid.pl;
import com.fyber.fairbid.q0;
import com.fyber.fairbid.qb;
import com.fyber.fairbid.qd;
import com.fyber.fairbid.qg;
import com.fyber.fairbid.r8;
import com.fyber.fairbid.rk;
import com.fyber.fairbid.sdk.mediation.data.AdapterStatusRepository;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;
import com.fyber.fairbid.u2_2;
import com.fyber.fairbid.xa;
import com.fyber.fairbid.xi;
import com.fyber.fairbid.yf;
import com.fyber.fairbid.z0_2;

import kotlin.jvm.internal.Ref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Each kind reaches its Fyber member: a kind routed to another member fails its cast. */
@RunWith(RobolectricTestRunner.class)
public class FyberCallbacksTest {
    @Test
    public void taskRunnerKindsReachTheirMembers() {
        // Kinds 1 to 4, 10, 20 to 22 and 25 have no row; kind 2 is exercised with the font loader
        // in FontLoadTest. A new kind needs a row here with the target type its branch expects.
        Object[][] kinds = {
            {0, new AdapterStatusRepository()}, {5, new b1_2()}, {6, new ca()}, {7, new f2_2()},
            {8, new NetworkAdapter()}, {9, new mj()}, {11, new p8()}, {12, new pb()}, {13, new q0()},
            {14, new qb()}, {15, new qd()}, {16, new pl()}, {17, new yf.a_2()},
            {18, new AlertDialog.Builder(RuntimeEnvironment.getApplication())}, {19, new z0_2()},
            {23, new BannerView()}, {24, new MetadataStore.MetadataCallback() { }}, {26, new AdapterPool()},
            {27, new FairBidListener() { }},
        };
        for (Object[] kind : kinds) {
            // The kind is boxed in the Object table and is unboxed back to int for the
            // constructor.
            new TaskRunner(kind[1], (Integer) kind[0]).run();
        }
    }

    @Test
    public void dispatcherKindsReachTheirMembers() {
        // ApplicationExitInfo has no public constructor, so it is built reflectively.
        ApplicationExitInfo exit = ReflectionHelpers.callConstructor(ApplicationExitInfo.class);
        // For these three kinds and targets, a() returns null.
        assertNull(new CallbackDispatcher(exit, 15).a());
        assertNull(new CallbackDispatcher(new xa(), 16).a());
        assertNull(new CallbackDispatcher(new WaterfallAuditResult(), 1).a());

        Throwable error = new RuntimeException("failed");
        // onComplete takes a result and a throwable, and the rows pass a value, an error or both
        // so each kind's branch gets the inputs it handles. Kind 2 gets an empty list with an
        // error.
        new CallbackDispatcher(new AdapterStatusRepository(), 2).onComplete(List.of(), error);
        new CallbackDispatcher(new e7(), 11).onComplete(new u2_2(), error);
        // A null result together with an error must also pass through kind 12.
        new CallbackDispatcher(new i7(), 12).onComplete(null, error);
        new CallbackDispatcher(new qg(), 13).onComplete(true, null);
        new CallbackDispatcher(new rk(), 14).onComplete(new ProgrammaticNetworkInfo(), null);
        new CallbackDispatcher(new xi(), 18).onComplete(new xa(), null);
        new CallbackDispatcher(new AdDisplay(), 24).onComplete(new DisplayResult(), null);
        new CallbackDispatcher(new MediationManager(), 26).onComplete(false, error);
        // AdapterPool is routed both from kind 26 of TaskRunner and from kind 1 here, with a
        // success value and no error.
        new CallbackDispatcher(new AdapterPool(), 1).onComplete(true, null);
    }

    @Test
    public void taggedCallbackKindsReachTheirMembers() {
        Activity activity = new Activity();
        // Tag 0 is reached through three different methods, each with its own target and argument
        // types: a size change with a View, a() with r8, and accept with an Activity.
        new TaggedCallback(0, new BannerView(), new View(RuntimeEnvironment.getApplication())).onSizeChange(320, 50);
        new TaggedCallback(0, new BannerView(), new r8()).a(new ActivityProvider(), new MediationRequest());
        new TaggedCallback(0, new BannerOptions(), activity).accept(3);
        // Tags 9 and 10 complete with a value and no error; the final tag 0 row completes with
        // false and an exception.
        new TaggedCallback(9, new ActivityProvider(), new ActivityProvider.a_2() { }).onComplete(true, null);
        new TaggedCallback(10, new MediationManager(), new Ref.ObjectRef()).onComplete(new xa(), null);
        new TaggedCallback(0, new AdapterPool(), new NetworkAdapter()).onComplete(false, new RuntimeException());
    }
}
