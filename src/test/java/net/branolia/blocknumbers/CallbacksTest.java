/*
 * Pins down what CallbackDispatcher, TaskRunner and TaggedCallback do for each selector number
 * they are built with. Each test builds the object with a target and a number, calls its single
 * entry point (run, then, create, apply or forward) and checks the effect on the target.
 * Robolectric supplies the Android pieces, and the TemporaryFolder rule gives each test a fresh
 * directory, which is the only state the tests share.
 */
package net.branolia.blocknumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import ads.TaggedCallback;
import app.dispatch.CallbackDispatcher;
import app.dispatch.SessionReport;
import app.runner.TaskRunner;

import appcore.AppInstance;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import components.ComponentEntry;
import components.QualifiedKey;
import container.ComponentResolver;
import contentapi.AgentPublisher;
import data.LabeledValue;
import deferred.DeferredTask;
import deferred.Forwarder;
import deferred.PendingRunnable;
import deferred.Sink;
import heartbeat.HeartbeatConsumer;
import heartbeat.HeartbeatController;
import lookup.Lookup;
import reporting.SessionKeysTarget;
import sessions.SessionEvent;
import updates.UpdateTask;
import usermetadata.KeysMap;
import usermetadata.MetaDataFileStore;
import usermetadata.SerializableKeysMap;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrace;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class CallbacksTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void changedCustomKeysAreWrittenOnceAndTheMarkCleared() throws Exception {
        MetaDataFileStore store = new MetaDataFileStore(folder.getRoot());
        SerializableKeysMap keys = new SerializableKeysMap(new KeysMap(Map.of("level", "3")),
                new SessionKeysTarget(store, "s1"), false);
        // A serializer is queued so the test can check that a run empties the queue even when it
        // writes nothing.
        keys.queuedSerializer.set(() -> { });
        File file = store.getKeysFile("s1", false);

        // Before the map is marked as changed, the run must write no file but still clear
        // queuedSerializer.
        new TaskRunner(keys, 1).run();
        assertFalse(file.exists());
        assertNull(keys.queuedSerializer.get());

        // Re-marking the same reference is what makes the next run write; the test then expects
        // the run to clear the mark.
        keys.map.set(keys.map.getReference(), true);
        new TaskRunner(keys, 1).run();
        assertEquals("3", new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getString("level"));
        assertFalse(keys.map.isMarked());
    }

    @Test
    public void aSentReportsFileIsDeletedAndAFailedSendAnswersFalse() throws Exception {
        File report = folder.newFile("report");
        CallbackDispatcher deleter = new CallbackDispatcher(new Object(), 0);
        // Selector 0 given a successful task that carries a SessionReport deletes the report's
        // file and answers true.
        assertEquals(true, deleter.then((Task) Tasks.forResult(new SessionReport(report))));
        assertFalse(report.exists());
        // a file already gone still counts as sent
        assertEquals(true, deleter.then((Task) Tasks.forResult(new SessionReport(report))));
        // A failed task answers false.
        assertEquals(false, deleter.then((Task) Tasks.forException(new Exception("not sent"))));
    }

    @Test
    public void tasksChainCountDownAndHandOnResults() throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        // Selector 1 counts the latch down and returns null, whatever the task's result.
        assertNull(new CallbackDispatcher(latch, 1).then((Task) Tasks.forResult("done")));
        assertEquals(0, latch.getCount());

        Task<String> next = Tasks.forResult("next");
        // Selector 3 calls the Callable and returns the very task it produces.
        assertSame(next, new CallbackDispatcher((java.util.concurrent.Callable<Task<String>>) () -> next, 3).then((Task) Tasks.forResult(null)));

        boolean[] ran = {false};
        // Selector 4 runs the Runnable and returns a task that has already succeeded with a null
        // result.
        Task<?> after = (Task<?>) new CallbackDispatcher((Runnable) () -> ran[0] = true, 4).then((Task) Tasks.forResult(null));
        assertTrue(ran[0]);
        assertTrue(after.isSuccessful());
        assertNull(after.getResult());

        List<Object> received = new ArrayList<>();
        new CallbackDispatcher((kotlin.jvm.functions.Function1<Object, Object>) value -> received.add(value), 5).onSuccess("result");
        assertEquals(List.of("result"), received);
    }

    @Test
    public void componentsAreBuiltFromTheContainer() {
        Context context = RuntimeEnvironment.getApplication();
        Executor executor = Runnable::run;
        Object publisher = new Object();
        Set<HeartbeatConsumer> consumers = Set.of(new HeartbeatConsumer() { });
        QualifiedKey background = new QualifiedKey(Object.class, Executor.class);
        // The resolver answers only the four lookups the factory makes and gives null or an empty
        // set for anything else.
        ComponentResolver container = new ComponentResolver() {
            @Override
            public Object get(Class<?> type) {
                // The controller is expected to keep the string carried by AppInstance, "app+1",
                // as its persistenceKey.
                return type == Context.class ? context : type == AppInstance.class ? new AppInstance("app+1") : null;
            }

            @Override
            public Set<?> setOf(Class<?> type) {
                return type == HeartbeatConsumer.class ? consumers : Set.of();
            }

            @Override
            public Object getProvider(Class<?> type) {
                return type == AgentPublisher.class ? publisher : null;
            }

            @Override
            public Object getQualified(QualifiedKey key) {
                return key == background ? executor : null;
            }
        };
        // Selector 8 builds a new HeartbeatController on every create, taking the executor through
        // the qualified key the dispatcher was given.
        CallbackDispatcher factory = new CallbackDispatcher(background, 8);
        HeartbeatController controller = (HeartbeatController) factory.create(container);
        assertSame(context, controller.context);
        assertEquals("app+1", controller.persistenceKey);
        assertSame(consumers, controller.consumers);
        assertSame(publisher, controller.publisherProvider);
        assertSame(executor, controller.executor);
        assertNotSame(controller, factory.create(container));
        // Selector 2 ignores the container and returns the object the dispatcher was built with.
        assertSame(background, new CallbackDispatcher(background, 2).create(container));

        Lookup lookup = type -> type == Context.class ? context : null;
        // TaggedCallback selector 1 builds a LabeledValue: the label is the given name, and the
        // value is what the extractor returns for the Context the lookup finds.
        LabeledValue version = (LabeledValue) new TaggedCallback(1, "fire-android", (store.ValueExtractor) c -> c.getPackageName()).invokeTraced(lookup);
        assertEquals("fire-android", version.label);
        assertEquals(context.getPackageName(), version.value);

        // Selector 0 runs the component factory inside a trace section named after the label.
        assertEquals("made", new TaggedCallback(0, "component", new ComponentEntry(l -> "made")).invokeTraced(lookup));
        try {
            new TaggedCallback(0, "failing", new ComponentEntry(l -> {
                throw new IllegalStateException("factory");
            })).invokeTraced(lookup);
            fail();
        } catch (IllegalStateException expected) {
            // the section still ends
        }
        // No section stays open, and both labels are among the finished ones, which covers both
        // the normal factory and the throwing one.
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
        assertTrue(ShadowTrace.getPreviousSections().containsAll(List.of("component", "failing")));
    }

    @Test
    public void aSessionEventIsEncodedAsJson() throws Exception {
        // Selector 9 encodes the event as UTF-8 JSON bytes with the fields eventType, sessionId
        // and timestampUs.
        byte[] bytes = (byte[]) new CallbackDispatcher(new Object(), 9).apply(new SessionEvent("SESSION_START", "s-1", 42L));
        JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        assertEquals("SESSION_START", json.getString("eventType"));
        assertEquals("s-1", json.getString("sessionId"));
        assertEquals(42L, json.getLong("timestampUs"));
    }

    /**
     * Counts invalidateOptionsMenu calls instead of rebuilding a menu, so the effect of selector
     * 20 can be checked as a number.
     */
    public static class MenuActivity extends ComponentActivity {
        int invalidated;

        @Override
        public void invalidateOptionsMenu() {
            invalidated++;
        }
    }

    @Test
    public void smallRunnersDoTheirOneThing() {
        int[] runs = {0};
        // After one successful run pending is null, so the second run does nothing and the count
        // stays 1.
        PendingRunnable pending = new PendingRunnable(() -> runs[0]++);
        new TaskRunner(pending, 21).run();
        new TaskRunner(pending, 21).run();
        assertEquals(1, runs[0]);
        assertNull(pending.pending);
        PendingRunnable throwing = new PendingRunnable(() -> {
            throw new IllegalStateException();
        });
        // When the action throws, the exception reaches the caller and pending stays set.
        try {
            new TaskRunner(throwing, 21).run();
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(throwing.pending != null);
        }

        // Selector 22 runs the deferred action once, taking the count from 1 to 2.
        new TaskRunner(new DeferredTask(() -> runs[0]++), 22).run();
        assertEquals(2, runs[0]);

        UpdateTask update = new UpdateTask();
        new TaskRunner(update, 3).run();
        assertEquals(1, update.updates);
        assertFalse(update.lastForced);

        ExecutorService executor = Executors.newSingleThreadExecutor();
        new TaskRunner(executor, 10).run();
        assertTrue(executor.isShutdown());

        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The count is read after setup, so only the increment made by this run is checked.
        int before = activity.invalidated;
        new TaskRunner(activity, 20).run();
        assertEquals(before + 1, activity.invalidated);

        List<String> order = new ArrayList<>();
        Sink sink = new Sink() { };
        Forwarder first = s -> order.add(s == sink ? "target" : "?");
        Forwarder second = s -> order.add(s == sink ? "extra" : "?");
        // Selector 0 passes the sink to the first forwarder and then to the second, in that order.
        new TaggedCallback(0, first, second).forward(sink);
        assertEquals(List.of("target", "extra"), order);
    }
}
