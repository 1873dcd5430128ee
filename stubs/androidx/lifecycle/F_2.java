// Stand-in for androidx.lifecycle's ProcessLifecycleOwner (shipped renamed as F_2): counts the
// app's started (a) and resumed (b) activities, sends ON_START when the first one starts, and
// after the last one pauses posts app.runner.TaskRunner kind 4, which sends ON_PAUSE, then ON_STOP.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.runner.TaskRunner;

public final class F_2 implements LifecycleOwner {
    public static final long PAUSE_DELAY_MS = 700;
    public static final F_2 i = new F_2();

    public int a = 0;
    public int b = 0;
    public boolean c = true;
    public boolean d = true;
    public Registry f = new Registry(this);
    private final Runnable delayedPause = new TaskRunner(this, 4);
    private Handler handler;
    private Application application;

    /** The registry, with the short name the app's observers are added by. */
    public static final class Registry extends LifecycleRegistry {
        public Registry(LifecycleOwner owner) {
            super(owner);
        }

        public void a(LifecycleObserver observer) {
            addObserver(observer);
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return f;
    }

    // Once per application: a process has one, a test host may start several in turn.
    public void attach(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (app == application) {
            return;
        }
        application = app;
        a = 0;
        b = 0;
        c = true;
        d = true;
        f = new Registry(this);
        handler = new Handler(Looper.getMainLooper());
        f.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                a++;
                if (a == 1 && d) {
                    f.handleLifecycleEvent(Lifecycle.Event.ON_START);
                    d = false;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                b++;
                if (b == 1) {
                    if (c) {
                        f.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                        c = false;
                    } else {
                        handler.removeCallbacks(delayedPause);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                b--;
                if (b == 0) {
                    handler.postDelayed(delayedPause, PAUSE_DELAY_MS);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                a--;
                if (a == 0 && c) {
                    f.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    d = true;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
