// Stand-in for the Salesforce service-common SDK (not served here): tells observers when activities start and stop (Application lifecycle callbacks).
package sdk.mobile.service.common.base.utilities.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class EventBus implements Application.ActivityLifecycleCallbacks {
    private final Set<StartObserver> startObservers = new CopyOnWriteArraySet<>();
    private final Set<StopObserver> stopObservers = new CopyOnWriteArraySet<>();
    private Application application;
    private Activity current;

    public void addStartObserver(StartObserver observer) {
        startObservers.add(observer);
    }

    public void addStopObserver(StopObserver observer) {
        stopObservers.add(observer);
    }

    public void attach(Context context) {
        Context app = context.getApplicationContext();
        if (application == null && app instanceof Application) {
            application = (Application) app;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public void track(Activity activity) {
        current = activity;
    }

    public Activity getCurrentActivity() {
        return current;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        current = activity;
        for (StartObserver observer : startObservers) observer.onActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (StopObserver observer : stopObservers) observer.onActivityStopped(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface StartObserver {
        void onActivityStarted(Activity activity);
    }

    public interface StopObserver {
        void onActivityStopped(Activity activity);
    }
}
