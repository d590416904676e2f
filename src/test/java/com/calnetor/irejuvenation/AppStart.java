package com.calnetor.irejuvenation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * The host's part of starting the app (Robolectric is its host): starts the manifest's launcher activity,
 * follows the activities it starts, draws the screen into target/app-start.png and, with -Dapp.window=true,
 * shows it in a window that passes mouse clicks and drags on as touch events (Escape is Back).
 * Run: mvn -B test -Dtest=AppStart [-Dapp.window=true]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class AppStart {
    private final List<Activity> activities = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch(launch);
        settle(Duration.ofSeconds(5));
        File png = new File(System.getProperty("app.png", "target/app-start.png"));
        writePng(render(), png);
        System.out.println("Screen written to " + png.getAbsolutePath() + " (" + top().getClass().getName() + ")");
        if (Boolean.getBoolean("app.window")) window();
    }

    private void launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        activities.add(Robolectric.buildActivity(type, intent).setup().get());
    }

    /** Runs the main looper for a while and starts every activity that the app asked for meanwhile. */
    private void settle(Duration time) throws Exception {
        long end = SystemClock.uptimeMillis() + time.toMillis();
        while (SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) launch(next);
            }
            activities.removeIf(a -> a.isFinishing() || a.isDestroyed());
        }
    }

    private Activity top() {
        return activities.get(activities.size() - 1);
    }

    /** The app's windows from bottom to top: the top activity's and the dialogs or pop-ups above it. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.isShown()) roots.add(root);
        }
        View decor = top().getWindow().getDecorView();
        int at = roots.indexOf(decor);
        return at < 0 ? roots : roots.subList(at, roots.size());
    }

    private Bitmap render() {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View window : windows()) {
            int[] at = position(window, decor);
            if (window != decor) canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    /** Where a window lies on the screen: full screen, or centred as dialogs are. */
    private static int[] position(View window, View decor) {
        if (window == decor || !(window.getLayoutParams() instanceof WindowManager.LayoutParams)) return new int[] {0, 0};
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
        if (lp.x != 0 || lp.y != 0) return new int[] {lp.x, lp.y};
        return new int[] {(decor.getWidth() - window.getWidth()) / 2, (decor.getHeight() - window.getHeight()) / 2};
    }

    private static void writePng(Bitmap bitmap, File file) throws Exception {
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static BufferedImage toImage(Bitmap bitmap) {
        BufferedImage image = new BufferedImage(bitmap.getWidth(), bitmap.getHeight(), BufferedImage.TYPE_INT_ARGB);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        image.setRGB(0, 0, bitmap.getWidth(), bitmap.getHeight(), pixels, 0, bitmap.getWidth());
        return image;
    }

    /** Input from the window, handed to the main (test) thread. */
    private static final class Input {
        final int action;
        final int x;
        final int y;

        Input(int action, int x, int y) {
            this.action = action;
            this.x = x;
            this.y = y;
        }
    }

    private static final int BACK = -1;
    private static final int CLOSE = -2;

    private void window() throws Exception {
        System.setProperty("java.awt.headless", "false");
        LinkedBlockingQueue<Input> queue = new LinkedBlockingQueue<>();
        JLabel screen = new JLabel();
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame(top().getString(R.string.app_name));
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            MouseAdapter mouse = new MouseAdapter() {
                @Override public void mousePressed(MouseEvent e) { queue.add(new Input(MotionEvent.ACTION_DOWN, e.getX(), e.getY())); }
                @Override public void mouseDragged(MouseEvent e) { queue.add(new Input(MotionEvent.ACTION_MOVE, e.getX(), e.getY())); }
                @Override public void mouseReleased(MouseEvent e) { queue.add(new Input(MotionEvent.ACTION_UP, e.getX(), e.getY())); }
            };
            screen.addMouseListener(mouse);
            screen.addMouseMotionListener(mouse);
            frame.addKeyListener(new KeyAdapter() {
                @Override public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ESCAPE) queue.add(new Input(BACK, 0, 0));
                }
            });
            frame.addWindowListener(new WindowAdapter() {
                @Override public void windowClosed(java.awt.event.WindowEvent e) { queue.add(new Input(CLOSE, 0, 0)); }
            });
            frame.add(screen);
            frame.pack();
            frame.setVisible(true);
        });
        long downTime = 0;
        while (!activities.isEmpty()) {
            BufferedImage image = toImage(render());
            SwingUtilities.invokeLater(() -> {
                screen.setIcon(new ImageIcon(image));
                SwingUtilities.getWindowAncestor(screen).pack();
            });
            Input input = queue.poll(200, TimeUnit.MILLISECONDS);
            if (input != null && input.action == CLOSE) break;
            if (input != null && input.action == BACK) {
                top().onBackPressed();
            } else if (input != null) {
                if (input.action == MotionEvent.ACTION_DOWN) downTime = SystemClock.uptimeMillis();
                List<View> windows = windows();
                View target = windows.get(windows.size() - 1);
                int[] at = position(target, top().getWindow().getDecorView());
                MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), input.action,
                        input.x - at[0], input.y - at[1], 0);
                target.dispatchTouchEvent(event);
                event.recycle();
            }
            settle(Duration.ofMillis(input == null ? 200 : 100));
        }
    }
}
