// Stand-in for MiPush (com.xiaomi.mipush.sdk, not served): its client. Nothing is remote: registering gives a
// local registration id (kept in the app's preferences), aliases and accounts are kept in
// memory, and each command's result reaches the app's PushMessageReceiver as a broadcast to its
// own package, as the real service delivers it.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_UNSET_ALIAS = "unset-alias";
    public static final String COMMAND_SET_ACCOUNT = "set-account";
    public static final String COMMAND_UNSET_ACCOUNT = "unset-account";
    public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
    public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscibe-topic";
    public static final String COMMAND_SET_ACCEPT_TIME = "accept-time";

    private static final Set<String> ALIASES = Collections.synchronizedSet(new LinkedHashSet<String>());
    private static final Set<String> ACCOUNTS = Collections.synchronizedSet(new LinkedHashSet<String>());

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
        String regId = prefs.getString("regId", null);
        if (regId == null) {
            // The registration id is a random UUID with its hyphens removed, made on the first
            // call and read back from the app's preferences after that; the real MiPush gets it
            // from its push service.
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("regId", regId).apply();
        }
        deliver(context, COMMAND_REGISTER, regId);
    }

    public static void setAlias(Context context, String alias, String category) {
        ALIASES.add(alias);
        deliver(context, COMMAND_SET_ALIAS, alias);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        ALIASES.remove(alias);
        deliver(context, COMMAND_UNSET_ALIAS, alias);
    }

    public static List<String> getAllAlias(Context context) {
        synchronized (ALIASES) {
            return new ArrayList<>(ALIASES);
        }
    }

    public static void setUserAccount(Context context, String account, String category) {
        ACCOUNTS.add(account);
        deliver(context, COMMAND_SET_ACCOUNT, account);
    }

    public static void unsetUserAccount(Context context, String account, String category) {
        ACCOUNTS.remove(account);
        deliver(context, COMMAND_UNSET_ACCOUNT, account);
    }

    public static List<String> getAllUserAccount(Context context) {
        synchronized (ACCOUNTS) {
            return new ArrayList<>(ACCOUNTS);
        }
    }

    private static void deliver(Context context, String command, String argument) {
        Logger.log("command " + command);
        List<String> arguments = new ArrayList<>();
        arguments.add(argument);
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        // Every command result here carries result code 0, meaning success, while the real service
        // can report failure codes.
        intent.putExtra(PushMessageReceiver.EXTRA_COMMAND, new MiPushCommandMessage(command, arguments, 0L));
        context.sendBroadcast(intent);
    }
}
