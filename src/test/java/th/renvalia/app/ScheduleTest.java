/*
 * Tests the shop schedule reminders end to end. Slots are set through the "renvalia/schedule"
 * channel, and the test then checks the status map, the reminder notification, the wake alarm that
 * ScheduleReceiver handles and the re-arming after boot. Slot arithmetic is tested directly
 * through Utf8Validator's findCurrentSlot and findNextSlot. setUp fixes the default zone so the
 * current minute falls just after noon, resets the SessionStore and ApiClient singletons, and
 * signs in shop "s1", which schedules must name to count. tearDown restores the zone and the
 * singletons so later tests see neither.
 */
package th.renvalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import device.AndroidKeyStoreProvider;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.ApiClient;
import unnamed.ScheduleSlot;
import unnamed.SessionStore;
import unnamed.ShopSchedule;
import unnamed.SlotOccurrence;
import unnamed.Utf8Validator;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    /**
     * Captured when the test instance is built, before setUp changes the default, so tearDown can
     * put it back.
     */
    private final TimeZone zoneBefore = TimeZone.getDefault();
    private Context context;
    private AppHarness app;
    private AlarmManager alarms;
    private NotificationManager notifications;
    /** The minute of the day now, kept between 12:00 and 13:00 by the zone set up. */
    private int minute;

    @Before
    public void setUp() throws Exception {
        // A zone where it is now past noon, so slots around now stay within one day.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        // The offset is 12 minus the UTC hour, so local time reads 12:xx. For example, at 17:40
        // UTC the zone is UTC-5, local time is 12:40 and minute is 760. The offsets range from -11
        // to +12.
        LocalTime now = LocalTime.now(ZoneId.systemDefault());
        minute = now.getHour() * 60 + now.getMinute();
        context = RuntimeEnvironment.getApplication();
        // debugCheckNow acts only in a debug build, so the flag is set here and cleared again at
        // the end of remindersOnlyWhenDueAndNotAlreadyOpen to test the other branch.
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // Installed before the session is saved below, since SessionStore keeps the session
        // encrypted.
        AndroidKeyStoreProvider.install();
        // Nulling the singletons makes their next use build them on this test's application
        // context.
        SessionStore.instance = null;
        ApiClient.instance = null;
        alarms = context.getSystemService(AlarmManager.class);
        notifications = context.getSystemService(NotificationManager.class);
        app = new AppHarness();
        // The access token expires an hour after now and the server time equals the device clock,
        // so shop "s1" stays signed in for the whole test.
        long at = System.currentTimeMillis();
        app.call("renvalia/auth", "saveFromLogin", Collections.singletonMap("json", new JSONObject().put("shopId", "s1")
                .put("access", "a1").put("accessExp", at + 3600000L).put("refresh", "r1").put("serverNowAtIssue", at).toString()));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zoneBefore);
        SessionStore.instance = null;
        ApiClient.instance = null;
    }

    /** A schedule of slots {id, start, end} (minutes from midnight) on every weekday. */
    private static String schedule(boolean on, Object... slots) throws Exception {
        // Each triple adds a slot on all seven weekdays, with s and e written as given. For
        // example, schedule(true, "a", 600, 700) gives
        // {"on":true,"slots":[{"id":"a","d":[1,2,3,4,5,6,7],"s":600,"e":700}]}.
        StringBuilder json = new StringBuilder("{\"on\":" + on + ",\"slots\":[");
        for (int i = 0; i < slots.length; i += 3) {
            json.append(i > 0 ? "," : "").append("{\"id\":\"").append(slots[i]).append("\",\"d\":[1,2,3,4,5,6,7],\"s\":")
                    .append(slots[i + 1]).append(",\"e\":").append(slots[i + 2]).append("}");
        }
        return json.append("]}").toString();
    }

    /**
     * Sends device "d1" and the given shop with the JSON, and returns the status map from the
     * reply as a raw Map so it can be compared with the reply to "status".
     */
    private Map setSchedule(String json, String shop) {
        Map<String, Object> args = new java.util.HashMap<>();
        args.put("json", json);
        args.put("dev", "d1");
        args.put("shop", shop);
        return (Map) app.call("renvalia/schedule", "setSchedule", args).value;
    }

    private Notification reminder() {
        // The reminder is the active notification with id 4211 on the "shop_schedule" channel;
        // null means no reminder is showing.
        for (android.service.notification.StatusBarNotification n : notifications.getActiveNotifications()) {
            if (n.getId() == 4211 && "shop_schedule".equals(n.getNotification().getChannelId())) {
                return n.getNotification();
            }
        }
        return null;
    }

    private ShadowAlarmManager.ScheduledAlarm wakeAlarm() {
        // Only an alarm whose PendingIntent carries the "th.renvalia.SCHEDULE" action counts, so
        // any other alarms are ignored; null means the wake alarm is not armed.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (alarm.operation != null && "th.renvalia.SCHEDULE".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void aScheduleRemindsOfTheOpenSlotAndWakesForTheNext() throws Exception {
        // With minute at 760, the "now" slot runs 730 to 820 (open, with 60 minutes left) and
        // "next" runs 880 to 940, all on the same local day.
        Map status = setSchedule(schedule(true, "now", minute - 30, minute + 60, "next", minute + 120, minute + 180), "s1");
        // nextAt is local midnight plus minute + 120 minutes, which is 14:40 for minute 760.
        // wakeAt equals it because the alarm is set for the next slot's start.
        long nextAt = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).plusMinutes(minute + 120).toInstant().toEpochMilli();
        assertEquals(Arrays.asList("now", true, "next", nextAt, nextAt), Arrays.asList(status.get("currentSlot"),
                status.get("currentHandled"), status.get("nextSlot"), status.get("nextAt"), status.get("wakeAt")));
        // A later "status" call returns the same map that setSchedule returned.
        assertEquals(status, app.call("renvalia/schedule", "status", null).value);

        // "Time to open", whose button opens the app with the slot for Dart
        Notification reminder = reminder();
        // The reminder's first action opens MainActivity with kind "sched_open" and the slot id;
        // passing it to onNewIntent makes bells takeLaunch report that kind to Dart.
        Intent open = shadowOf(reminder.actions[0].actionIntent).getSavedIntent();
        assertEquals(Arrays.asList(MainActivity.class.getName(), "sched_open", "now"),
                Arrays.asList(open.getComponent().getClassName(), open.getStringExtra("rk_kind"), open.getStringExtra("rk_slot")));
        app.activity.onNewIntent(open);
        assertEquals("sched_open", ((Map) app.call("renvalia/bells", "takeLaunch", null).value).get("kind"));

        // The wake alarm reaches ScheduleReceiver, which arms the next one; the slot already
        // reminded of is not reminded again.
        ShadowAlarmManager.ScheduledAlarm alarm = wakeAlarm();
        assertEquals(nextAt, alarm.getTriggerAtMs());
        Intent wake = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ScheduleReceiver.class.getName(), wake.getComponent().getClassName());
        // Cancelling the alarm and clearing notifications first means the checks below see only
        // what the broadcast itself arms and posts.
        alarms.cancel(alarm.operation);
        notifications.cancelAll();
        context.sendBroadcast(wake);
        // Idling the main looper lets the receiver's work finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(nextAt, wakeAlarm().getTriggerAtMs());
        // The slot already reminded of stays handled, so the wake posts no second reminder for
        // "now".
        assertNull(reminder());

        // After a reboot (alarms gone) the boot broadcast arms it again.
        alarms.cancel(wakeAlarm().operation);
        // Setting the package limits the boot broadcast to this app's own receivers.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(nextAt, wakeAlarm().getTriggerAtMs());
    }

    @Test
    public void remindersOnlyWhenDueAndNotAlreadyOpen() throws Exception {
        // Fewer than 15 minutes left of the slot: no reminder.
        Map status = setSchedule(schedule(true, "ending", minute - 30, minute + 10), "s1");
        // "ending" has 10 minutes left, under 15, so it is current but not handled, and nothing is
        // posted.
        assertEquals(Arrays.asList("ending", false), Arrays.asList(status.get("currentSlot"), status.get("currentHandled")));
        assertNull(reminder());
        // Tracking already runs for this shop: no reminder, the slot counts as handled.
        context.getSharedPreferences("renvalia_tracking", 0).edit().putBoolean("active", true).putString("shop_id", "s1").commit();
        status = setSchedule(schedule(true, "open", minute - 30, minute + 60), "s1");
        assertEquals(Arrays.asList("open", true), Arrays.asList(status.get("currentSlot"), status.get("currentHandled")));
        assertNull(reminder());
        // Tracking is turned off again so it does not count the remaining slots as handled.
        context.getSharedPreferences("renvalia_tracking", 0).edit().putBoolean("active", false).commit();
        // Reminders off, a schedule of another shop, or slots that make no sense (weekday 9, an
        // end before the start, longer than a day): nothing is due and no alarm stays.
        for (String[] bad : new String[][]{{schedule(false, "off", minute - 30, minute + 60), "s1"},
                {schedule(true, "other", minute - 30, minute + 60), "s2"},
                {"{\"on\":true,\"slots\":[{\"id\":\"w\",\"d\":[9],\"s\":600,\"e\":700},{\"id\":\"e\",\"d\":[1],\"s\":700,"
                        + "\"e\":600},{\"id\":\"l\",\"d\":[1],\"s\":600,\"e\":2100}]}", "s1"}}) {
            // The three bad slots are weekday 9, 700 to 600 (end before start), and 600 to 2100,
            // which is 1500 minutes, more than the 1440 in a day. In each case no slot is current
            // and no next start or wake time exists.
            status = setSchedule(bad[0], bad[1]);
            assertEquals(Arrays.asList(null, null, null), Arrays.asList(status.get("currentSlot"), status.get("nextAt"),
                    status.get("wakeAt")));
            // A rejected schedule also cancels the wake alarm armed by the earlier valid schedule.
            assertNull(wakeAlarm());
        }
        assertNull(reminder());
        // debugCheckNow runs the check only in a debug build.
        assertEquals(Boolean.TRUE, app.call("renvalia/schedule", "debugCheckNow", null).value);
        // Clearing the flag on the same app instance changes the answer, so the build check is
        // made on each call.
        context.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals(Boolean.FALSE, app.call("renvalia/schedule", "debugCheckNow", null).value);
    }

    @Test
    public void slotsRunPastMidnightAndSkipDaysOff() {
        // UTC keeps wall-clock time and instants in step for the first cases.
        ZoneId zone = ZoneOffset.UTC;
        // Mondays 22:00 to 02:00; 2026-12-14 is a Monday.
        ScheduleSlot late = new ScheduleSlot("late", new HashSet<>(Collections.singletonList(1)), 1320, 1560);
        ShopSchedule schedule = new ShopSchedule(true, Collections.singletonList(late), Collections.emptySet());
        long tuesday1am = ZonedDateTime.of(2026, 12, 15, 1, 0, 0, 0, zone).toInstant().toEpochMilli();
        // At 01:00 on Tuesday the slot that began on Monday is current. Its key is the start date,
        // a slash and the id, and it ends one hour later, at 02:00.
        SlotOccurrence current = Utf8Validator.findCurrentSlot(schedule, tuesday1am, zone);
        assertEquals(Arrays.asList("2026-12-14/late", tuesday1am + 3600000L), Arrays.asList(current.key(), current.endAt));
        long tuesday3am = tuesday1am + 2 * 3600000L;
        // By 03:00 the slot has ended, and the next one starts on the following Monday, seven days
        // later.
        assertNull(Utf8Validator.findCurrentSlot(schedule, tuesday3am, zone));
        assertEquals("2026-12-21", Utf8Validator.findNextSlot(schedule, tuesday3am, zone).date);
        // A day off stops the slot that starts on it, also past its midnight.
        ShopSchedule off = new ShopSchedule(true, Collections.singletonList(late),
                new HashSet<>(Arrays.asList("2026-12-14", "2026-12-21")));
        // With the start Monday off, even the hours past midnight into Tuesday are not current.
        // Because both listed Mondays are off, the next start moves to the Monday after them.
        assertNull(Utf8Validator.findCurrentSlot(off, tuesday1am, zone));
        assertEquals("2026-12-28", Utf8Validator.findNextSlot(off, tuesday3am, zone).date);
        // Minutes count on the local clock: 10:00 stays 10:00 on the day clocks go forward.
        ZoneId berlin = ZoneId.of("Europe/Berlin");
        // Weekday 7 is Sunday, and minutes 600 to 720 are 10:00 to 12:00 local time.
        ScheduleSlot sunday = new ScheduleSlot("sun", new HashSet<>(Collections.singletonList(7)), 600, 720);
        long saturday = ZonedDateTime.of(2026, 3, 28, 12, 0, 0, 0, berlin).toInstant().toEpochMilli();
        // The expected start is built as 10:00 local time on the day the clocks go forward. Adding
        // 600 minutes as a duration from midnight would land an hour off, so the minutes must be
        // applied as a wall-clock time.
        assertEquals(ZonedDateTime.of(2026, 3, 29, 10, 0, 0, 0, berlin).toInstant().toEpochMilli(), Utf8Validator.findNextSlot(
                new ShopSchedule(true, Collections.singletonList(sunday), Collections.emptySet()), saturday, berlin).startAt);
    }
}
