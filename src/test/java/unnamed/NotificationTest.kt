/*
 * Robolectric tests that SdkBridge.updateNotification posts the foreground notification under id
 * 75415 through the shadowed NotificationManager and that later updates replace it. A notification
 * whose extras are flagged for the side channel is sent as a broadcast instead. The shared options
 * carry a 6000-character text to exercise truncation and point at the launcher mipmap icon.
 */
package unnamed

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import com.ixlavia.app.MainActivity
import com.ixlavia.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    private val context = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
    /**
     * The 6000-character body is longer than what gets posted; the first test expects it cut to
     * 1024 characters.
     */
    private val options = NotificationOptions(NotificationIcon("ic_launcher", "mipmap"), "Tracking your route",
        "位".repeat(6000), ongoing = true, color = 0xFF1E88E5.toInt())

    // Job 8: an update posts notification 75415 with the options, the app's icon and its launcher intent.
    @Test
    fun updatePostsTheForegroundNotification() {
        // Constructing the bridge with the options posts nothing until updateNotification is
        // called, as the empty list confirms.
        val bridge = SdkBridge(context, options)
        assertEquals(0, notifications.allNotifications.size)

        bridge.updateNotification(options, true)
        val posted = notifications.getNotification(75415)
        assertEquals("Tracking your route", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(1024, posted.extras.getCharSequence(Notification.EXTRA_TEXT)!!.length)
        assertEquals(R.mipmap.ic_launcher, posted.smallIcon.resId)
        // Masking with FLAG_ONGOING_EVENT checks only that bit, since other flags may also be set.
        assertEquals(Notification.FLAG_ONGOING_EVENT, posted.flags and Notification.FLAG_ONGOING_EVENT)
        assertEquals(0xFF1E88E5.toInt(), posted.color)
        // The content intent is a PendingIntent; its shadow exposes the wrapped Intent, which must
        // target MainActivity.
        val launch = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, launch.component!!.className)

        bridge.updateNotification(NotificationOptions(options.icon, "Paused", "", ongoing = false), true)
        val updated = notifications.getNotification(75415)
        assertEquals(0, updated.flags and Notification.FLAG_ONGOING_EVENT)
        // The second update reuses id 75415, so it replaces the first notification instead of
        // adding another.
        assertEquals(1, notifications.allNotifications.size)

        // An icon name that matches no resource falls back to the launcher icon rather than
        // leaving the notification without one.
        bridge.updateNotification(NotificationOptions(NotificationIcon("no_such_icon", "drawable"), "Paused", "", ongoing = false), true)
        assertEquals(R.mipmap.ic_launcher, notifications.getNotification(75415).smallIcon?.resId)
    }

    @Test
    fun sideChannelNotificationGoesThroughTheSideChannel() {
        val bridge = SdkBridge(context, options)
        // The first update lets the bridge build its NotificationBuilder. The next line marks that
        // notification's extras with the side-channel key, so the second update takes the
        // side-channel route.
        bridge.updateNotification(options, true)
        (bridge.secondary as NotificationBuilder).notification.extras.putBoolean("android.support.useSideChannel", true)
        bridge.updateNotification(options, true)

        // After the side-channel update nothing is left under 75415, not even the notification the
        // first update posted.
        assertNull(notifications.getNotification(75415))
        // The side channel posts its work to a handler; idling that handler's looper runs it, so
        // the broadcast exists before it is checked.
        shadowOf(NotificationManagerHelper.sideChannel.handler.looper).idle()
        // single fails if that action was broadcast more than once or not at all.
        val sent = shadowOf(context).broadcastIntents.single { it.action == SideChannelManager.ACTION }
        assertEquals(75415, sent.getIntExtra("id", 0))
        assertEquals(context.packageName, sent.getStringExtra("package"))
    }
}
