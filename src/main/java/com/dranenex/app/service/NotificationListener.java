/*
 * Declares an empty notification listener service with no behaviour of its own.
 */
package com.dranenex.app.service;

import android.service.notification.NotificationListenerService;

public class NotificationListener extends NotificationListenerService {
}
