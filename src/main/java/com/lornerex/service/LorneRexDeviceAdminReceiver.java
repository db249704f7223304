package com.lornerex.service;

import android.app.admin.DeviceAdminReceiver;

/** The device admin component that lets the app lock the screen (policy in res/xml/device_admin.xml). */
public class LorneRexDeviceAdminReceiver extends DeviceAdminReceiver {
}
