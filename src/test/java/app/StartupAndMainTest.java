/*
 * Robolectric tests for the startup screen, the main menu, and the shared dialog and theme
 * helpers. Startup always queues an update check. It then opens the main screen after a delay, or
 * after the user answers the confirmation dialog when an update is pending. The main screen tests
 * cover its buttons, switches that persist across new activity instances, window backgrounds, the
 * collapsed ad panel and the analytics log lines. The UpdateSettings singleton is shared by all of
 * these tests, so setUp clears it before each one.
 */
package app;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.CompoundButton;

import app.dialog.DialogBuilder;
import app.services.DatabaseUpdaterService;
import app.services.UpdateSettings;
import app.util.ThemeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupAndMainTest {
    private Application app;
    private ShadowApplication shadowApp;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // UpdateSettings keeps its first instance, which may come from an earlier test's application.
        final java.lang.reflect.Field instance = UpdateSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The target is null because the field is static; clearing it stops the next getInstance
        // from returning an instance built for an earlier application.
        instance.set(null, null);
    }

    @Test
    public void startupChecksForUpdatesAndOpensMainAfterDelay() {
        final ActivityStartup startup = Robolectric.buildActivity(ActivityStartup.class).setup().get();
        // The check is queued during setup, before any delay passes.
        assertEquals(DatabaseUpdaterService.ACTION_CHECK_FOR_UPDATES, shadowApp.getNextStartedService().getAction());
        // Nothing has started after 2400 ms, but the main screen has started after another 200, so
        // the delay falls between 2400 and 2600 ms.
        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);
        assertNull(shadowApp.getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(ActivityMain.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        assertTrue(startup.isFinishing());
    }

    @Test
    public void startupWithPendingUpdateAsksFirst() {
        UpdateSettings.getInstance(app).setHasUpdates(true);
        // "yes" is the negative button: it starts the update; "no" only moves on.
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            final ActivityStartup startup = Robolectric.buildActivity(ActivityStartup.class).setup().get();
            final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(app.getString(R.string.msg_confirm_updating_database), shadowOf(dialog).getMessage().toString());
            // With the dialog still open, even three seconds do not start the main screen, so the
            // timed hand-off waits for an answer.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertNull(shadowApp.getNextStartedActivity());
            dialog.getButton(button).performClick();
            // Runs the work that the click posted to the main looper before the started service
            // and activity are read.
            ShadowLooper.idleMainLooper();
            final Intent service = shadowApp.getNextStartedService();
            if (button == DialogInterface.BUTTON_NEGATIVE) {
                assertEquals(DatabaseUpdaterService.ACTION_START_UPDATING, service.getAction());
            } else {
                assertNull(service);
            }
            // Whichever answer is given, the main screen opens and startup finishes.
            assertEquals(ActivityMain.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
            assertTrue(startup.isFinishing());
        }
    }

    @Test
    public void mainButtonsOpenTheirScreens() {
        final ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.startButton).performClick();
        assertEquals(ActivityCategoryChooser.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.privacyButton).performClick();
        // The privacy button opens the bundled about page, the same URI that SimpleWebViewTest
        // expects the web view to load.
        assertEquals("file:///android_res/raw/html_about.html", shadowApp.getNextStartedActivity().getDataString());
        main.findViewById(R.id.helpButton).performClick();
        final Intent help = shadowApp.getNextStartedActivity();
        assertEquals(ActivitySimpleWebView.class.getName(), help.getComponent().getClassName());
        assertEquals("file:///android_res/raw/html_test_rules.html", help.getDataString());
    }

    @Test
    public void switchesAreSavedAndShownOnTheNextStart() {
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        assertTrue(((CompoundButton) controller.get().findViewById(R.id.soundsCheckbox)).isChecked());
        ((CompoundButton) controller.get().findViewById(R.id.defaultCheckbox)).setChecked(false);
        // The next controller is built with no saved instance state, so the checked states it
        // shows must come from stored settings.
        controller.pause().stop().destroy();

        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        assertTrue(((CompoundButton) controller.get().findViewById(R.id.soundsCheckbox)).isChecked());
        assertFalse(((CompoundButton) controller.get().findViewById(R.id.defaultCheckbox)).isChecked());
        ((CompoundButton) controller.get().findViewById(R.id.soundsCheckbox)).setChecked(false);
        controller.pause().stop().destroy();

        final ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The third instance shows both changes, each made on a different earlier instance, so one
        // switch's change does not reset the other.
        assertFalse(((CompoundButton) main.findViewById(R.id.soundsCheckbox)).isChecked());
        assertFalse(((CompoundButton) main.findViewById(R.id.defaultCheckbox)).isChecked());
    }

    @Test
    public void everyScreenHasItsBackgroundAnalyticsCollapsedBannerAndUp() {
        final ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // PRIMARY: the gray base with three glows.
        assertEquals(4, ((LayerDrawable) main.getWindow().getDecorView().getBackground()).getNumberOfLayers());
        // A height of 0 means the ad panel is collapsed; with the stub AdView, no ad ever loads.
        assertEquals(0, main.findViewById(R.id.adPanel).getLayoutParams().height);
        assertTrue(hitsFor("ActivityMain"));

        final ActivityCategoryChooser chooser = Robolectric.buildActivity(ActivityCategoryChooser.class).setup().get();
        // SECONDARY: the solid colour.
        assertEquals(app.getColor(R.color.primary_dark), ((ColorDrawable) chooser.getWindow().getDecorView().getBackground()).getColor());
        // The chooser layout has no ad panel at all, so findViewById gives null.
        assertNull(chooser.findViewById(R.id.adPanel));
        assertTrue(hitsFor("ActivityCategoryChooser"));
        // The up (home) item is handled and closes the chooser.
        assertTrue(chooser.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(chooser.isFinishing());
    }

    /**
     * Scans the messages that ShadowLog captured under the tag "Tracker". The trailing space after
     * the name means that for screen "ActivityMain", "screen=ActivityMain x" matches but
     * "screen=ActivityMainX" does not.
     */
    private static boolean hitsFor(String screen) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            if (item.msg.startsWith("screen=" + screen + " ")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void dialogButtonsReportZeroForPositiveAndOneForNegative() {
        final List<Integer> pressed = new ArrayList<>();
        // The buttons are labelled the same way as the startup dialog, "no" on positive and "yes"
        // on negative; the listener receives 0 for positive and 1 for negative.
        AlertDialog dialog = new DialogBuilder(app).setMessage("m").setPositiveButton(android.R.string.no)
                .setNegativeButton(android.R.string.yes).setListener(pressed::add).show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the posted click callback reach the listener before the next dialog is built.
        ShadowLooper.idleMainLooper();
        // A hidden positive button leaves the negative one working, and it still reports 1, which
        // gives [0, 1] in all.
        dialog = new DialogBuilder(app).setMessage("m").setPositiveVisible(false).setListener(pressed::add).show();
        assertNotEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(0, 1), pressed);
    }

    @Test
    public void themeAttributeFallsBackWhenTheThemeLeavesItUnset() {
        // The test theme leaves hasActionBar unset, so the fallback id itself comes back; that
        // resource's boolean is false.
        assertEquals(R.dimen.hasNoActionBar, ThemeUtils.resolveThemeAttr(app, R.attr.hasActionBar, R.dimen.hasNoActionBar));
        assertFalse(app.getResources().getBoolean(R.dimen.hasNoActionBar));
        // The platform theme defines textColorPrimary, so the result differs from the -1 fallback.
        assertNotEquals(-1, ThemeUtils.resolveThemeAttr(app, android.R.attr.textColorPrimary, -1));
    }
}
