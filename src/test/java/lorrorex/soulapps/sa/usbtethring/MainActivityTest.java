/*
 * Robolectric tests that launch a fresh MainActivity for every test and drive it through clicks.
 * They check what it starts, toasts, shows as dialogs and writes to the log. Each test gets its
 * activity from setup(), which runs create, start and resume. Each is closed by pause, stop and
 * destroy, so the ads helper is always deactivated before the next test.
 */
package lorrorex.soulapps.sa.usbtethring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import lorrorex.soulapps.sa.usbtethring.Config.TetheringConfig;
import lorrorex.soulapps.sa.usbtethring.helper.AdsHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
    public void launchShowsTetheringAndStatisticsScreens() {
        // The first three ids belong to the tethering fragment and the rest to the statistics
        // fragment, so both containers must have been filled.
        for (int id : new int[]{R.id.buttonEnterLorroRex, R.id.buttonGoogleSupport, R.id.runWhenPlugged,
                R.id.speedPB, R.id.totalDataTV, R.id.downloadSpeedTV, R.id.uploadSpeedTV,
                R.id.connectionTypeTV, R.id.connectionSpeedTV, R.id.buttonClearData}) {
            assertNotNull(activity.findViewById(id));
        }
    }

    @Test
    public void rateOpensStoreListingAndDismissesDialog() {
        // The latest dialog is the rate dialog opened by the launch's app_launched call, which
        // these tests expect at every launch.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.buttonRateUs).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store listing is opened through a market URI with the package id, not through a web
        // link.
        assertEquals(Uri.parse("market://details?id=sa.soulapps.usbtethring"), intent.getData());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitDismissesRateDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.buttonExit).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void interstitialIsShownOnceLoaded() {
        String unitId = activity.getString(R.string.inter);
        // show() writes a line under the InterstitialAd tag that holds the unit id, so finding
        // R.string.inter in the log proves that this launch showed the ad.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").stream().anyMatch(log -> log.msg.contains(unitId)));
    }

    @Test
    public void interstitialLoadedAfterAdsDeactivatedIsNotShown() {
        // Clearing drops the launch's own interstitial line, so any line left at the end can only
        // come from this helper.
        ShadowLog.clear();
        AdsHelper adsHelper = new AdsHelper(activity);
        adsHelper.activateInterstitial();
        adsHelper.deactivateAds();
        // Idling runs the loaded callback that loadAd posted; deactivateAds has already run, so
        // the callback must not call show().
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
    }

    @Test
    public void settingsButtonOpensTetherSettingsInNewTask() {
        activity.findViewById(R.id.buttonEnterLorroRex).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"),
                intent.getComponent());
        // The flag is tested by mask because other flags may be set as well.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void settingsButtonWithoutTetherSettingsShowsNoSupportToast() {
        // With checkActivities on, startActivity throws when no activity resolves the intent,
        // which sends the click down the no-support toast path.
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
        // The option starts checked, so a single click turns it off.
        assertTrue(runWhenPlugged.isChecked());
        runWhenPlugged.performClick();
        assertFalse(TetheringConfig.isAutoStartUpEnable(activity));

        // A second activity reads the stored value, which shows the setting lives in
        // TetheringConfig and not only in the first screen's checkbox.
        ActivityController<MainActivity> next = Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(((CheckBox) next.get().findViewById(R.id.runWhenPlugged)).isChecked());
        next.pause().stop().destroy();
    }
}
