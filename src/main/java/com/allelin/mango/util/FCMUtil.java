/*
 * Shared constants: a sender ID string and a fixed notification ID of 1.
 */
package com.allelin.mango.util;

public class FCMUtil {
    public static final String SENDER_ID = "YOUR_FCM_SENDER_ID";
    public static final int NOTIFICATION_ID = 1;
}
