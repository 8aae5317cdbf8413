/*
 * Schedule lookups turn a ShopSchedule into concrete SlotOccurrences through occurrenceOn, then
 * scan days around now. findCurrentSlot looks at yesterday and today, and findNextSlot walks
 * forward a day at a time. Times are epoch milliseconds resolved in the given zone. The other
 * static helpers stand on their own.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;

/**
 * The opening schedule's slot arithmetic (which occurrence runs now, which starts next, minutes as
 * "HH:mm"), plus library helpers merged under the same name: the coroutine last-resort
 * exception path, the AEAD configuration's keyset wrap and protobuf's UTF-8 trailing-byte test.
 */
public class Utf8Validator {
    /**
     * The occurrence running at now (start <= now < end), or null. An occurrence belongs to the date
     * it starts on, so a slot that runs past midnight is looked up from yesterday as well. Dates in
     * the schedule's off list have no occurrences, and a schedule that is off has none at all.
     */
    public static SlotOccurrence findCurrentSlot(ShopSchedule schedule, long now, ZoneId zone) {
        if (schedule == null || !schedule.enabled) {
            return null;
        }
        // The local date of now in zone. For example, 23:30 UTC is already the next day at UTC+7.
        LocalDate today = ZonedDateTime.ofInstant(java.time.Instant.ofEpochMilli(now), zone).toLocalDate();
        SlotOccurrence found = null;
        // back 1 is yesterday and back 0 is today. A slot with startMinute 1320 and endMinute 1560
        // that began at 22:00 yesterday is therefore still found at 01:00 today.
        for (int back = 1; back >= 0; back--) {
            LocalDate date = today.minusDays(back);
            for (Object item : schedule.slots) {
                SlotOccurrence occurrence = occurrenceOn(schedule, (ScheduleSlot) item, date, zone);
                // The end is exclusive, so at exactly endAt the slot is over.
                if (occurrence != null && occurrence.startAt <= now && now < occurrence.endAt) {
                    // The latest start wins when two occurrences overlap.
                    if (found == null || occurrence.startAt > found.startAt) {
                        found = occurrence;
                    }
                }
            }
        }
        return found;
    }

    /**
     * The first occurrence that starts after now, or null when none starts within a year (no slot,
     * every day off, or the schedule off).
     */
    public static SlotOccurrence findNextSlot(ShopSchedule schedule, long now, ZoneId zone) {
        // With no slots, this returns at once instead of scanning 367 days for nothing.
        if (schedule == null || !schedule.enabled || schedule.slots.isEmpty()) {
            return null;
        }
        LocalDate today = ZonedDateTime.ofInstant(java.time.Instant.ofEpochMilli(now), zone).toLocalDate();
        // Days 0 through 366 are 367 dates, enough to reach a slot on one weekday even after a
        // long run of off dates.
        for (int ahead = 0; ahead <= 366; ahead++) {
            LocalDate date = today.plusDays(ahead);
            SlotOccurrence found = null;
            for (Object item : schedule.slots) {
                SlotOccurrence occurrence = occurrenceOn(schedule, (ScheduleSlot) item, date, zone);
                // Only starts strictly after now count, so a slot starting this very millisecond
                // is current, not next.
                if (occurrence != null && occurrence.startAt > now
                        && (found == null || occurrence.startAt < found.startAt)) {
                    found = occurrence;
                }
            }
            // Days are tried in order, so the earliest day with a later start wins; within that
            // day, the smallest start wins.
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The slot's run on date, or null when the slot does not run that weekday or the date is off. */
    public static SlotOccurrence occurrenceOn(ShopSchedule schedule, ScheduleSlot slot, LocalDate date, ZoneId zone) {
        // The ISO yyyy-MM-dd text, the form offDates is checked in and the occurrence is labelled
        // with.
        String day = date.toString();
        // getValue numbers Monday 1 to Sunday 7, so slot.days must hold those numbers.
        if (!slot.days.contains(date.getDayOfWeek().getValue()) || schedule.offDates.contains(day)) {
            return null;
        }
        // Minutes count on the local clock, so a slot keeps its hour on a day the clocks change.
        long startAt = date.atStartOfDay().plusMinutes(slot.startMinute).atZone(zone).toInstant().toEpochMilli();
        // An endMinute beyond 1440 lands on the following day; for example, 1560 is 02:00 after
        // date.
        long endAt = date.atStartOfDay().plusMinutes(slot.endMinute).atZone(zone).toInstant().toEpochMilli();
        return new SlotOccurrence(slot, day, startAt, endAt);
    }

    /** Minutes from midnight as "HH:mm"; an end past midnight wraps, so 1560 gives "02:00". */
    public static String formatMinutes(int minutes) {
        // Adding 1440 before the second modulo brings negatives into range. For example, -60 gives
        // 1380, which prints as "23:00".
        int inDay = ((minutes % 1440) + 1440) % 1440;
        // Locale.ROOT keeps the digits ASCII, whatever the device locale.
        return String.format(java.util.Locale.ROOT, "%02d:%02d", inDay / 60, inDay % 60);
    }

    /**
     * The coroutine exception path when no handler in the context took the exception: the current
     * thread's uncaught-exception handler gets it.
     */
    public static void handleUncaughtException(TaskContext context, Throwable exception) {
        Thread thread = Thread.currentThread();
        // getUncaughtExceptionHandler falls back to the thread's group, so it is null only for a
        // thread that has ended.
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, exception);
        }
    }

    /** The AEAD of a keyset, through the AEAD wrapper. */
    public static AeadPrimitive createAead(TaskSupplier keyset, AeadSetWrapper wrapper) throws GeneralSecurityException {
        return wrapper.wrap(keyset);
    }

    /** protobuf's UTF-8 decoding: true unless the byte is a continuation byte (10xxxxxx). */
    public static boolean isNotTrailingByte(byte b) {
        // Java bytes are signed. 0xBF casts to -65, and continuation bytes 0x80 to 0xBF are -128
        // to -65, so anything above -65 is an ASCII or lead byte.
        return b > (byte) 0xBF;
    }
}
