/*
 * Holds the permission name whose grant decides which control center row the main screen shows.
 */
package define.assisttouch;

public class PermissionKeys {
    /** The permission that the control center app grants to the apps it works with. */
    public static String controlCenterPermission = "com.ios12style.notificationcenter.permission.CONTROL_CENTER";
}
