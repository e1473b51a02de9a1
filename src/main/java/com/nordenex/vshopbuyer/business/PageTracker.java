/*
 * Records usage in static maps guarded by the class lock. onPageStart counts a visit and stamps a
 * start time, onPageEnd adds the time elapsed since that stamp, trackEvent counts events, and the
 * activity hooks keep the simple name of the resumed activity. flush logs all of it and clears
 * every map, so each set of counts covers the time since the previous flush.
 */
package com.nordenex.vshopbuyer.business;

import android.app.Activity;
import android.os.SystemClock;

import com.nordenex.vshopbuyer.Library.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * In-app analytics recorder: logs activity and page visits and the events tracked at login, and
 * counts them in memory (visits and time per page, occurrences per event) until flush.
 */
public class PageTracker {
    private static final Map<String, Integer> pageVisits = new HashMap<>();
    private static final Map<String, Long> pageTimes = new HashMap<>();
    /**
     * Open page starts in elapsedRealtime milliseconds, keyed by page name; an entry lives from
     * onPageStart until the matching onPageEnd.
     */
    private static final Map<String, Long> pageStarts = new HashMap<>();
    private static final Map<String, Integer> events = new HashMap<>();
    private static String currentActivity;

    public static synchronized void onActivityResume(Activity activity) {
        currentActivity = activity.getClass().getSimpleName();
        Logger.logDebug("PageTracker resume " + currentActivity);
    }

    public static synchronized void onActivityPause(Activity activity) {
        Logger.logDebug("PageTracker pause " + activity.getClass().getSimpleName());
        // Pausing clears the name, so a flush between a pause and the next resume logs null for
        // the activity.
        currentActivity = null;
    }

    public static synchronized void onPageStart(String page) {
        Integer count = pageVisits.get(page);
        pageVisits.put(page, count == null ? 1 : count + 1);
        // A second start of the same page before its end replaces the stamp, so time is counted
        // only from the latest start.
        pageStarts.put(page, SystemClock.elapsedRealtime());
        Logger.logDebug("PageTracker page start " + page);
    }

    public static synchronized void onPageEnd(String page) {
        // remove makes each start count only once; an end with no matching start adds no time but
        // is still logged.
        Long start = pageStarts.remove(page);
        if (start != null) {
            Long total = pageTimes.get(page);
            // Example: a start at 10000 ms and an end at 12500 ms add 2500 ms to the page's total.
            pageTimes.put(page, (total == null ? 0 : total) + SystemClock.elapsedRealtime() - start);
        }
        Logger.logDebug("PageTracker page end " + page);
    }

    public static synchronized void trackEvent(String event) {
        Integer count = events.get(event);
        events.put(event, count == null ? 1 : count + 1);
        Logger.logDebug("PageTracker event " + event);
    }

    /**
     * Logs what was recorded and starts over (called at logout).
     */
    public static synchronized void flush() {
        Logger.logDebug("PageTracker flush visits=" + pageVisits + " timesMs=" + pageTimes + " events=" + events
                + " activity=" + currentActivity);
        pageVisits.clear();
        pageTimes.clear();
        // Open starts are dropped as well, so a page still showing at flush gets no time for that
        // visit when it ends.
        pageStarts.clear();
        events.clear();
    }
}
