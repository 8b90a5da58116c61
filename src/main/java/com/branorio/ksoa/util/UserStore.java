/*
 * Keeps one User per application context. The constructor copies every public, non-static String
 * field of User from the "user" preferences by reflection, then sets version from NetworkUtils.
 * saveUser writes the same fields back through the static instance, so getInstance must have run
 * first. Every caller of getUser shares and changes the same object until the store is rebuilt.
 */
package com.branorio.ksoa.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.branorio.ksoa.model.User;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the one User of the app, with its text fields saved in the app's preferences so that the
 * login, the server address and the leave role survive a restart. Every screen gets the same User
 * object; saveUser writes it back.
 */
public class UserStore {
    private static UserStore instance;

    private final Context context;
    private final SharedPreferences preferences;
    private final User user = new User();

    private UserStore(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        for (Field field : textFields()) {
            // Only keys already stored are copied, so a field with no saved value keeps what
            // User's constructor gave it.
            if (preferences.contains(field.getName())) {
                set(field, preferences.getString(field.getName(), null));
            }
        }
        // Set after the loop, so version always comes from NetworkUtils and never from anything
        // read above.
        user.version = NetworkUtils.getVersionName(context);
    }

    public static synchronized UserStore getInstance(Context context) {
        // A different application context replaces the store and with it the shared User, so a
        // User taken from the old store is no longer the one getUser returns.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new UserStore(context.getApplicationContext());
        }
        return instance;
    }

    public User getUser() {
        return user;
    }

    public static synchronized void saveUser(User user) {
        SharedPreferences.Editor editor = instance.preferences.edit();
        for (Field field : textFields()) {
            try {
                // The cast holds because textFields keeps only String fields.
                editor.putString(field.getName(), (String) field.get(user));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // apply writes to disk in the background, but these preferences return the new values at
        // once.
        editor.apply();
    }

    private void set(Field field, String value) {
        try {
            field.set(user, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> textFields() {
        List<Field> fields = new ArrayList<>();
        for (Field field : User.class.getFields()) {
            // Static String constants are left out, so only per-user values are stored. getFields
            // already limits this to public fields, inherited ones included.
            if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers())) {
                fields.add(field);
            }
        }
        return fields;
    }
}
