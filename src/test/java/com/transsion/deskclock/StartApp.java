package com.transsion.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mode.ClockMode;

/**
 * Starts the app the way a launcher does, under Robolectric as the Android host: the activity
 * the manifest's launcher intent names, let to settle, then target/screen.png and the texts shown.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** The launcher activity, resolved from the manifest, started and settled. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app's own launcher activity, so another installed
        // MAIN/LAUNCHER activity cannot match.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Null when the manifest declares no launcher activity; the next line would then throw
        // NullPointerException.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // setup() runs create, start, postCreate, resume and visible, so the activity is laid out
        // and in front.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // Runs everything posted to the main looper, so work queued during start is done before
        // anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Clicks the tab of the given part in the main screen's tab bar. */
    public static void clickTab(Activity activity, ClockMode.ReligionType type) {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Tags are compared by identity, which holds for enum constants. There is no break:
            // every tab with this tag is clicked.
            if (tabs.getTabAt(i).getTag() == type) {
                tabs.getTabAt(i).view.performClick();
            }
        }
    }

    /** Where a view is drawn in its window. */
    public static Rect inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Uses the view's own laid-out size; a view not laid out yet gives an empty rect at its
        // position.
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Asserts that a view is shown whole: a size, inside its window's bounds, opaque. */
    public static void assertShownWhole(View view) {
        assertTrue(view.isShown());
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        Rect window = new Rect(0, 0, view.getRootView().getWidth(), view.getRootView().getHeight());
        // contains needs the whole rect inside the window, so a view partly off screen fails.
        assertTrue(window.contains(inWindow(view)));
        // Exactly 1 with no tolerance, so a view still fading in fails.
        assertEquals(1f, view.getAlpha(), 0f);
    }

    /** A tap with no move at (x, y) on a window; then the main looper runs a second on. */
    public static void tapAndSettle(View window, float x, float y) {
        // Down and up share down time 0 and the same point. The up at 80 ms is well under the
        // long-press timeout, so this is a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the animations and delayed callbacks the tap started run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The window the window manager shows that holds a view with the given id, or null. */
    public static View windowWith(Context context, int id) {
        ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(WindowManager.class));
        // getViews lists every view added through the window manager, so overlay windows count as
        // well as activity windows.
        for (View view : windows.getViews()) {
            if (view.findViewById(id) != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * Drops the process-wide instance of each type: it keeps the first context it was given, but
     * each test has an application of its own.
     */
    public static void forgetInstances(Class<?>... types) throws ReflectiveOperationException {
        for (Class<?> type : types) {
            // Each type must have a static field named exactly "instance"; otherwise this throws
            // NoSuchFieldException. Passing null as the target only works for a static field.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** The texts of the text views a user sees, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return texts;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch().get();
        View decor = activity.getWindow().getDecorView();
        // Uses the decor size after setup; a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative to the working directory; target/ must already exist, or FileOutputStream
        // throws FileNotFoundException.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getName() + "; screen written to " + png.getPath());
        for (String text : visibleTexts(decor)) {
            System.out.println("  " + text);
        }
    }
}
