/*
 * Turns a push message about a reported problem into a system notification. A message is claimed
 * when its "k" entry is "rpt". A notification is posted only when the "n" id matches the id
 * pattern, a topic is stored, and "s" parses to an integer status. The title depends on the "r"
 * answered flag and on the status. Each text comes from prefs.localize, which is given two
 * versions of it. A failure to notify is logged and not thrown.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

import th.renvalia.app.MainActivity;
import th.renvalia.app.PushService;

public abstract class PushProblemNotifier
{
  public static final TextPattern topicPattern = new TextPattern("^r_[0-9a-f]{32}$");
  /**
   * Problem ids are "R-" followed by 4 to 9 digits, so "R-12345" passes and "R-123" does not.
   */
  public static final TextPattern problemIdPattern = new TextPattern("^R-\\d{4,9}$");
  
  public static boolean showProblemNotification(PushService context, HashMap<String, String> data)
  {
    // Only this check returns false. Every later path returns true even when no notification is
    // posted.
    if (!ArgumentUtils.areEqual(data.get("k"), "rpt")) {
      return false;
    }
    String problemId = data.get("n");
    if (problemId != null) {
      if (!problemIdPattern.matches(problemId)) {
        problemId = null;
      }
      // Without a topic stored under the "topic" preference, nothing is shown.
      if (problemId != null && getTopic(context) != null) {
        String statusText = data.get("s");
        if (statusText != null) {
          // A status that does not parse, such as "x", drops the notification silently.
          Integer parsedStatus = TimeParser.toIntOrNull(statusText);
          if (parsedStatus != null) {
            int status = parsedStatus;
            boolean answered = ArgumentUtils.areEqual(data.get("r"), "1");
            TrackingPrefs prefs = new TrackingPrefs(context, 1);
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            // The channel is created on every call. Creating an existing channel id again only
            // updates its name and description.
            NotificationChannel channel = new NotificationChannel("problems_v1",
                prefs.localize("\u0e40\u0e23\u0e37\u0e48\u0e2d\u0e07\u0e17\u0e35\u0e48\u0e09\u0e31\u0e19\u0e41\u0e08\u0e49\u0e07",
                "Problems I reported"), 3);
            channel.setDescription(prefs.localize("\u0e1a\u0e2d\u0e01\u0e40\u0e21\u0e37\u0e48\u0e2d\u0e17\u0e35\u0e21\u0e07\u0e32\u0e19\u0e23\u0e31\u0e1a\u0e40\u0e23\u0e37\u0e48\u0e2d\u0e07 \u0e41\u0e01\u0e49\u0e41\u0e25\u0e49\u0e27 \u0e2b\u0e23\u0e37\u0e2d\u0e15\u0e2d\u0e1a\u0e01\u0e25\u0e31\u0e1a",
                "When the team takes, fixes or answers your report"));
            manager.createNotificationChannel(channel);
            // The answered flag takes priority over the status. Statuses 1, 2 and 3 each get their
            // own title, and any other value, such as 0 or 7, gets the closed title.
            String title = answered
                ? prefs.localize(String.join("", "\u0e17\u0e35\u0e21\u0e07\u0e32\u0e19\u0e15\u0e2d\u0e1a\u0e40\u0e23\u0e37\u0e48\u0e2d\u0e07 ",
                problemId, " \u0e41\u0e25\u0e49\u0e27"), "The team answered ".concat(problemId))
                : status == 1
                ? prefs.localize(String.join("", "\u0e17\u0e35\u0e21\u0e07\u0e32\u0e19\u0e23\u0e31\u0e1a\u0e40\u0e23\u0e37\u0e48\u0e2d\u0e07 ",
                problemId, " \u0e41\u0e25\u0e49\u0e27"), "The team took ".concat(problemId))
                : status == 2
                ? prefs.localize(String.join("", "\u0e40\u0e23\u0e37\u0e48\u0e2d\u0e07 ", problemId,
                " \u0e41\u0e01\u0e49\u0e41\u0e25\u0e49\u0e27 \u0e23\u0e2d\u0e02\u0e36\u0e49\u0e19\u0e2a\u0e42\u0e15\u0e23\u0e4c"),
                problemId.concat(" is fixed, coming in the next update"))
                : status == 3
                ? prefs.localize(String.join("", "\u0e40\u0e23\u0e37\u0e48\u0e2d\u0e07 ", problemId,
                " \u0e2d\u0e2d\u0e01\u0e43\u0e19\u0e41\u0e2d\u0e1b\u0e41\u0e25\u0e49\u0e27"),
                "The fix for " + problemId + " is in the app")
                : prefs.localize(String.join("", "\u0e1b\u0e34\u0e14\u0e40\u0e23\u0e37\u0e48\u0e2d\u0e07 ", problemId,
                " \u0e41\u0e25\u0e49\u0e27"), problemId.concat(" was closed"));
            // Only status 3 adds the update hint to the body.
            String body = status == 3
                ? prefs.localize("\u0e2d\u0e31\u0e1b\u0e40\u0e14\u0e15\u0e41\u0e2d\u0e1b\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e43\u0e0a\u0e49\u0e44\u0e14\u0e49\u0e40\u0e25\u0e22 \u00b7 \u0e41\u0e15\u0e30\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e14\u0e39\u0e23\u0e32\u0e22\u0e25\u0e30\u0e40\u0e2d\u0e35\u0e22\u0e14",
                "Update the app to get it \u00b7 Tap for details")
                : prefs.localize("\u0e41\u0e15\u0e30\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e14\u0e39\u0e23\u0e32\u0e22\u0e25\u0e30\u0e40\u0e2d\u0e35\u0e22\u0e14",
                "Tap for details");
            // Notification id derived from the problem id, kept in its own range
            int notificationId = problemId.hashCode() & 0xFFFFFFF | 0x60000000;
            // The intent carries the kind and the problem id as extras for MainActivity.
            Intent intent = new Intent(context, MainActivity.class).addFlags(805306368)
                .putExtra("rk_kind", "my_problems").putExtra("rk_shop", problemId);
            NotificationBuilder builder = new NotificationBuilder(context, "problems_v1");
            builder.notification.icon = 2131230856;
            builder.color = -3976668;
            builder.contentTitle = NotificationBuilder.limitLength(title);
            builder.contentText = NotificationBuilder.limitLength(body);
            builder.priority = 0;
            builder.setFlag(16, true);
            // Using notificationId as the request code gives each problem its own PendingIntent,
            // so the extras of one problem are not reused for another.
            builder.contentIntent = PendingIntent.getActivity(context, notificationId, intent, 201326592);
            Notification notification = builder.build();
            Object result;
            // The notify call is wrapped so any Throwable becomes a FailureResult. exceptionOrNull
            // then pulls it back out for logging, and the push handler does not throw.
            try {
              context.getSystemService(NotificationManager.class).notify(notificationId, notification);
              result = Unit.INSTANCE;
            } catch (Throwable e) {
              result = new FailureResult(e);
            }
            Throwable error = NullChecks.exceptionOrNull(result);
            if (error != null) {
              Log.w("Problems", "notify", error);
            }
          }
        }
      }
    }
    return true;
  }
  
  /**
   * Reads the topic from the app's private "rk_problem_push" preferences and returns null when
   * none is saved.
   */
  public static String getTopic(Context context)
  {
    return context.getApplicationContext().getSharedPreferences("rk_problem_push", 0).getString("topic", null);
  }
}
