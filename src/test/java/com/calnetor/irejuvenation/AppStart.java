package com.calnetor.irejuvenation;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.calnetor.cloudstub.CloudStubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * The host's part of starting the app (Robolectric is its host): installs the manifest's content providers, starts
 * the manifest's launcher activity,
 * follows the activities it starts, draws the screen into target/screens/app-start.png and, with
 * -Dapp.window=true, shows it in a window that passes mouse clicks and drags on as touch events, typed characters on
 * to the focused view of the top window as an input method inserts them, Backspace and Enter as keys, and Escape as
 * Back to the top window (a dialog, else the activity).
 * The app's cloud is the local stand-in (stubs/com/calnetor/cloudstub) with one account, demo@example.com / demo;
 * its WebViews print through the renderer stand-in PrintingWebView.
 * Run: mvn -B test -Dtest=AppStart [-Dapp.window=true]
 */
@Config(shadows = AppTestCase.PrintingWebView.class)
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        CloudStubServer cloud = CloudStubServer.start();
        cloud.addAccount("demo@example.com", "demo");
        System.setProperty("irejuvenation.cloud.url", cloud.url());
        installProviders();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle();
        File png = screenshot("app-start");
        System.out.println("Screen written to " + png.getAbsolutePath() + " (" + top().getClass().getName() + ")");
        if (Boolean.getBoolean("app.window")) window();
        cloud.stop();
        System.clearProperty("irejuvenation.cloud.url");
    }

    private static BufferedImage toImage(File png) throws Exception {
        return javax.imageio.ImageIO.read(png);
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
    /** x holds the typed character. */
    private static final int TYPE = -3;
    /** x holds the Android key code. */
    private static final int KEY = -4;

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
                    if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) queue.add(new Input(KEY, android.view.KeyEvent.KEYCODE_DEL, 0));
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) queue.add(new Input(KEY, android.view.KeyEvent.KEYCODE_ENTER, 0));
                }

                @Override public void keyTyped(KeyEvent e) {
                    if (e.getKeyChar() >= ' ' && e.getKeyChar() != KeyEvent.VK_DELETE) queue.add(new Input(TYPE, e.getKeyChar(), 0));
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
            BufferedImage image = toImage(screenshot("app-window"));
            SwingUtilities.invokeLater(() -> {
                screen.setIcon(new ImageIcon(image));
                SwingUtilities.getWindowAncestor(screen).pack();
            });
            Input input = queue.poll(200, TimeUnit.MILLISECONDS);
            if (input != null && input.action == CLOSE) break;
            if (input != null) {
                List<View> windows = windows();
                View target = windows.get(windows.size() - 1);
                if (input.action == BACK) {
                    press(target, android.view.KeyEvent.KEYCODE_BACK);
                } else if (input.action == KEY) {
                    press(target, input.x);
                } else if (input.action == TYPE) {
                    View focused = target.findFocus();
                    InputConnection connection = focused == null ? null : focused.onCreateInputConnection(new EditorInfo());
                    if (connection != null) connection.commitText(String.valueOf((char) input.x), 1);
                } else {
                    if (input.action == MotionEvent.ACTION_DOWN) downTime = SystemClock.uptimeMillis();
                    int[] at = position(target);
                    MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), input.action,
                            input.x - at[0], input.y - at[1], 0);
                    target.dispatchTouchEvent(event);
                    event.recycle();
                }
            }
            settle(10);
        }
    }

    /** A key pressed and let go, delivered to the window as a device's key is: its focused view, dialog or activity. */
    private static void press(View window, int keyCode) {
        long now = SystemClock.uptimeMillis();
        window.dispatchKeyEvent(new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_DOWN, keyCode, 0));
        window.dispatchKeyEvent(new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_UP, keyCode, 0));
    }
}
