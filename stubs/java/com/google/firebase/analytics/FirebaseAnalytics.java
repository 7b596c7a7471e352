package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Firebase Analytics class FirebaseAnalytics, with no network: logged events are
 * kept in memory, in order, for a test to read through getLoggedEventsForTest.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final List<Pair<String, Bundle>> loggedEvents = Collections.synchronizedList(new ArrayList<>());

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        loggedEvents.add(new Pair<>(name, params));
    }

    /**
     * The events logged so far: name and parameters, oldest first.
     */
    public List<Pair<String, Bundle>> getLoggedEventsForTest() {
        return new ArrayList<>(loggedEvents);
    }

    public static class Param {
        public static final String ITEM_NAME = "item_name";
    }
}
