package com.calnetor.irejuvenation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.test.platform.app.InstrumentationRegistry;

import com.calnetor.irejuvenation.cloud.syncv3.SyncManager;
import com.calnetor.irejuvenation.reposotory.AppDatabase;
import com.calnetor.irejuvenation.reposotory.BaseRepository;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.PinLockActivity;
import com.calnetor.irejuvenation.ui.SplashActivity;
import com.calnetor.irejuvenation.utils.APPExecutors;
import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import org.jsoup.Jsoup;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLinux;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the app as a person does: from SplashActivity, with clicks and typing on its real screens, waiting for
 * its background threads. Each test starts with a new app: the singletons of the last one are dropped.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi", shadows = {AppTestCase.HostActivity.class, AppTestCase.HostLinux.class})
public abstract class AppTestCase {
    private static final String[] SINGLETONS = {
            "com.calnetor.irejuvenation.reposotory.AppDatabase", "com.calnetor.irejuvenation.datamodel.ARJAccount",
            "com.calnetor.irejuvenation.datamodel.SyncScheduleRepository", "com.calnetor.irejuvenation.PinLockManager",
            "com.calnetor.irejuvenation.reposotory.ConsultationRepository", "com.calnetor.irejuvenation.reposotory.UnitsRepository",
            "com.calnetor.irejuvenation.reposotory.DataRepository", "com.calnetor.irejuvenation.reposotory.InvoiceRepository",
            "com.calnetor.irejuvenation.reposotory.ProductRepository", "com.calnetor.irejuvenation.reposotory.CalendarRepository",
            "com.calnetor.irejuvenation.reposotory.ConsentsRepository", "com.calnetor.irejuvenation.reposotory.QuestionnaireRepository",
            "com.calnetor.irejuvenation.reposotory.AppSettings", "com.calnetor.irejuvenation.reposotory.ProfileRepository",
            "com.calnetor.irejuvenation.reposotory.PatientRepository", "com.calnetor.irejuvenation.reposotory.ProcedureRepository",
            "com.calnetor.irejuvenation.cloud.syncv3.ARJNetworkManagerV3", "com.calnetor.irejuvenation.cloud.syncv3.http.CloudService",
            "com.calnetor.irejuvenation.cloud.syncv3.http.HttpClient", "com.calnetor.irejuvenation.MemberSubscriptionManager",
            "com.belvivia.calendar.CalendarFacade", "com.belvivia.calendar.SharedData",
            "com.calnetor.irejuvenation.reposotory.reports.ReportsRepository"};
    /** Other statics of the process: the appointment screens' router, the sync's mode. */
    private static final String[][] PROCESS_STATICS = {{"com.external.appointment.navigation.RouterFacade", "cicerone"},
            {"com.calnetor.irejuvenation.cloud.syncv3.SyncManager", "mForegroundMode"}};

    protected final List<Activity> activities = new ArrayList<>();

    /** Room's LiveData queries and invalidations: its arch IO executor, replaced by one that settle() watches. */
    private static final ThreadPoolExecutor roomIo = (ThreadPoolExecutor) Executors.newFixedThreadPool(4);

    /**
     * The native graphics runtime looks up its java.nio classes once, on first use: on a background thread (an image
     * loader's) that look-up fails and aborts the JVM, so the first use is made here, on the main thread.
     */
    @Before
    public void nativeGraphicsFirstUsedOnTheMainThread() {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
    }

    @Before
    public void roomQueriesOnAWatchedExecutor() {
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                roomIo.execute(runnable);
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                APPExecutors.mainHandler.post(runnable);
            }

            @Override
            public boolean isMainThread() {
                return Looper.getMainLooper().getThread() == Thread.currentThread();
            }
        });
    }

    /** Starts the app from its launcher screen and returns the main screen with the patient list. */
    protected MainActivity startApp() {
        installProviders();
        activities.add(Robolectric.buildActivity(SplashActivity.class).setup().get());
        settle();
        return (MainActivity) top();
    }

    private static Application providersInstalledFor;

    /** The content providers the manifest declares, installed as Android does when it starts the app's process. */
    protected static void installProviders() {
        Application app = RuntimeEnvironment.getApplication();
        if (app == providersInstalledFor) return;
        providersInstalledFor = app;
        try {
            for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper and waits for the app's background threads until nothing is left to do. */
    protected void settle() {
        settle(400);
    }

    /** As {@link #settle()}, for at most this many rounds of 50 ms of the main looper. */
    protected void settle(int maxRounds) {
        ThreadPoolExecutor background = (ThreadPoolExecutor) APPExecutors.mBackgroundExecutor;
        Executor repositories = repositoryExecutor();
        int quiet = 0;
        for (int round = 0; round < maxRounds && quiet < 3; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            followStartedActivities();
            boolean busy = background.getActiveCount() > 0 || !background.getQueue().isEmpty()
                    || roomIo.getActiveCount() > 0 || !roomIo.getQueue().isEmpty()
                    || !ranQueued(repositories) || !ranQueued(APPExecutors.mExportExecutor)
                    || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(busy ? 20 : 10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Whether the work queued on a single-thread executor so far is done (waits a little for it). */
    private static boolean ranQueued(Executor executor) {
        CountDownLatch done = new CountDownLatch(1);
        executor.execute(done::countDown);
        try {
            return done.await(20, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The one thread on which all repositories queue their database work. */
    private static Executor repositoryExecutor() {
        try {
            Field field = BaseRepository.class.getDeclaredField("executor");
            field.setAccessible(true);
            return (Executor) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen that started each screen for a result: the top one when it was started. */
    private final Map<Activity, Activity> requesters = new IdentityHashMap<>();

    /**
     * Creates each activity that the app started, as the system would, and destroys the finished ones, after handing
     * their result to the screen that asked for it.
     */
    protected void followStartedActivities() {
        Activity requester = activities.isEmpty() ? null : top();
        ShadowActivity.IntentForResult forResult;
        Map<Intent, Integer> requestCodes = new IdentityHashMap<>();
        while ((forResult = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
            requestCodes.put(forResult.intent, forResult.requestCode);
        }
        // Robolectric hands out the most recent first; screens started together are stacked in the order started.
        List<Intent> startedInOrder = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) startedInOrder.add(0, i);
        for (Intent next : startedInOrder) {
            if (next.getComponent() == null) {
                external.add(next);
                continue;
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                Activity started = Robolectric.buildActivity(type, next).setup().get();
                activities.add(started);
                if (requestCodes.containsKey(next)) {
                    HostActivity.REQUEST_CODES.put(started, requestCodes.get(next));
                    requesters.put(started, requester);
                }
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity done = activities.get(i);
            if (!done.isFinishing() || done.isDestroyed()) continue;
            if (i > 0 && HostActivity.REQUEST_CODES.containsKey(done)) {
                shadowOf(requesters.getOrDefault(done, activities.get(i - 1))).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
                        shadowOf(done).getResultIntent());
            }
            destroy(done);
            View window = done.getWindow().getDecorView();
            if (window.isAttachedToWindow()) done.getWindowManager().removeViewImmediate(window);
        }
        activities.removeIf(a -> a.isFinishing() || a.isDestroyed());
    }

    /**
     * Stands in for the WebView's renderer, which Robolectric lacks: the page "loads" at once and its print
     * adapter writes the page's text as a one-page PDF. The start and the tests that print or export use it.
     */
    @Implements(WebView.class)
    public static class PrintingWebView extends ShadowWebView {
        private String html;

        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            html = data;
            performSuccessfulPageLoadClientCallbacks();
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }

        @Implementation
        protected PrintDocumentAdapter createPrintDocumentAdapter(String name) {
            String text = Jsoup.parse(html).text();
            return new PrintDocumentAdapter() {
                @Override
                public void onLayout(PrintAttributes old, PrintAttributes now, CancellationSignal s, LayoutResultCallback cb, Bundle b) {
                    cb.onLayoutFinished(new PrintDocumentInfo.Builder(name).build(), true);
                }

                @Override
                public void onWrite(PageRange[] pages, ParcelFileDescriptor out, CancellationSignal s, WriteResultCallback cb) {
                    try (FileOutputStream stream = new FileOutputStream(out.getFileDescriptor())) {
                        Document document = new Document();
                        PdfWriter.getInstance(document, stream);
                        document.open();
                        document.add(new Paragraph(text));
                        document.close();
                        cb.onWriteFinished(new PageRange[] {PageRange.ALL_PAGES});
                    } catch (Exception e) {
                        cb.onWriteFailed(e.toString());
                    }
                }
            };
        }
    }

    /** finishActivity(requestCode), which Robolectric leaves undone: finishes the screen started with that code. */
    @Implements(Activity.class)
    public static class HostActivity extends ShadowActivity {
        static final Map<Activity, Integer> REQUEST_CODES = new WeakHashMap<>();

        @Implementation
        protected void finishActivity(int requestCode) {
            REQUEST_CODES.forEach((started, code) -> {
                if (code == requestCode && !started.isFinishing()) started.finish();
            });
        }
    }

    /**
     * Opens a file by the access mode of its flags, as the kernel does: Robolectric's open takes the permission bits
     * for it, so every read opened "rw" and reading a missing file (a photo side never taken) created it empty.
     */
    @Implements(className = "libcore.io.Linux", isInAndroidSdk = false)
    public static class HostLinux extends ShadowLinux {
        @Implementation
        protected FileDescriptor open(String path, int flags, int mode) throws ErrnoException {
            return super.open(path, flags, flags & OsConstants.O_ACCMODE);
        }
    }

    /** Intents for other apps (mail, share, browser) that the app started. */
    protected final List<Intent> external = new ArrayList<>();

    protected Activity top() {
        return activities.get(activities.size() - 1);
    }

    /** On the PIN lock shown on top: types this PIN, or leaves the lock with Back when it is null. */
    protected void answerPinLock(String pin) {
        assertEquals(PinLockActivity.class, top().getClass());
        if (pin == null) {
            top().onBackPressed();
        } else {
            for (char digit : pin.toCharArray()) click(String.valueOf(digit));
        }
        settle();
    }

    /** The top fragment of a dialog's or an activity's stack, searched depth first: the one the user sees. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T found = find(activity.getSupportFragmentManager(), type);
        if (found == null) throw new AssertionError("no " + type.getSimpleName() + " is shown");
        return found;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** The view showing exactly this text, in the app's visible windows (dialogs first). */
    protected View viewWithText(String text) {
        for (View root : roots()) {
            View v = withText(root, text);
            if (v != null) return v;
        }
        throw new AssertionError("no view shows \"" + text + "\"");
    }

    protected boolean showsText(String text) {
        for (View root : roots()) {
            if (withText(root, text) != null) return true;
        }
        return false;
    }

    protected void click(String text) {
        View v = viewWithText(text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    protected void click(View v) {
        v.performClick();
        settle();
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        for (Activity a : activities) {
            if (a instanceof FragmentActivity) {
                for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                    if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                            && ((DialogFragment) f).getDialog().isShowing()) {
                        roots.add(0, ((DialogFragment) f).getDialog().getWindow().getDecorView());
                    }
                }
            }
        }
        for (int i = activities.size() - 1; i >= 0; i--) roots.add(activities.get(i).getWindow().getDecorView());
        return roots;
    }

    private static View withText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Draws what the user sees (the top activity and the dialogs above it) into target/screens/NAME.png. */
    protected File screenshot(String name) throws IOException {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View window : windows()) {
            int[] at = position(window);
            if (window != decor) canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The app's windows from bottom to top: the top activity's and the dialogs or pop-ups above it. */
    protected List<View> windows() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.isShown()) roots.add(root);
        }
        int at = roots.indexOf(top().getWindow().getDecorView());
        return at < 0 ? roots : roots.subList(at, roots.size());
    }

    /** Every view of this type in the tree under root, root included, in drawing order. */
    protected static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** A key pressed and released on this view, as on a hardware keyboard. */
    protected static void key(View view, int code) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** Where a window lies on the screen: full screen, at its own place, or centred as dialogs are. */
    protected int[] position(View window) {
        View decor = top().getWindow().getDecorView();
        if (window == decor || !(window.getLayoutParams() instanceof WindowManager.LayoutParams)) return new int[] {0, 0};
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
        if (lp.x != 0 || lp.y != 0) return new int[] {lp.x, lp.y};
        return new int[] {(decor.getWidth() - window.getWidth()) / 2, (decor.getHeight() - window.getHeight()) / 2};
    }

    /** Ends the run as the system would: dialogs closed, activities destroyed, so no observer outlives its test. */
    @After
    public void endRun() throws Exception {
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (d.isShowing()) d.dismiss();
        }
        settle();
        closeScreens();
        dropSingletons();
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    /** The user closes the app: its screens are destroyed, its process lives on. */
    protected void closeScreens() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isDestroyed()) destroy(activities.get(i));
        }
        activities.clear();
    }

    /** Pauses, stops and destroys a screen, as the system does when it goes. */
    private static void destroy(Activity a) {
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(a);
        system.callActivityOnStop(a);
        system.callActivityOnDestroy(a);
    }

    /** Drops the app's singletons, as a new start of the app's process would. */
    protected void dropSingletons() throws Exception {
        settle();
        for (String name : SINGLETONS) {
            Class<?> type = Class.forName(name);
            for (Field f : type.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() == type) {
                    f.setAccessible(true);
                    Object instance = f.get(null);
                    if (instance instanceof AppDatabase) ((AppDatabase) instance).close();
                    f.set(null, null);
                }
            }
        }
        for (String[] field : PROCESS_STATICS) {
            Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, f.getType() == boolean.class ? false : null);
        }
        // The process's lifecycle starts anew: no screens counted, none of the last run's observers.
        LifecycleOwner process = ProcessLifecycleOwner.get();
        for (Field f : process.getClass().getDeclaredFields()) {
            f.setAccessible(true);
            if (f.getType() == int.class && !Modifier.isStatic(f.getModifiers())) f.set(process, 0);
            if (f.getType() == boolean.class) f.set(process, true);
            if (f.getType() == LifecycleRegistry.class) f.set(process, new LifecycleRegistry(process));
        }
        Field syncing = SyncManager.class.getDeclaredField("mSyncInProgress");
        syncing.setAccessible(true);
        ((AtomicBoolean) syncing.get(null)).set(false);
    }
}
