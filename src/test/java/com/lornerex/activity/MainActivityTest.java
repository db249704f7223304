/*
 * Drives MainActivity under Robolectric and checks the views, preferences, started screens,
 * service intents and dialogs it produces. Most tests call launch, which fixes the overlay answer,
 * marks the notice as accepted and runs the activity to resumed. Screens started for result are
 * answered with receiveResult, and the looper is idled to run delayed work such as the recheck
 * after a result, the guide and the promo. Services do not run by themselves: runService feeds the
 * recorded intent to a real LorneRexService. Preferences persist within a test, so later launches
 * see earlier writes.
 */
package com.lornerex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornerex.LorneRexApplication;
import com.lornerex.dialog.BrandHintDialog;
import com.lornerex.dialog.ColorPickerDialog;
import com.lornerex.dialog.DeviceAdminDialog;
import com.lornerex.dialog.DialogOpenSetting;
import com.lornerex.dialog.OverlayPermissionDialog;
import com.lornerex.dialog.ThemePickerDialog;
import com.lornerex.dialog.UninstallDialog;
import com.lornerex.service.LorneRexDeviceAdminReceiver;
import com.lornerex.service.LorneRexService;
import com.longtaildogs.assisttouch.R;

import define.assisttouch.LockScreenPrefs;
import define.assisttouch.PermissionKeys;
import define.assisttouch.PreferenceHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Must equal LorneRexService.startAction; it is written out so that a change of the action
     * string fails these tests.
     */
    private static final String start = "com.truiton.foregroundservice.action.startforeground";
    /**
     * Values of Settings.ACTION_MANAGE_OVERLAY_PERMISSION and
     * Settings.ACTION_MANAGE_WRITE_SETTINGS, compared with the actions of screens started for
     * result.
     */
    private static final String overlayScreen = "android.settings.action.MANAGE_OVERLAY_PERMISSION";
    private static final String writeSettingsScreen = "android.settings.action.MANAGE_WRITE_SETTINGS";
    private static final String storePage = "https://play.google.com/store/apps/details?id=";
    private final LorneRexApplication app = (LorneRexApplication) RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Kept for the whole test so every runService call reaches the same service and its one view.
     */
    private ServiceController<LorneRexService> service;

    /** Starts MainActivity as Android does, once the notice is accepted; overlay tells whether it is allowed. */
    private MainActivity launch(boolean overlay) {
        // Sets what the overlay check reports; launch(false) makes the main screen ask for
        // permissions.
        ShadowSettings.setCanDrawOverlays(overlay);
        // Without this flag the main screen opens DeviceAdminNoticeActivity instead, as
        // noticeOpensUntilAccepted shows.
        PreferenceHelper.getInstance(app).putBoolean("isAccept", true);
        // setup drives create, start and resume and makes the window visible; each launch is a new
        // activity and counts as one more launch.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return activity = controller.get();
    }

    private static void idle(long millis) {
        // Advances the main looper clock by millis and runs what falls due, so delayed posts fire
        // only when a test idles past their delay; idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** What the next started activity shows: its class, else its page, else its action. */
    private String opened() {
        // Consumes the queued intent, so repeated calls walk through the starts in order and
        // return null once none are left.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // For example, an explicit intent gives a class name, a page view gives its URL, and a
        // settings screen gives its action.
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName()
                : intent.getData() != null ? intent.getDataString() : intent.getAction();
    }

    private String openedForResult() {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Every screen the main screen starts for result, write settings included, must use
        // overlayRequestCode.
        assertEquals(MainActivity.overlayRequestCode, request.requestCode);
        return request.intent.getAction();
    }

    private String serviceAction() {
        // Also consumes the intent; null means there was no service start since the last read.
        Intent intent = shadowOf(app).getNextStartedService();
        return intent == null ? null : intent.getAction();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void clickButton(int which) {
        ((AlertDialog) dialog()).getButton(which).performClick();
        // Lets work that the click posted, such as closing this dialog and showing the next one,
        // run before the test reads state.
        idle(0);
    }

    /** Clicks the view below root that shows the given text. */
    private static boolean clickText(View root, String text) {
        // Buttons are TextViews, so this finds them by label, and the labels come from the English
        // string resources. The method returns performClick's result, which is true when a
        // listener ran.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The n-th choice of the picker dialog shown last. */
    private static View choice(int n) {
        // The pickers set one LinearLayout as content, so child 0 of the content frame is that
        // layout and its child n is choice n.
        return ((ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(n);
    }

    /** Hands the service intent that MainActivity sent to the service, and returns the buttons shown. */
    private ImageView[] runService() {
        Intent intent = shadowOf(app).getNextStartedService();
        // Creating the service only once means later starts update the same floatingButton field,
        // instead of a second service adding a second view.
        service = service == null ? Robolectric.buildService(LorneRexService.class, intent).create() : service;
        // A stop intent removes the view, so the returned array is then empty.
        service.withIntent(intent).startCommand(0, 1);
        ShadowWindowManagerImpl windows = Shadow.extract(service.get().getSystemService(WindowManager.class));
        return windows.getViews().stream().filter(view -> view instanceof ImageView).toArray(ImageView[]::new);
    }

    private void denyWriteSettings() {
        // Makes the write-settings check fail for this app. This hides the lock delay card and
        // makes Grant open the write-settings screen first.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
    }

    @Test
    public void launchShowsRowsCountsTheLaunchAndStartsTheService() {
        launch(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_color_setting_container).getVisibility());
        assertTrue(((SwitchCompat) activity.findViewById(R.id.main_switch_sw_onoff)).isChecked());
        assertEquals(1, PreferenceHelper.getInstance(app).getInt(MainActivity.launchTimeKey, 0));
        assertEquals(start, serviceAction());
        assertNull(opened());
    }

    private static long brandHintsShown() {
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof BrandHintDialog).count();
    }

    @Test
    public void brandHintAndAutostartRowOnlyForListedBrandsOnTheSecondLaunch() {
        ShadowBuild.setBrand("google");
        launch(true);
        launch(true);
        assertEquals(0, brandHintsShown());
        assertEquals(View.GONE, activity.findViewById(R.id.main_init_setting_container).getVisibility());

        ShadowBuild.setBrand("Xiaomi");
        PreferenceHelper.getInstance(app).putInt(MainActivity.launchTimeKey, 0);
        launch(true);
        assertEquals(0, brandHintsShown());
        launch(true);
        assertEquals(1, brandHintsShown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_init_setting_container).getVisibility());
        launch(true);
        assertEquals(1, brandHintsShown());
        assertEquals(2, PreferenceHelper.getInstance(app).getInt(MainActivity.launchTimeKey, 0));
    }

    @Test
    public void noticeOpensUntilAccepted() {
        ShadowSettings.setCanDrawOverlays(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(DeviceAdminNoticeActivity.class.getName(), opened());
        Activity notice = Robolectric.buildActivity(DeviceAdminNoticeActivity.class).setup().get();
        clickText(notice.getWindow().getDecorView(), "Decline");
        assertTrue(notice.isFinishing());
        notice = Robolectric.buildActivity(DeviceAdminNoticeActivity.class).setup().get();
        clickText(notice.getWindow().getDecorView(), "Accept");
        assertTrue(notice.isFinishing());
        Intent addAdmin = shadowOf(notice).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, addAdmin.getAction());
        assertEquals(new ComponentName(app, LorneRexDeviceAdminReceiver.class),
                addAdmin.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(opened());
    }

    @Test
    public void permissionsGrantedOnReturnCloseTheDialogAndStartTheService() {
        launch(false);
        Dialog openSetting = dialog();
        assertTrue(openSetting instanceof DialogOpenSetting && openSetting.isShowing());
        // Not cancelable, so back and outside taps cannot close it; only holding both permissions
        // or tapping Cancel ends it.
        assertFalse(shadowOf(openSetting).isCancelable());
        assertNull(serviceAction());
        // Write settings is held by default here, so Grant opens only the overlay screen.
        clickText(openSetting.getWindow().getDecorView(), "Grant");
        // Peeking leaves the intent queued for openedForResult, while the test keeps it to deliver
        // the result.
        Intent overlay = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(overlayScreen, openedForResult());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(overlay, Activity.RESULT_OK, null);
        // Idling 800 ms lets the main screen's recheck after the result run; it finds both
        // permissions held, closes the dialog and starts the service.
        idle(800);
        assertFalse(openSetting.isShowing());
        assertEquals(start, serviceAction());
    }

    @Test
    public void permissionsStillMissingOnReturnAskAgainAndCancelFinishes() {
        denyWriteSettings();
        launch(false);
        Dialog openSetting = dialog();
        clickText(openSetting.getWindow().getDecorView(), "Grant");
        // With write settings denied, Grant opens the write-settings screen first and then the
        // overlay screen.
        assertEquals(writeSettingsScreen, openedForResult());
        Intent overlay = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(overlayScreen, openedForResult());
        // Both permissions are still missing when this result arrives, so no service start follows
        // and OverlayPermissionDialog is shown.
        shadowOf(activity).receiveResult(overlay, Activity.RESULT_OK, null);
        idle(800);
        assertNull(serviceAction());
        assertTrue(dialog() instanceof OverlayPermissionDialog);
        clickButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(writeSettingsScreen, openedForResult());
        assertEquals(overlayScreen, openedForResult());
        // The first dialog is still up; its Cancel dismisses it and the main screen finishes.
        clickText(openSetting.getWindow().getDecorView(), "Cancel");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainSwitchStartsAndStopsTheButton() {
        launch(true);
        assertEquals(1, runService().length);
        // The switch row sends the stop action, so the view goes and the service stops itself. A
        // tap on the switch itself then sends a start, and the same service shows one view again.
        click(R.id.main_switch_container);
        assertEquals(0, runService().length);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        click(R.id.main_switch_sw_onoff);
        assertEquals(1, runService().length);
    }

    @Test
    public void chosenColourIsStoredAndTakenByTheShownButton() {
        launch(true);
        runService();
        click(R.id.main_color_setting_container);
        assertTrue(dialog() instanceof ColorPickerDialog);
        // Row 0 is marked because the stored colour defaults to the first palette entry; picking
        // row 2 stores the colour value, not the index.
        assertEquals("\u2713", ((TextView) choice(0)).getText().toString());
        choice(2).performClick();
        int chosen = app.getBackgroundColors()[2];
        assertEquals(chosen, PreferenceHelper.getInstance(app).getInt("background_color", 0));
        // Consumes the start that the choice sent. There is still one view, now in the chosen
        // colour, so the shown button was updated in place.
        ImageView[] buttons = runService();
        assertEquals(1, buttons.length);
        assertEquals(chosen, ((ColorDrawable) buttons[0].getBackground()).getColor());
    }

    @Test
    public void chosenThemeIsStoredAndTakenByTheShownButton() {
        launch(true);
        runService();
        click(R.id.main_floating_icon_setting_theme_container);
        assertTrue(dialog() instanceof ThemePickerDialog);
        choice(3).performClick();
        // getCreatedFromResId tells which drawable resource the shown icon came from, here entry 3
        // of iconThemes.
        assertEquals(R.drawable.ic_theme_3, shadowOf(runService()[0].getDrawable()).getCreatedFromResId());
    }

    @Test
    public void choiceWithoutTheOverlayAsksForIt() {
        launch(true);
        // Drains the start sent by launch, so the null below proves the choice sent none.
        serviceAction();
        ShadowSettings.setCanDrawOverlays(false);
        click(R.id.main_color_setting_container);
        choice(1).performClick();
        assertNull(serviceAction());
        // With the overlay revoked after launch, a choice asks for the overlay screen instead of
        // starting the service.
        assertEquals(overlayScreen, openedForResult());
    }

    @Test
    public void settingRowsOpenTheirScreens() {
        launch(true);
        click(R.id.main_floating_icon_setting_display_container);
        assertEquals(DisplaySettingActivity.class.getName(), opened());
        click(R.id.main_floating_icon_setting_gesture_container);
        assertEquals(GestureSettingActivity.class.getName(), opened());
        click(R.id.main_layout_setting_container);
        assertEquals(PanelSettingActivity.class.getName(), opened());
    }

    @Test
    public void autostartRowOpensTheVendorScreenThenTheGuide() {
        ShadowBuild.setBrand("Xiaomi");
        launch(true);
        click(R.id.main_init_setting_container);
        assertEquals("com.miui.permcenter.MainAcitivty", opened());
        // The guide is not started at once; it follows only after the one-second idle below.
        assertNull(opened());
        idle(1000);
        assertEquals(GuildActivity.class.getName(), opened());
        Activity guide = Robolectric.buildActivity(GuildActivity.class).setup().get();
        ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void lockDelayNeedsWriteSettingsAndPersistsItsSwitch() {
        LockScreenPrefs.setLockDelayEnabled(app, true);
        launch(true);
        SwitchCompat lockDelay = activity.findViewById(R.id.main_lock_delay_sw);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_view_lock_delay).getVisibility());
        assertTrue(lockDelay.isChecked());
        // Clicks on the row container and on the switch container each toggle the stored flag,
        // first from true to false and then back to true.
        click(R.id.main_lock_delay_container);
        assertFalse(LockScreenPrefs.isLockDelayEnabled(app));
        click(R.id.main_lock_delay_sw_container);
        assertTrue(LockScreenPrefs.isLockDelayEnabled(app));

        denyWriteSettings();
        launch(true);
        assertEquals(View.GONE, activity.findViewById(R.id.card_view_lock_delay).getVisibility());
        // Without write settings, the main screen does more than hide the card: it also stores the
        // flag as false.
        assertFalse(LockScreenPrefs.isLockDelayEnabled(app));
    }

    @Test
    public void lockscreenSwitchWritesBothStoresAndIsReReadOnResume() {
        launch(true);
        SwitchCompat lockscreen = activity.findViewById(R.id.lockscreen_switch_sw_onoff);
        // The row is hidden, but setChecked still fires the switch's listener, which writes the
        // flag to both stores.
        assertEquals(View.GONE, activity.findViewById(R.id.lockscreen_switch_container).getVisibility());
        lockscreen.setChecked(true);
        assertTrue(PreferenceHelper.getInstance(app).getBoolean(ChargeScreenSettingActivity.lockscreenSwitchKey, false));
        assertTrue(LockScreenPrefs.isLockscreenEnabled(app));
        LockScreenPrefs.setLockscreenEnabled(app, false);
        // After the flag is changed from outside the screen, pausing and resuming rereads it from
        // LockScreenPrefs into the switch.
        controller.pause().resume();
        assertFalse(lockscreen.isChecked());
    }

    @Test
    public void controlCenterRowsFollowItsPermissionOnResume() {
        launch(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cc_install_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cc_setting_container).getVisibility());
        // The other app is absent from the test's package manager, so both rows end on its store
        // page.
        click(R.id.cc_install_container);
        assertEquals(storePage + "com.ios12style.notificationcenter", opened());
        shadowOf(app).grantPermissions(PermissionKeys.controlCenterPermission);
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cc_setting_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cc_install_container).getVisibility());
        click(R.id.cc_setting_container);
        assertEquals(storePage + "com.ios12style.notificationcenter", opened());
    }

    @Test
    public void linkRowsOpenTheirPages() {
        launch(true);
        click(R.id.main_iv_new_container);
        assertEquals(storePage + "com.ios12style.notificationcenter", opened());
        click(R.id.main_iv_rate_container);
        assertEquals(storePage + app.getPackageName(), opened());
        assertEquals("Thank for your rating and comment :)", ShadowToast.getTextOfLatestToast());
        click(R.id.main_other_rate_container);
        assertEquals(storePage + app.getPackageName(), opened());
        click(R.id.main_more_detail_container);
        // The more-detail row starts two screens, the other app's page and then a store search,
        // which are read here in order.
        assertEquals(storePage + "com.ios12style.notificationcenter", opened());
        assertEquals("https://play.google.com/store/search?q=easy%20touch&c=apps", opened());
        click(R.id.main_other_share_container);
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleStudio", opened());
        click(R.id.main_other_policy_container);
        assertEquals("https://policy.example/privacy-policy/home", opened());
        click(R.id.main_iv_more_container);
        // The more row starts a chooser; EXTRA_INTENT holds the share intent it wraps, whose text
        // ends with this app's store link.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(storePage + app.getPackageName()));
    }

    @Test
    public void uninstallRemovesDeviceAdminThenOpensTheDeleteScreen() {
        launch(true);
        DevicePolicyManager policies = app.getSystemService(DevicePolicyManager.class);
        ComponentName admin = new ComponentName(app, LorneRexDeviceAdminReceiver.class);
        // Marks the receiver active so the confirmation has an admin to remove.
        shadowOf(policies).setActiveAdmin(admin);
        click(R.id.main_other_uninstall_container);
        assertTrue(dialog() instanceof UninstallDialog);
        clickButton(AlertDialog.BUTTON_POSITIVE);
        assertFalse(policies.isAdminActive(admin));
        assertTrue(dialog() instanceof DeviceAdminDialog);
        clickButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("package:" + app.getPackageName(), opened());
    }

    @Test
    public void backTwiceWithinTheWindowExits() {
        launch(true);
        // The first press only toasts. After 2100 ms the second press does not exit, and the third
        // press, right after the second, finishes, so the window is no longer than 2100 ms.
        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        idle(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void promoShowsAfterThreeSecondsAndOpensTheNewApp() {
        launch(true);
        // No dialog yet: the overlay is granted, so no permission dialog appears, and the promo
        // waits for its delay.
        assertNull(dialog());
        idle(3000);
        clickButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(storePage + "com.ios12style.notificationcenter", opened());
    }
}
