package lorrorex.soulapps.sa.usbtethring.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import lorrorex.soulapps.sa.usbtethring.Config.TetheringConfig;
import lorrorex.soulapps.sa.usbtethring.MainActivity;
import lorrorex.soulapps.sa.usbtethring.R;

@RunWith(RobolectricTestRunner.class)
public class USBFragmentTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void settingsButtonOpensTetherSettingsInNewTask() {
        activity.findViewById(R.id.buttonEnterLorroRex).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"),
                intent.getComponent());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void settingsButtonWithoutTetherSettingsShowsNoSupportToast() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.buttonEnterLorroRex).performClick();
        assertEquals(activity.getString(R.string.toast_noSupport), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpButtonShowsDeclineToast() {
        activity.findViewById(R.id.buttonGoogleSupport).performClick();
        assertEquals(activity.getString(R.string.decline), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void runWhenPluggedIsStoredAndShownOnTheNextScreen() {
        CheckBox runWhenPlugged = activity.findViewById(R.id.runWhenPlugged);
        assertTrue(runWhenPlugged.isChecked());
        runWhenPlugged.performClick();
        assertFalse(TetheringConfig.isAutoStartUpEnable(activity));

        ActivityController<MainActivity> next = Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(((CheckBox) next.get().findViewById(R.id.runWhenPlugged)).isChecked());
        next.pause().stop().destroy();
    }
}
