package com.welrovan.auto.wallpaper.room.converter;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a source's commands as a JSON array of strings.
 */
public class UserCommandTypeConverter {
    public static String fromUserCommands(List<String> commands) {
        return commands == null ? null : new JSONArray(commands).toString();
    }

    public static List<String> toUserCommands(String value) {
        List<String> commands = new ArrayList<>();
        if (value == null) {
            return commands;
        }
        try {
            JSONArray array = new JSONArray(value);
            for (int i = 0; i < array.length(); i++) {
                commands.add(array.getString(i));
            }
        } catch (JSONException e) {
            // an unreadable column reads as no commands
        }
        return commands;
    }
}
