/*
 * Runs the main settings screen of the floating-button app. onCreate loads stored flags and fonts
 * and turns the main switch on. It then either starts the floating service, when drawing over
 * other apps is allowed, or shows a blocking permission dialog, and wires every row to one shared
 * click listener and one shared switch listener. Row taps either flip a switch, whose change
 * listener does the real work, or open pickers, other screens and store pages. Pickers, the main
 * switch and permission results all lead to startFloatingService, with requestPermissions as the
 * fallback. onResume re-syncs the control-center rows and the lockscreen switch with stored state.
 */
package com.lornerex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornerex.LorneRexApplication;
import com.lornerex.datamodel.ThemeSelectListener;
import com.lornerex.dialog.DialogOpenSetting;
import com.lornerex.dialog.ColorPickerDialog;
import com.lornerex.dialog.ThemePickerDialog;
import com.lornerex.dialog.BrandHintDialog;
import com.lornerex.dialog.OverlayPermissionDialog;
import com.lornerex.dialog.DeviceAdminDialog;
import com.lornerex.dialog.UninstallDialog;
import com.lornerex.service.LorneRexDeviceAdminReceiver;
import com.lornerex.service.LorneRexService;
import com.longtaildogs.assisttouch.R;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;

import define.assisttouch.StartupPromoHelper;
import define.assisttouch.ActivityTransitionHelper;
import define.assisttouch.PermissionKeys;
import define.assisttouch.ControlCenterInstaller;
import define.assisttouch.LockScreenPrefs;
import define.assisttouch.PreferenceHelper;
import define.assisttouch.PermissionHelper;
import define.assisttouch.ToastHelper;

/**
 * The activity owns all listeners and view references. onCreate must run its steps in order,
 * because onResume and the listeners dereference fields that only onCreate assigns.
 */
public class MainActivity extends Activity {
    /**
     * These three fonts are static and stay null until the first onCreate loads them from assets.
     * applyTypefaces reads them, so it only works after that load.
     */
    public static Typeface typefaceBold;
    public static Typeface typefaceMedium;
    public static Typeface typefaceRegular;
    /**
     * These are the preference keys used by this screen. The stored strings are the keys on disk,
     * so changing one, even the spelling of the launch key, makes existing saved values unreadable
     * and the reads fall back to their defaults.
     */
    public static String clickBoostKey = "click_boost";
    public static String clickSettingKey = "click_setting";
    public static String fbAdsKey = "fb_ads";
    public static String launchTimeKey = "lauch_time";
    /**
     * Both the overlay settings screen and the write-settings screen are launched with this one
     * request code. onActivityResult therefore cannot tell them apart and rechecks both
     * permissions on every result.
     */
    public static int overlayRequestCode = 1234;
    public static String isPreVipKey = "is_pre_vip";
    public static String isPremiumKey = "is_premium";
    /**
     * Loaded in onCreate from fbAdsKey with a default of true. It is static, so it keeps the last
     * loaded value for as long as the process lives.
     */
    public static boolean adsEnabled;
    private CompoundButton.OnCheckedChangeListener switchChangeListener;
    private View controlCenterInstallView;
    /**
     * onResume reads this flag to decide whether the lockscreen row is visible. Nothing in this
     * class writes it after initialization.
     */
    public static boolean lockscreenSwitchVisible = true ;
    View.OnClickListener clickListener;
    private View controlCenterSettingView;
    private FrameLayout triggerAdsContainer;

    private int exitClickLimit = 5;
    private FrameLayout newAppContainer;

    /**
     * The first back press sets this flag and a delayed runnable clears it. A second press while
     * it is set lets the activity close.
     */
    private boolean backPressedOnce = false;
    private RelativeLayout vipContainer;

    private SwitchCompat mainSwitch;

    private int defaultLevel = 4;
    private boolean isPreVip = true;
    /**
     * Only the main switch's change listener writes this field. It becomes true as soon as the
     * switch is turned on, even when the permission is still being requested.
     */
    private boolean serviceEnabled = true;

    private LorneRexApplication app;
    /**
     * showPermissionDialog assigns this dialog. It stays null if that method never ran.
     * onActivityResult checks for null before refreshing it.
     */
    DialogOpenSetting openSettingDialog;
private RelativeLayout lockscreenContainer;
    private SwitchCompat lockscreenSwitch;

    private boolean isPremium = true;

    /**
     * Assigned only in setupLockDelay, and only when lock delay is usable. In every other case it
     * stays null.
     */
    private SwitchCompat lockDelaySwitch;

    /** Counts launches and shows the brand hint dialog on the second launch for vendors with aggressive task killers. */
    private void handleLaunchCount() {
        // The stored launch count is capped at 2, and the hint appears only when the count read is
        // exactly 1. Trace: the first launch reads 0, shows nothing and stores 1. The second reads
        // 1, shows the dialog on the listed brands and stores 2. Every later launch reads 2, shows
        // nothing and writes nothing. Samsung counts only on Lollipop or newer.
        int launchTime = PreferenceHelper.getInstance(this).getInt(launchTimeKey, 0);
        if (launchTime == 1 && (Build.BRAND.equalsIgnoreCase("Xiaomi") || Build.BRAND.equalsIgnoreCase("Huawei")
                || Build.BRAND.equalsIgnoreCase("OPPO")
                || (Build.BRAND.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP))) {
            new BrandHintDialog(this);
        }
        // Stopping at 2 keeps the stored value from growing forever. It also guarantees the count
        // equals 1 on exactly one launch, so the hint is shown at most once.
        if (launchTime < 2) {
            launchTime++;
            PreferenceHelper.getInstance(this).putInt(launchTimeKey, launchTime);
        }
    }

    private void refreshState() {
    }

    /**
     * Uses the same brand and API checks as handleLaunchCount and openAutoStartSettings. On other
     * devices the row keeps whatever visibility the layout gives it.
     */
    private void showInitSettingIfNeeded() {
        if (Build.BRAND.equalsIgnoreCase("Xiaomi") || Build.BRAND.equalsIgnoreCase("Huawei") || Build.BRAND.equalsIgnoreCase("OPPO")
                || (Build.BRAND.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
            findViewById(R.id.main_init_setting_container).setVisibility(View.VISIBLE);
        }
    }

    private void onTriggerAdsClicked() {
    }

    private void initListeners() {
        // One listener serves every row and dispatches on the clicked view's id. Every case
        // returns at once, and unknown ids fall through to default and do nothing.
        this.clickListener = new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cc_setting_container:
                        new ControlCenterInstaller(MainActivity.this)
                                .install(PermissionKeys.controlCenterPermission);
                        return;
                    case R.id.cc_install_container:
                        PermissionHelper.openControlCenterInstall(MainActivity.this);
                        return;
                    // On the supported brands this opens the vendor autostart screen. A
                    // main-thread Handler then launches GuildActivity 1000 ms later without a
                    // transition animation. The delayed launch still happens when
                    // openAutoStartSettings found no screen, because that method fails silently.
                    case R.id.main_init_setting_container:
                        openAutoStartSettings();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(MainActivity.this, GuildActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                MainActivity.this.startActivity(intent);
                            }
                        }, 1000);
                        return;
                    case R.id.main_iv_new_container:
                        openNewAppPage(MainActivity.this);
                        return;
                    case R.id.main_iv_more_container:
                        // Builds a plain-text SEND intent whose text carries a store link to this
                        // app's own package. It wraps the intent in a chooser so the user picks
                        // the target app.
                        Intent share = new Intent();
                        share.setAction("android.intent.action.SEND");
                        share.putExtra("android.intent.extra.TEXT", "#BestApp :D \n"+"https://play.google.com/store/apps/details?id="+getPackageName());
                        share.setType("text/plain");
                        MainActivity.this.startActivity(Intent.createChooser(share, "Share via"));
                        ActivityTransitionHelper.applyTransition(MainActivity.this);
                        return;
                    // Both rate rows open this app's own store listing, using getPackageName.
                    // openRatePage, by contrast, uses the ratePackage constant.
                    case R.id.main_iv_rate_container:
                    case R.id.main_other_rate_container:
                        String packageName = MainActivity.this.getPackageName();
                        Intent launchIntent = new Intent("android.intent.action.VIEW",Uri.parse("https://play.google.com/store/apps/details?id="+packageName));
                        MainActivity.this.startActivity(launchIntent);
                        ActivityTransitionHelper.applyTransition(MainActivity.this);
                        ToastHelper.show(MainActivity.this, "Thank for your rating and comment :)", Toast.LENGTH_LONG);
                        return;
                    case R.id.main_lock_delay_container:
                    case R.id.main_lock_delay_sw_container:
                        // This case is reachable only when setupLockDelay found lock delay usable.
                        // Only then is the row visible and lockDelaySwitch non-null.
                        // Clicking the row flips the switch, and the switch's change listener does
                        // the actual work. A row tap and a direct tap on the switch therefore
                        // follow the same path.
                        MainActivity.this.lockDelaySwitch.setChecked(!MainActivity.this.lockDelaySwitch.isChecked());
                        return;
                    // The lockscreen row flips its switch, so saving the new value is left to the
                    // switch listener.
                    case R.id.lockscreen_switch_container:
                        MainActivity.this.lockscreenSwitch.setChecked(!MainActivity.this.lockscreenSwitch.isChecked());
                        return;
                    // Both the main row and its switch container flip the main switch. Starting or
                    // stopping the service happens in the switch listener, not here.
                    case R.id.main_switch_container:
                    case R.id.main_switch_sw_onoff_container:
                        MainActivity.this.mainSwitch.setChecked(!MainActivity.this.mainSwitch.isChecked());
                        return;
                    case R.id.main_more_detail_container:
                        openMoreAppsPage(MainActivity.this);
                        return;
                    case R.id.main_trigger_ads_container:
                        onTriggerAdsClicked();
                        return;
                    case R.id.main_color_setting_container:
                        // The current color value is handed to the picker. On selection, the
                        // chosen index is looked up in getBackgroundColors and stored as an int,
                        // then the service is started again, or permissions are requested if
                        // overlay drawing is denied. refreshState runs right after the dialog is
                        // built, not after a pick.
                        int indexColor = MainActivity.this.app.getBackgroundColor();
                        Log.d("TEST", "Background Dialog " + indexColor);
                        new ColorPickerDialog(MainActivity.this, android.R.style.Theme_Holo_Dialog_NoActionBar, indexColor).setOnThemeSelectListener(new ThemeSelectListener() {
                            public void onThemeSelected(int index) {
                                MainActivity.this.app.setBackgroundColor(MainActivity.this.app.getBackgroundColors()[index].intValue());
                                if (MainActivity.hasOverlayPermission(MainActivity.this)) {
                                    MainActivity.this.startFloatingService();
                                } else {
                                    MainActivity.this.requestPermissions();
                                }
                            }
                        });
                        MainActivity.this.refreshState();
                        return;
                    case R.id.main_floating_icon_setting_theme_container:
                        // Unlike the color picker, the selected index itself is stored as the icon
                        // theme. No array lookup is made.
                        new ThemePickerDialog(MainActivity.this, android.R.style.Theme_Holo_Dialog_NoActionBar).setOnThemeSelectListener(new ThemeSelectListener() {
                            public void onThemeSelected(int index) {
                                MainActivity.this.app.setIconTheme(index);
                                if (MainActivity.hasOverlayPermission(MainActivity.this)) {
                                    MainActivity.this.startFloatingService();
                                } else {
                                    MainActivity.this.requestPermissions();
                                }
                            }
                        });
                        MainActivity.this.refreshState();
                        return;
                    case R.id.main_floating_icon_setting_display_container:
                        MainActivity.this.startActivity(new Intent(MainActivity.this, DisplaySettingActivity.class));
                        ActivityTransitionHelper.applyTransition(MainActivity.this);
                        return;
                    case R.id.main_floating_icon_setting_gesture_container:
                        MainActivity.this.startActivity(new Intent(MainActivity.this, GestureSettingActivity.class));
                        ActivityTransitionHelper.applyTransition(MainActivity.this);
                        MainActivity.this.refreshState();
                        return;
                    case R.id.main_layout_setting_container:
                        MainActivity.this.startActivity(new Intent(MainActivity.this, PanelSettingActivity.class));
                        ActivityTransitionHelper.applyTransition(MainActivity.this);
                        MainActivity.this.refreshState();
                        return;
                    // The dialog is built here. What it does on confirm is handled inside
                    // UninstallDialog.
                    case R.id.main_other_uninstall_container:
                        new UninstallDialog(MainActivity.this, android.R.style.Theme_Holo_Dialog_NoActionBar);
                        MainActivity.this.refreshState();
                        return;

                    // Despite the row's id, this opens a developer listing in the store rather
                    // than a share sheet.
                    case R.id.main_other_share_container:
                        MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")));
                        return;

                    case R.id.main_other_policy_container:
                        MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://policy.example/privacy-policy/home")));
                        return;
                    default:
                        return;
                }
            }
        };
        // Fires for each switch registered in onCreate and setupLockDelay. CompoundButton calls it
        // only when the checked state actually changes, so calling setChecked with the current
        // value triggers nothing.
        this.switchChangeListener = new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (buttonView.getId()) {
                    case R.id.lockscreen_switch_sw_onoff:
                        // Lockscreen state is written to two stores, the plain preference under
                        // lockscreenSwitchKey and LockScreenPrefs, and the two must be kept in
                        // step.
                        PreferenceHelper.getInstance(MainActivity.this).putBoolean(ChargeScreenSettingActivity.lockscreenSwitchKey,isChecked);
                        LockScreenPrefs.setLockscreenEnabled(MainActivity.this,isChecked);
                        break;
                    case R.id.main_lock_delay_sw:
                        LockScreenPrefs.setLockDelayEnabled(MainActivity.this, isChecked);
                        break;
                    case R.id.main_switch_sw_onoff:
                        // Turning the switch on starts the service right away only if overlay
                        // drawing is allowed. Otherwise it sends the user to the permission
                        // screens, and onActivityResult starts the service later.
                        if (isChecked) {
                            if (MainActivity.hasOverlayPermission(MainActivity.this)) {
                                MainActivity.this.startFloatingService();
                            } else {
                                MainActivity.this.requestPermissions();
                            }
                            MainActivity.this.serviceEnabled = true;
                        } else {
                            // Stopping also goes through startService. It sends the stop action,
                            // which the service reads to tear itself down.
                            MainActivity.this.stopFloatingService();
                            MainActivity.this.serviceEnabled = false;
                        }
                        MainActivity.this.refreshState();
                        return;
                    default:
                        return;
                }
            }
        };
    }
/**
 * When lock delay is unusable, the card is hidden and the stored flag is forced to false, so a
 * value saved earlier cannot stay active. In the usable branch the switch is set from storage
 * before its listener is attached, so this first setChecked writes nothing back.
 */
private void setupLockDelay() {
    if (!PermissionHelper.canUseLockDelay(this)) {
        findViewById(R.id.card_view_lock_delay).setVisibility(View.GONE);
        LockScreenPrefs.setLockDelayEnabled(this, false);
    } else {
        findViewById(R.id.card_view_lock_delay).setVisibility(View.VISIBLE);
        boolean lockDelayEnabled = LockScreenPrefs.isLockDelayEnabled(this);
        lockDelaySwitch = ((SwitchCompat) findViewById(R.id.main_lock_delay_sw));
        lockDelaySwitch.setChecked(lockDelayEnabled);
        lockDelaySwitch.setOnCheckedChangeListener(switchChangeListener);
        findViewById(R.id.main_lock_delay_container).setOnClickListener(clickListener);
        findViewById(R.id.main_lock_delay_sw_container).setOnClickListener(clickListener);
        ((ImageView) findViewById(R.id.main_lock_delay_iv_icon)).setColorFilter(getResources().getColor(R.color.icon_main), PorterDuff.Mode.MULTIPLY);
    }
}

/**
 * Must run after initListeners. Otherwise both listeners are still null, and the switch and row
 * would silently ignore input.
 */
private void setupLockscreenSwitch(){
    this.lockscreenContainer = (RelativeLayout) findViewById(R.id.lockscreen_switch_container);
    this.lockscreenSwitch = (SwitchCompat) findViewById(R.id.lockscreen_switch_sw_onoff);
    this.lockscreenSwitch.setOnCheckedChangeListener(this.switchChangeListener);
    this.lockscreenContainer.setOnClickListener(this.clickListener);
}
    /**
     * Runs two looping resource animations on the trigger-ads row: an up-down motion on the plane
     * container and a spin on the propeller icon.
     */
    private void startAnimations() {
        ImageView icon = (ImageView) findViewById(R.id.main_trigger_ads_propeller);
       LinearLayout layout = (LinearLayout)findViewById(R.id.main_trigger_ads_plane_container);
        Animation planeAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.trigger_ads_plane_up_down);
        layout.startAnimation(planeAnim);
        Animation anim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.trigger_ads_propeller);
        icon.startAnimation(anim);
    }

    @SuppressLint("NewApi")
    public static boolean hasOverlayPermission(Context context) {
        // Below Android M, overlay permission is granted at install and cannot be checked, so the
        // method returns true. From M on it defers to Settings.canDrawOverlays. For example, an
        // API 22 device always gets true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            return true;
        }
        return false;
    }

    /**
     * These three package names feed the new-app, more-apps and rate store links.
     */
    private static String newAppPackage = "com.ios12style.notificationcenter";
    private static String moreAppsPackage = "com.ios12style.notificationcenter";
    private static String ratePackage = "com.ios12style.notificationcenter";

    /**
     * Opens the store listing for newAppPackage, applies the shared transition and shows a short
     * promotional toast.
     */
    public static void openNewAppPage(Activity activity) {
        String packageName = newAppPackage;
        Intent launchIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        activity.startActivity(launchIntent);
        ActivityTransitionHelper.applyTransition(activity);
        ToastHelper.show(activity, "Try new app & experience the difference", Toast.LENGTH_SHORT);
    }

    public static void openRatePage(Activity activity) {
        String packageName = ratePackage;
        Intent launchIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        activity.startActivity(launchIntent);
        ActivityTransitionHelper.applyTransition(activity);
        ToastHelper.show(activity, "Try new app & experience the difference", Toast.LENGTH_SHORT);
    }

    /**
     * Launches two store pages one after the other: a search results page without animation, then
     * the listing for moreAppsPackage. The listing is started last, so it is the page in front.
     * packageName is used only for that second intent.
     */
    public static void openMoreAppsPage(Activity activity) {
        String packageName = moreAppsPackage;


        Intent launchIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/search?q=easy%20touch&c=apps"));
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(launchIntent);

        launchIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        activity.startActivity(launchIntent);
        ActivityTransitionHelper.applyTransition(activity);
        ToastHelper.show(activity, "Try new app & experience the difference", Toast.LENGTH_SHORT);
    }

    /**
     * Starts a separate notice activity over this screen. onCreate calls it while the isAccept
     * preference is still false.
     */
    private void showDeviceAdminNotice() {
        startActivity(new Intent(this, DeviceAdminNoticeActivity.class));
    }

    /** Opens the vendor specific autostart / memory manager screen. */
    public void openAutoStartSettings() {
        // Each branch tries an explicit vendor component. startActivity throws when that component
        // is absent, and the exception is caught. Some brands then try a fallback; the general
        // settings screen or the vendor app's launch intent. A brand with no fallback, or none of
        // the four, simply returns, so callers get no signal that nothing opened.
        if (Build.BRAND.equalsIgnoreCase("Xiaomi")) {
            try {
                Intent intent = new Intent("miui.intent.action.LICENSE_MANAGER");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.MainAcitivty");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    Intent fallbackIntent = new Intent("android.settings.SETTINGS");
                    fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(fallbackIntent);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            }
        } else if (Build.BRAND.equalsIgnoreCase("Huawei")) {
            try {
                Intent intent = new Intent("huawei.intent.action.HSM_BOOTAPP_MANAGER");
                intent.setPackage("com.huawei.systemmanager");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return;
            } catch (Exception e3) {
                try {
                    // getLaunchIntentForPackage returns null when the package is missing. Here
                    // addFlags then throws, and the catch below absorbs it. The samsung branch
                    // checks for null explicitly instead.
                    Intent fallbackIntent = getPackageManager().getLaunchIntentForPackage("com.huawei.systemmanager");
                    fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(fallbackIntent);
                    return;
                } catch (Exception e4) {
                    e4.printStackTrace();
                    return;
                }
            }
        } else if (Build.BRAND.equalsIgnoreCase("OPPO")) {
            try {
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.setClassName("com.oppo.safe", "com.oppo.safe.SecureSafeMainActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return;
            } catch (Exception e5) {
                return;
            }
        } else if (Build.BRAND.equalsIgnoreCase("samsung")) {
            try {
                Intent intent = new Intent();
                intent.setClassName("com.samsung.android.sm", "com.samsung.android.sm.ui.ram.RamActivity");
                intent.setAction("android.intent.action.MAIN");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return;
            } catch (Exception e6) {
                e6.printStackTrace();
                try {
                    Intent fallbackIntent = getPackageManager().getLaunchIntentForPackage("com.samsung.android.sm");
                    if (fallbackIntent != null) {
                        fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(fallbackIntent);
                        return;
                    }
                    return;
                } catch (Exception e7) {
                    e7.printStackTrace();
                    return;
                }
            }
        } else {
            return;
        }
    }

    @SuppressLint("NewApi")
    public void requestPermissions() {
        if (!Settings.canDrawOverlays(this)) {
            String packageName = getPackageName();
            startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + packageName)), overlayRequestCode);
            ToastHelper.show(this, getString(R.string.str_permission_remind), Toast.LENGTH_LONG);
        }
        if (!PermissionHelper.hasWriteSettingsPermission(this)) {
            Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, overlayRequestCode);
            ToastHelper.show(this, getString(R.string.str_permission_remind), Toast.LENGTH_SHORT);
        }
    }

    /**
     * The receiver component is built from LorneRexDeviceAdminReceiver. It has to match the
     * component that was activated as device admin for the removal to apply.
     */
    public void removeDeviceAdmin() {
        // The component must be the same receiver that was activated. The confirmation dialog is
        // shown whether or not an admin was actually active.
        ComponentName adminComponent = new ComponentName(this, LorneRexDeviceAdminReceiver.class);
        ((DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE)).removeActiveAdmin(adminComponent);
        new DeviceAdminDialog(this, android.R.style.Theme_Holo_Dialog_NoActionBar);
    }

    public void prepareExtras() {
    }

    /**
     * The result code is ignored, and the current permission state is read after an 800 ms delay
     * instead. Only when both overlay and write-settings are granted does it refresh the open
     * dialog and start the service. Otherwise it shows OverlayPermissionDialog. Other request
     * codes are ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == overlayRequestCode) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (MainActivity.hasOverlayPermission(MainActivity.this) && PermissionHelper.hasWriteSettingsPermission(MainActivity.this)) {
                        if (MainActivity.this.openSettingDialog != null) {
                            MainActivity.this.openSettingDialog.refresh();
                        }
                        MainActivity.this.startFloatingService();
                        return;
                    }
                    new OverlayPermissionDialog(MainActivity.this, android.R.style.Theme_Holo_Dialog_NoActionBar);
                }
            }, 800);
        }
    }

    /**
     * The app exits only on a second back press within 2100 ms. Trace: a press at 0 s shows the
     * toast. A press at 1.5 s exits. If the second press comes at 3 s, the flag has already reset,
     * so the toast shows again instead.
     */
    public void onBackPressed() {
        if (this.backPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.backPressedOnce = true;
        ToastHelper.show(this, "Press back again to exit", Toast.LENGTH_SHORT);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MainActivity.this.backPressedOnce = false;
            }
        }, 2100);
    }

    /**
     * The dialog is always built and its listener attached, but it is shown only on M or newer
     * while overlay drawing is denied. It cannot be cancelled by tapping outside, and its cancel
     * action finishes the activity. So the screen is usable only after the user agrees to open
     * settings.
     */
    private void showPermissionDialog() {
        this.openSettingDialog = new DialogOpenSetting(this);
        this.openSettingDialog.setOpenSettingListener(new DialogOpenSetting.OpenSettingListener() {
            public void onGrant() {
                // This has the same two checks as requestPermissions, but with an explicit M
                // guard. The guard matters because Settings.canDrawOverlays does not exist below
                // API 23.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(MainActivity.this)) {
                    String packageName = MainActivity.this.getPackageName();
                    MainActivity.this.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + packageName)), MainActivity.overlayRequestCode);
                }
                if (!PermissionHelper.hasWriteSettingsPermission(MainActivity.this)) {
                    Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                    intent.setData(Uri.parse("package:" + MainActivity.this.getPackageName()));
                    MainActivity.this.startActivityForResult(intent, MainActivity.overlayRequestCode);
                }
            }

            public void onCancel() {
                MainActivity.this.finish();
            }
        });
        this.openSettingDialog.setCancelable(false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            return;
        }
        this.openSettingDialog.show();
    }

    /**
     * The order matters. The app config is initialized before any app getters are used. The layout
     * is set before any findViewById. Fonts are loaded before applyTypefaces. Listeners are built
     * before they are attached.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until the isAccept preference becomes true, every launch also opens the device admin
        // notice activity on top of this one.
        if (!PreferenceHelper.getInstance(this).getBoolean("isAccept", false)) {
            showDeviceAdminNotice();
        }
        // The application context is cast to the custom application class. initConfig runs before
        // the pickers read colors or themes from it.
        this.app = (LorneRexApplication) getApplicationContext();
        this.app.initConfig();
        this.isPremium = PreferenceHelper.getInstance(this).getBoolean(isPremiumKey, true);
        setContentView(R.layout.activity_main);
        Log.d("TEST", "OnCreate...");
        typefaceBold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
        typefaceMedium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        typefaceRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        this.isPreVip = PreferenceHelper.getInstance(this).getBoolean(isPreVipKey, true);
        adsEnabled = PreferenceHelper.getInstance(this).getBoolean(fbAdsKey, true);
        handleLaunchCount();
        this.mainSwitch = (SwitchCompat) findViewById(R.id.main_switch_sw_onoff);
        // The switch is checked before its listener is attached, so this does not fire
        // onCheckedChanged. Without that order the service would be started twice on launch.
        this.mainSwitch.setChecked(true);
        // With permission, the service starts immediately and the startup promo appears 3000 ms
        // later. Without permission, only the permission dialog is shown, and the promo is skipped
        // for this launch.
        if (hasOverlayPermission(this)) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    StartupPromoHelper.show(MainActivity.this);
                }
            }, 3000);
                startFloatingService();
        } else {
            showPermissionDialog();
        }
        initListeners();
        this.mainSwitch.setOnCheckedChangeListener(this.switchChangeListener);
setupLockscreenSwitch();
setupLockDelay();

        findViewById(R.id.main_switch_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_init_setting_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_layout_setting_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_color_setting_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_more_detail_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_floating_icon_setting_theme_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_floating_icon_setting_display_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_floating_icon_setting_gesture_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_other_rate_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_other_share_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_other_uninstall_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_other_policy_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_iv_rate_container).setOnClickListener(this.clickListener);
        findViewById(R.id.main_iv_more_container).setOnClickListener(this.clickListener);
        (vipContainer = (RelativeLayout)findViewById(R.id.main_other_vip_container)).setOnClickListener(this.clickListener);
        (newAppContainer = (FrameLayout)findViewById(R.id.main_iv_new_container)).setOnClickListener(this.clickListener);
        (triggerAdsContainer = (FrameLayout)findViewById(R.id.main_trigger_ads_container)).setOnClickListener(this.clickListener);
        // onResume toggles these two views. They must be found here, or the first onResume would
        // dereference null fields.
        controlCenterSettingView = findViewById(R.id.cc_setting_container);
        controlCenterSettingView.setOnClickListener(this.clickListener);
        controlCenterInstallView = findViewById(R.id.cc_install_container);
        controlCenterInstallView.setOnClickListener(this.clickListener);

        if (PermissionHelper.isControlCenterInstalled()) {
            findViewById(R.id.card_view_control_center).setVisibility(View.GONE);
        } else {
            findViewById(R.id.card_view_control_center).setVisibility(View.GONE);
        }


        // Starts attention animations on the new-app label and the more-details icon.
        findViewById(R.id.main_tv_new).startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_shake));
        findViewById(R.id.main_more_detail_theme_iv_icon).startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_in_out));
        applyTypefaces();
        prepareExtras();
        showInitSettingIfNeeded();

        startAnimations();
        // Called last, so the ad SDK initializes only after the whole screen is wired.
        initAds();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
        // The setting row is shown when the control-center permission is granted, and the install
        // row otherwise. This runs on every return to the screen, so a grant made elsewhere is
        // picked up.
        if (PermissionHelper.isPermissionGranted(this, PermissionKeys.controlCenterPermission)) {
            controlCenterSettingView.setVisibility(View.VISIBLE);
            controlCenterInstallView.setVisibility(View.GONE);
        } else {
            controlCenterSettingView.setVisibility(View.GONE);
            controlCenterInstallView.setVisibility(View.VISIBLE);
        }
if(!lockscreenSwitchVisible ){ lockscreenContainer.setVisibility(View.VISIBLE); }else{ lockscreenContainer.setVisibility(View.GONE); }

// The switch is re-synced with the stored lockscreen state. Its listener is already attached, but
// it fires only when the stored value differs from what the switch shows, and then it writes that
// same value back.
lockscreenSwitch.setChecked(LockScreenPrefs.isLockscreenEnabled(this));
    }

    /**
     * Medium weight goes on section labels and regular weight on row text. Each id must exist in
     * activity_main, or the cast call throws.
     */
    public void applyTypefaces() {
        ((TextView) findViewById(R.id.activity_setting_lockscreen_tv_title)).setTypeface(typefaceMedium);
        ((TextView) findViewById(R.id.main_general_label_tv)).setTypeface(typefaceMedium);
        ((TextView) findViewById(R.id.main_panel_label_tv)).setTypeface(typefaceMedium);
        ((TextView) findViewById(R.id.main_floating_icon_setting_label)).setTypeface(typefaceMedium);
        ((TextView) findViewById(R.id.main_other_label_tv)).setTypeface(typefaceMedium);
        ((TextView) findViewById(R.id.main_more_label)).setTypeface(typefaceMedium);
        ((TextView) findViewById(R.id.main_switch_tv_first)).setTypeface(typefaceRegular);
        ((TextView) findViewById(R.id.main_init_setting_tv_first)).setTypeface(typefaceRegular);
        ((TextView) findViewById(R.id.main_layout_setting_tv_first)).setTypeface(typefaceRegular);
        ((TextView) findViewById(R.id.main_color_setting_tv_first)).setTypeface(typefaceRegular);
        ((TextView) findViewById(R.id.main_floating_icon_setting_theme_tv_first)).setTypeface(typefaceRegular);
        ((TextView) findViewById(R.id.main_floating_icon_setting_display_tv_first)).setTypeface(typefaceRegular);
        ((TextView) findViewById(R.id.main_floating_icon_setting_gesture_tv_first)).setTypeface(typefaceRegular);
        ((TextView) findViewById(R.id.main_other_vip_tv)).setTypeface(typefaceRegular);
        ((TextView) findViewById(R.id.main_other_rate_tv)).setTypeface(typefaceRegular);
        ((TextView) findViewById(R.id.main_other_share_tv)).setTypeface(typefaceRegular);
        ((TextView) findViewById(R.id.main_other_uninstall_tv)).setTypeface(typefaceRegular);
        ((TextView) findViewById(R.id.main_more_detail_tv_first)).setTypeface(typefaceRegular);
    }

    /**
     * The action string tells LorneRexService to start in the foreground. stopFloatingService
     * sends the matching stop action through the same startService call.
     */
    public void startFloatingService() {
        Intent startIntent = new Intent(this, LorneRexService.class);
        startIntent.setAction("com.truiton.foregroundservice.action.startforeground");
        startService(startIntent);
    }

    public void stopFloatingService() {
        Intent stopIntent = new Intent(this, LorneRexService.class);
        stopIntent.setAction("com.truiton.foregroundservice.action.stopforeground");
        startService(stopIntent);
    }

    /**
     * Opens the system uninstall confirmation for this app's own package.
     */
    public void uninstallApp() {
        Intent intent = new Intent("android.intent.action.DELETE");
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
    /**
     * Initializes the MoPub SDK with the ad unit id stored in the mopub_interstitial string
     * resource.
     */
    private void initAds(){
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(getString(R.string.mopub_interstitial)).build();
        MoPub.initializeSdk(this, sdkConfiguration, createSdkListener());
    }
    /**
     * The callback is empty, so nothing in this class waits for or reacts to the end of SDK
     * initialization.
     */
    private SdkInitializationListener createSdkListener(){
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {

            }
        };
    }

}
