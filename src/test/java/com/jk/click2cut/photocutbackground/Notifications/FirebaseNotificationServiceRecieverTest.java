/*
 * Checks that the app's messaging service, built under Robolectric, logs the sender, the data
 * payload and the notification body of a push. It reads those lines back from Robolectric's
 * captured log for the service's tag.
 */
package com.jk.click2cut.photocutbackground.Notifications;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebaseNotificationServiceRecieverTest {
    @Test
    public void aPushMessageIsReceivedAndLogged() {
        // The extras form a raw messaging intent. "from" and "google.message_id" are reserved
        // keys, and the "gcm.n." keys build the notification part. That leaves offer as the one
        // key the data payload shows.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "/topics/news")
                .putExtra("google.message_id", "m-1")
                .putExtra("offer", "new stickers")
                .putExtra("gcm.n.e", "1")
                .putExtra("gcm.n.title", "Stickers")
                .putExtra("gcm.n.body", "Twenty new stickers");
        FirebaseNotificationServiceReciever service =
                Robolectric.buildService(FirebaseNotificationServiceReciever.class, push).create().get();

        // what FirebaseMessaging hands on while the app is in the foreground
        service.onMessageReceived(new RemoteMessage(push.getExtras()));

        // ShadowLog keeps every Log call made in the sandbox, and filtering by tag drops lines
        // logged under other tags.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MyFirebaseMsgService");
        // Exactly three lines, in this order, so any added logging under this tag changes the
        // count and fails the test.
        assertEquals(3, logs.size());
        assertEquals("From: /topics/news", logs.get(0).msg);
        assertEquals("Message data payload: {offer=new stickers}", logs.get(1).msg);
        assertEquals("Message Notification Body: Twenty new stickers", logs.get(2).msg);
    }
}
