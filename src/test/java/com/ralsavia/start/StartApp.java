package com.ralsavia.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: runs the program as a device would, against the platform stand-in.
 *
 * <pre>mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false</pre>
 *
 * Starts the platform stand-in on the port the bundled settings name, lets Robolectric create the
 * manifest's application, launches the manifest's MAIN/LAUNCHER activity and then plays the host's part
 * only: it runs the main looper (background threads run for real), starts the activities and services
 * the program asks for, hands back activity results, and prints each screen the program shows (the
 * resumed activity and its visible texts). {@code -Dstart.seconds=N} sets how long it runs at most
 * (default 60), {@code -Dstart.log=true} prints the program's log too.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = StartApp.HostContext.class)
public class StartApp {

    @ClassRule
    public static final PlatformRule platform = new PlatformRule();

    @BeforeClass
    public static void setUpHost() {
        // A bind to a service that is not running yet creates it from the manifest, as the system does.
        System.setProperty("robolectric.bindRealServices", "true");
        if (Boolean.getBoolean("start.log")) {
            ShadowLog.stream = System.out;
        }
        System.out.println("platform stand-in: " + platform.server.getBaseUrl());
    }

    @AfterClass
    public static void tearDownHost() {
        System.clearProperty("robolectric.bindRealServices");
        HostContext.running.clear();
    }

    @Test
    public void start() throws Exception {
        Host host = new Host(RuntimeEnvironment.getApplication(), System.out);
        host.launch();
        host.runUntilSettled(Duration.ofSeconds(Long.getLong("start.seconds", 60)), Duration.ofSeconds(8), null);
    }

    /** Runs the main looper until {@code done} holds (background threads hand their results to it), 20 s at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** A finger's touch at the centre of what shows of {@code view} in its window; a view that shows nothing takes none. */
    public static void tap(View view) {
        Rect shown = new Rect();
        assertTrue("not on the screen: " + view, view.getGlobalVisibleRect(shown) && !shown.isEmpty());
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        ShadowLooper.idleMainLooper();
    }

    /** The text view on a screen that shows {@code text}, or null. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The host's part: a launcher, an activity stack, the services, the main looper. */
    static class Host {
        final Application app;
        final java.io.PrintStream out;
        final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        final Map<Activity, Integer> startedForResult = new HashMap<>();
        final List<Intent> opened = new ArrayList<>();
        final List<String> screens = new ArrayList<>();
        String shown = "";

        Host(Application app, java.io.PrintStream out) {
            this.app = app;
            this.out = out;
        }

        /** Opens the manifest's launcher activity. */
        void launch() throws Exception {
            // A bind to a service that is not running yet creates it from the manifest, as the system does.
            System.setProperty("robolectric.bindRealServices", "true");
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
            ResolveInfo launcher = launchers.get(0);
            main.setComponent(new ComponentName(app.getPackageName(), launcher.activityInfo.name));
            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            open(main, null);
        }

        /**
         * Runs the main looper and lets the program move on until {@code done} sees what it waits for,
         * the screen has not changed for {@code quiet}, or {@code max} has passed.
         */
        void runUntilSettled(Duration max, Duration quiet, java.util.function.Predicate<Activity> done) throws Exception {
            long end = System.currentTimeMillis() + max.toMillis();
            long lastChange = System.currentTimeMillis();
            org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
            while (System.currentTimeMillis() < end) {
                // One task at a time, so what the program asks of the host is done before its next task runs.
                boolean busy = !main.isIdle();
                if (busy) {
                    main.runOneTask();
                } else {
                    main.idleFor(Duration.ofMillis(20));
                }
                boolean moved = step();
                if (print() || moved) {
                    lastChange = System.currentTimeMillis();
                }
                Activity top = top();
                if (done != null && top != null && done.test(top)) {
                    return;
                }
                if (done == null && System.currentTimeMillis() - lastChange > quiet.toMillis() && stack.size() > 0
                        && screens.size() > 1) {
                    return;
                }
                if (!busy) {
                    Thread.sleep(20);
                }
            }
        }

        Activity top() {
            return stack.isEmpty() ? null : stack.peek().get();
        }

        /** Starts what the program asked for, and closes what it finished. */
        private boolean step() throws Exception {
            boolean moved = false;
            // Starts are run by HostContext as the program asks; what is listed here are Robolectric's binds.
            shadowOf(app).clearStartedServices();
            Activity from = top();
            org.robolectric.shadows.ShadowActivity.IntentForResult forResult;
            while (from != null && (forResult = shadowOf(from).getNextStartedActivityForResult()) != null) {
                opened.add(forResult.intent);
                open(forResult.intent, from);
                startedForResult.put(top(), forResult.requestCode);
                moved = true;
            }
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (!wasOpened(next)) {
                    open(next, top());
                    moved = true;
                }
            }
            if (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                ActivityController<? extends Activity> finished = stack.pop();
                Activity activity = finished.get();
                finished.pause().stop().destroy();
                if (!stack.isEmpty()) {
                    Activity below = stack.peek().get();
                    Integer requestCode = startedForResult.remove(activity);
                    if (requestCode != null) {
                        shadowOf(below).callOnActivityResult(requestCode, shadowOf(activity).getResultCode(),
                                shadowOf(activity).getResultIntent());
                    }
                    stack.peek().restart().resume();
                }
                moved = true;
            }
            // An activity below the top that finished itself (the splash after starting home) goes now.
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c != stack.peek() && c.get().isFinishing()) {
                    stack.remove(c);
                    c.destroy();
                }
            }
            return moved;
        }

        /** A start already opened as a start for a result is not opened twice. */
        private boolean wasOpened(Intent intent) {
            for (Intent o : opened) {
                if (o.filterEquals(intent)) {
                    opened.remove(o);
                    return true;
                }
            }
            return false;
        }

        @SuppressWarnings("unchecked")
        private void open(Intent intent, Activity from) throws Exception {
            ComponentName name = intent.getComponent();
            if (name == null) {
                ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
                if (resolved == null) {
                    out.println("[host] nothing handles " + intent);
                    return;
                }
                name = new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name);
            }
            if (from != null) {
                stack.peek().pause();
            }
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name.getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            if (from != null) {
                stack.peek().stop();
            }
            stack.push(controller);
        }

        /** Prints the screen when it differs from the last one printed. */
        private boolean print() {
            Activity top = top();
            if (top == null) {
                return false;
            }
            StringBuilder screen = new StringBuilder("== ").append(top.getClass().getName()).append('\n');
            List<String> texts = new ArrayList<>();
            texts(top.getWindow().getDecorView(), texts);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                texts.add("[dialog]");
                texts(dialog.getWindow().getDecorView(), texts);
            }
            for (String t : texts) {
                screen.append("   ").append(t).append('\n');
            }
            String s = screen.toString();
            if (s.equals(shown)) {
                return false;
            }
            shown = s;
            screens.add(s);
            out.print(s);
            return true;
        }

        static void texts(View view, List<String> texts) {
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.toString().trim().length() > 0) {
                    texts.add(text.toString().trim().replace('\n', ' '));
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    texts(group.getChildAt(i), texts);
                }
            }
        }
    }

    /**
     * The system's part in startService: the service is created once (or the one a bind created is
     * taken), a later bind reaches that same instance, and a start from any thread runs on the main
     * thread.
     */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class HostContext extends ShadowContextImpl {
        static final Map<ComponentName, Service> running = new HashMap<>();
        static int startId;
        static Application runningIn;

        /** The services running in this application: a test's new application starts with none. */
        private static Map<ComponentName, Service> running() {
            if (runningIn != RuntimeEnvironment.getApplication()) {
                running.clear();
                runningIn = RuntimeEnvironment.getApplication();
            }
            return running;
        }

        @Implementation
        @Override
        protected ComponentName startService(final Intent intent) {
            final ComponentName name = intent.getComponent();
            if (name == null) {
                return super.startService(intent);
            }
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // A device takes a start from any thread: the host hands it to the main looper.
                new Handler(Looper.getMainLooper()).post(() -> startService(intent));
                return name;
            }
            try {
                Service service = running().get(name);
                if (service == null) {
                    Object record = boundRecord(name);
                    service = record == null ? null : (Service) field(record, "service");
                }
                if (service == null) {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> type = (Class<? extends Service>) Class.forName(name.getClassName());
                    service = Robolectric.buildService(type, intent).create().get();
                    Intent bind = new Intent().setComponent(name);
                    IBinder binder = service.onBind(bind);
                    if (binder != null) {
                        java.lang.reflect.Method register = org.robolectric.shadows.ShadowInstrumentation.class.getDeclaredMethod(
                                "setComponentNameAndServiceForBindServiceForIntent", Intent.class, ComponentName.class, IBinder.class);
                        register.setAccessible(true);
                        register.invoke(shadowOf(androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()), bind, name, binder);
                    }
                }
                running.put(name, service);
                final Service started = service;
                final int id = ++startId;
                new Handler(Looper.getMainLooper()).post(() -> started.onStartCommand(intent, 0, id));
                return name;
            } catch (Exception e) {
                System.out.println("[host] service " + name.getClassName() + " cannot start: " + e);
                return null;
            }
        }

        /**
         * A bind that no installed service answers fails, and nothing is connected, as on a device. A
         * bind to another app's service (a store's billing) reaches that app's one instance.
         */
        @Implementation
        @Override
        protected boolean bindService(final Intent intent, final android.content.ServiceConnection connection, final int flags) {
            Application app = RuntimeEnvironment.getApplication();
            installStore(app.getPackageManager(), "com.android.vending", "com.android.vending.billing.InAppBillingService.BIND",
                    "com.android.vending.billing.InAppBillingService");
            installStore(app.getPackageManager(), "com.sec.android.iap", "com.sec.android.iap.service.iapService",
                    "com.sec.android.iap.IAPService");
            ResolveInfo resolved = app.getPackageManager().resolveService(intent, 0);
            if (resolved == null) {
                return false;
            }
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // A bind from any thread: the host hands it to the main looper, where the connection is told.
                new Handler(Looper.getMainLooper()).post(() -> bindService(intent, connection, flags));
                return true;
            }
            if (!resolved.serviceInfo.packageName.equals(app.getPackageName())) {
                ComponentName name = new ComponentName(resolved.serviceInfo.packageName, resolved.serviceInfo.name);
                try {
                    Service service = running().get(name);
                    if (service == null) {
                        @SuppressWarnings("unchecked")
                        Class<? extends Service> type = (Class<? extends Service>) Class.forName(name.getClassName());
                        service = Robolectric.buildService(type, intent).create().get();
                        running.put(name, service);
                    }
                    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, service.onBind(intent));
                } catch (ClassNotFoundException e) {
                    return false;
                }
            }
            return super.bindService(intent, connection, flags);
        }

        /**
         * A store app of the device, the Play Store or Samsung's: its billing service is the stand-in
         * (stubs/com/android/vending/billing, stubs/com/sec/android/iap).
         */
        private static void installStore(PackageManager packages, String storePackage, String action, String service) {
            Intent billing = new Intent(action).setPackage(storePackage);
            if (packages.resolveService(billing, 0) == null) {
                ComponentName store = new ComponentName(storePackage, service);
                shadowOf(packages).addServiceIfNotPresent(store);
                shadowOf(packages).addIntentFilterForService(store, new IntentFilter(billing.getAction()));
            }
        }

        /** Robolectric's record of a service it created for a bind (robolectric.bindRealServices). */
        private static Object boundRecord(ComponentName name) throws Exception {
            Object instrumentation = shadowOf(androidx.test.platform.app.InstrumentationRegistry.getInstrumentation());
            Object bound = field(instrumentation, "realBoundServices");
            return ((Map<?, ?>) field(bound, "records")).get(name);
        }

        private static Object field(Object owner, String name) throws Exception {
            for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    java.lang.reflect.Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(owner);
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                }
            }
            throw new NoSuchFieldException(name);
        }
    }
}
