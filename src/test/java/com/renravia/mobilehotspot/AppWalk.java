/*
 * Static helpers over Robolectric. launch, next and start turn the intents the app fires into
 * running activities; idle moves the paused main looper forward in 100 ms steps; waitFor mixes
 * real sleeping with looper time so the app's own threads can progress. mainScreen, toDashboard
 * and openDashboard chain these into ready starting points. texts, show, text and openCardSheet
 * read what is on screen.
 */
package com.renravia.mobilehotspot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.renravia.mobilehotspot.common.mainlEnableDisable.MainEnableDisable;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.services.HotspotService;
import com.renravia.mobilehotspot.shadows.ServiceHost;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivityIki;
import com.renravia.mobilehotspot.ui.activity.OnboardingActivity;
import com.renravia.mobilehotspot.ui.activity.OreoActivityYeni;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Walks the app as Android would: starts what it asks for, lets time pass, shows each screen. */
public final class AppWalk {

    private AppWalk() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity. */
    public static Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    /** Starts the activity that the app asked for last, which Android shows on top (the others it asked for are dropped). */
    public static Activity next() {
        // The first intent polled is kept, and the loop empties the rest of the queue, so a later
        // next() sees only newer starts.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // dropped
        }
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            // The intent must name an explicit component; the class is loaded by that name.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and visible; idle(0) then
            // runs the messages already due.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle(0);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets the main looper run for that long, a tenth of a second at a time: with the choreographer
     * paused (the dashboards), a frame that a step asks for (and the views' barrier before it) only
     * passes at the next step, so one long step would hold back the messages behind it.
     */
    public static void idle(long millis) {
        // For idle(250), the steps are idleFor(100), idleFor(100) and idleFor(50). For idle(0),
        // the do-while still runs one idleFor(0), which runs what is already due.
        long step = 0;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis - step)));
            step += 100;
        } while (step < millis);
    }

    /** Lets real time (the app's own threads) and the main looper run until the condition holds. */
    public static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        // Each round sleeps 50 ms of real time and advances the looper by 50 ms, so 15000 ms
        // allows up to 300 rounds. The condition is checked once more by the assertion, which
        // fails with the waited time.
        for (long t = 0; t < millis && !condition.getAsBoolean(); t += 50) {
            Thread.sleep(50);
            idle(50);
        }
        Assert.assertTrue("waited " + millis + " ms", condition.getAsBoolean());
    }

    /** A start with the onboarding done: the launcher, Splash's countdown, the main screen. */
    public static OreoActivityYeni mainScreen() {
        // With the onboarding flag set, Splash goes straight to the main screen, as
        // secondStartSkipsOnboarding shows.
        new PreferenceManager(app(), "bcon_settings").editBool(OnboardingActivity.KEY_ONBOARDING_COMPLETED, true);
        launch();
        idle(6000);
        return (OreoActivityYeni) next();
    }

    /** Presses the main screen's hotspot switch as a user does; the services that it starts run. */
    public static void pressSwitch(Activity main) {
        CompoundButton apButton = main.findViewById(R.id.ap_button);
        // onCheckedChanged acts only when the button reports isPressed(), so the press state is
        // set around performClick, which flips the switch.
        apButton.setPressed(true);
        apButton.performClick();
        apButton.setPressed(false);
        // 1.5 s of looper time lets the services that the press started do their work.
        idle(1500);
    }

    /** From the start to the dashboard: the main screen, its switch on, the progress dialog, the dashboard. */
    public static HotspotOnActivityIki toDashboard() throws InterruptedException {
        pressSwitch(mainScreen());
        return awaitDashboard();
    }

    /**
     * The dashboard that the progress dialog opens after five seconds on a thread of its own. Its
     * animations repeat forever, so from here the choreographer draws frames only as time passes.
     */
    public static HotspotOnActivityIki awaitDashboard() throws InterruptedException {
        // The choreographer is paused before waiting, so the dashboard's endless animations cannot
        // flood the looper while waitFor advances it.
        ShadowChoreographer.setPaused(true);
        // peekNextStartedActivity does not consume the intent, so next() below still finds it.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null && HotspotOnActivityIki.class.getName()
                .equals(shadowOf(app()).peekNextStartedActivity().getComponent().getClassName()), 15000);
        return (HotspotOnActivityIki) next();
    }

    /** The dashboard as the progress dialog opens it, with the hotspot turned on as the main screen does. */
    public static HotspotOnActivityIki openDashboard() {
        ShadowChoreographer.setPaused(true);
        // The hotspot is started directly, without the main screen; the assertion checks that
        // ServiceHost holds the HotspotService this started.
        new MainEnableDisable(app()).newStartHotspotMethod(app());
        idle(1000);
        Assert.assertNotNull(ServiceHost.get(HotspotService.class));
        return (HotspotOnActivityIki) start(new Intent(app(), HotspotOnActivityIki.class).putExtra("durum", true));
    }

    /** The texts shown on the screen. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is INVISIBLE or GONE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each non-empty text gets a " | " separator. trim() removes only the final space, so
            // two texts give "A | B |".
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Prints the screen's name and texts, and saves a PNG of it under target/screens/. */
    public static void show(String step, Activity activity) throws Exception {
        System.out.println("[" + step + "] " + activity.getClass().getSimpleName() + ": " + texts(activity));
        View root = activity.getWindow().getDecorView();
        // The window is measured and laid out at exactly 1080×1920, so every saved image has the
        // same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a second call with the same step
        // overwrites the file.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, step + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The text of the TextView with that id. */
    public static String text(Activity activity, int id) {
        // The id must point to a TextView on the screen; otherwise the cast or the call throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Presses a dashboard card's action and returns the view of the sheet it shows under that tag. */
    public static View openCardSheet(FragmentActivity dashboard, int actionId, String tag) {
        dashboard.findViewById(actionId).performClick();
        // 100 ms of looper time lets the sheet's fragment transaction run. If no fragment has that
        // tag, or it has no view, the next line throws.
        idle(100);
        return ((DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
    }
}
