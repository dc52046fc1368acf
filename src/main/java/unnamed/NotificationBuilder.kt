package unnamed

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.atomic.AtomicReference

/** A drawable named in the app's resources, with its type ("mipmap", "drawable"). */
class NotificationIcon(val name: String, val defType: String)

/** What the foreground notification shows. */
class NotificationOptions(
    val icon: NotificationIcon,
    val title: String,
    val text: String,
    val ongoing: Boolean,
    val color: Int? = null,
)

/** Collects a notification's parts; [notification] holds its icon, flags and extras until [build]. */
class NotificationBuilder(private val context: Context, private val channelId: String) {
    var priority = 0
    var contentTitle: CharSequence? = null
    var contentText: CharSequence? = null
    var contentIntent: PendingIntent? = null
    var color = 0
    val notification = Notification()

    @Suppress("DEPRECATION")
    fun build(): Notification {
        val built = Notification.Builder(context, channelId)
            .setSmallIcon(notification.icon)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setContentIntent(contentIntent)
            .setColor(color)
            .setPriority(priority)
            .setExtras(notification.extras)
            .build()
        built.flags = built.flags or notification.flags
        return built
    }

    companion object {
        private const val MAX_CHARSEQUENCE_LENGTH = 1024

        /** Text cut to the length a notification keeps. */
        fun limitLength(text: CharSequence?): CharSequence? =
            if (text != null && text.length > MAX_CHARSEQUENCE_LENGTH) text.subSequence(0, MAX_CHARSEQUENCE_LENGTH) else text
    }
}

/** The app's notification manager, and the side channel that all helpers share. */
class NotificationManagerHelper(context: Context) {
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    companion object {
        @JvmField
        val LOCK = Any()

        private val sideChannelRef = AtomicReference<SideChannelManager>()

        /** Made once, lazily, under [LOCK]; null until then. */
        var sideChannel
            get() = sideChannelRef.get()
            set(value) = sideChannelRef.set(value)
    }
}

/**
 * Delivers notifications off the main thread to the side-channel listeners: each [NotifyTask] sent to
 * [handler] goes out as an [ACTION] broadcast with its package, id and notification.
 */
class SideChannelManager(private val context: Context) {
    val handler = Handler(HandlerThread("NotificationSideChannel").apply { start() }.looper) { message ->
        val task = message.obj as NotifyTask
        context.sendBroadcast(Intent(ACTION)
            .putExtra("package", task.packageName)
            .putExtra("id", task.id)
            .putExtra("notification", task.notification))
        true
    }

    companion object {
        const val ACTION = "android.support.BIND_NOTIFICATION_SIDE_CHANNEL"
    }
}

/** One notification to post through the side channel. */
data class NotifyTask(val packageName: String, val id: Int, val notification: Notification)
