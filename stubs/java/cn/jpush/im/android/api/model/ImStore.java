/*
 * Stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: the in-memory IM
 * server behind JMessageClient, ContactManager and the model classes. Not part of JMessage's API.
 * It holds the accounts (user name, password, nickname, avatar file), their friends and note names,
 * friend invitations, and each account's single conversations with their messages and unread
 * counts, for the life of the JVM. The logged-in account ("session") belongs to the process:
 * JMessageClient.init starts without one. Answers to callbacks arrive on the main thread, as the
 * SDK delivers them. Tests fill it through ImServer.
 */
package cn.jpush.im.android.api.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

public final class ImStore {

    public static final int OK = 0;
    public static final int ERR_NOT_LOGGED_IN = 871300;
    public static final int ERR_INVALID_ARGUMENT = 871301;
    public static final int ERR_LOGIN_USER_NOT_EXIST = 801003;
    public static final int ERR_WRONG_PASSWORD = 801004;
    public static final int ERR_USER_EXISTS = 898001;
    public static final int ERR_USER_NOT_EXIST = 898002;
    public static final int ERR_NOT_FRIENDS = 805002;
    public static final int ERR_ALREADY_FRIENDS = 805003;
    public static final int ERR_NO_AVATAR = 871311;

    static final Object LOCK = new Object();

    private static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
    private static String appKey = "";
    private static String session;
    private static long lastTime;

    private static final class Account {
        final String userName;
        final String password;
        String nickname = "";
        String avatarPath;
        final Set<String> friends = new LinkedHashSet<>();
        final Map<String, String> noteNames = new HashMap<>();
        /** user name of the one who asked -> the reason given */
        final Map<String, String> invitations = new LinkedHashMap<>();
        final Map<String, Conversation> conversations = new LinkedHashMap<>();

        Account(String userName, String password) {
            this.userName = userName;
            this.password = password;
        }
    }

    private ImStore() {
    }

    /** A new process: the given app key, nobody logged in. */
    public static void startProcess(String key) {
        synchronized (LOCK) {
            appKey = key == null ? "" : key;
            session = null;
        }
    }

    /** Forgets every account and conversation, and the login. */
    public static void reset() {
        synchronized (LOCK) {
            ACCOUNTS.clear();
            session = null;
        }
    }

    public static String appKey() {
        synchronized (LOCK) {
            return appKey;
        }
    }

    /** Runs a callback's answer on the main thread. */
    public static void answer(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static long now() {
        // strictly increasing, so messages made in the same millisecond keep their order
        long t = System.currentTimeMillis();
        lastTime = t > lastTime ? t : lastTime + 1;
        return lastTime;
    }

    // ---- accounts and login

    public static int register(String userName, String password) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            return ERR_INVALID_ARGUMENT;
        }
        synchronized (LOCK) {
            if (ACCOUNTS.containsKey(userName)) {
                return ERR_USER_EXISTS;
            }
            ACCOUNTS.put(userName, new Account(userName, password));
            return OK;
        }
    }

    public static void setNickname(String userName, String nickname) {
        synchronized (LOCK) {
            Account a = ACCOUNTS.get(userName);
            if (a != null) {
                a.nickname = nickname == null ? "" : nickname;
            }
        }
    }

    public static int login(String userName, String password) {
        synchronized (LOCK) {
            Account a = ACCOUNTS.get(userName);
            if (a == null) {
                return ERR_LOGIN_USER_NOT_EXIST;
            }
            if (!a.password.equals(password)) {
                return ERR_WRONG_PASSWORD;
            }
            session = userName;
            return OK;
        }
    }

    public static void logout() {
        synchronized (LOCK) {
            session = null;
        }
    }

    private static Account me() {
        return session == null ? null : ACCOUNTS.get(session);
    }

    /** The logged-in user, or null. */
    public static UserInfo myInfo() {
        synchronized (LOCK) {
            return session == null ? null : userInfo(session);
        }
    }

    /** The user as the logged-in user sees it (note name, friendship), or null if unknown. */
    public static UserInfo userInfo(String userName) {
        synchronized (LOCK) {
            Account a = userName == null ? null : ACCOUNTS.get(userName);
            if (a == null) {
                return null;
            }
            Account me = me();
            String note = me == null ? null : me.noteNames.get(userName);
            boolean friend = me != null && me.friends.contains(userName);
            return new UserInfo(a.userName, appKey, a.nickname, note == null ? "" : note, a.avatarPath, friend);
        }
    }

    public static int updateNickname(UserInfo info) {
        synchronized (LOCK) {
            Account me = me();
            if (me == null) {
                return ERR_NOT_LOGGED_IN;
            }
            if (info == null || !me.userName.equals(info.getUserName())) {
                return ERR_INVALID_ARGUMENT;
            }
            me.nickname = info.getNickname() == null ? "" : info.getNickname();
            return OK;
        }
    }

    public static int updateAvatar(File file) {
        synchronized (LOCK) {
            Account me = me();
            if (me == null) {
                return ERR_NOT_LOGGED_IN;
            }
            if (file == null || !file.isFile()) {
                return ERR_INVALID_ARGUMENT;
            }
            me.avatarPath = file.getAbsolutePath();
            return OK;
        }
    }

    // ---- friends

    static int updateNoteName(String userName, String noteName) {
        synchronized (LOCK) {
            Account me = me();
            if (me == null) {
                return ERR_NOT_LOGGED_IN;
            }
            if (!me.friends.contains(userName)) {
                return ERR_NOT_FRIENDS;
            }
            me.noteNames.put(userName, noteName == null ? "" : noteName);
            return OK;
        }
    }

    static int removeFriend(String userName) {
        synchronized (LOCK) {
            Account me = me();
            if (me == null) {
                return ERR_NOT_LOGGED_IN;
            }
            if (!me.friends.remove(userName)) {
                return ERR_NOT_FRIENDS;
            }
            me.noteNames.remove(userName);
            Account other = ACCOUNTS.get(userName);
            if (other != null) {
                other.friends.remove(me.userName);
                other.noteNames.remove(me.userName);
            }
            return OK;
        }
    }

    public static void addFriends(String a, String b) {
        synchronized (LOCK) {
            Account x = ACCOUNTS.get(a);
            Account y = ACCOUNTS.get(b);
            if (x == null || y == null || x == y) {
                throw new IllegalArgumentException("unknown user or same user: " + a + ", " + b);
            }
            x.friends.add(b);
            y.friends.add(a);
            x.invitations.remove(b);
            y.invitations.remove(a);
        }
    }

    /** The user names of an account's friends (none for an unknown account), as the app's backend asks for them. */
    public static List<String> friendsOf(String userName) {
        synchronized (LOCK) {
            Account a = ACCOUNTS.get(userName);
            return a == null ? new ArrayList<String>() : new ArrayList<>(a.friends);
        }
    }

    /** The logged-in user's friends, or null when nobody is logged in. */
    public static List<UserInfo> friends() {
        synchronized (LOCK) {
            Account me = me();
            if (me == null) {
                return null;
            }
            List<UserInfo> list = new ArrayList<>();
            for (String name : me.friends) {
                UserInfo info = userInfo(name);
                if (info != null) {
                    list.add(info);
                }
            }
            return list;
        }
    }

    public static int invite(String userName, String targetAppKey, String reason) {
        synchronized (LOCK) {
            Account me = me();
            if (me == null) {
                return ERR_NOT_LOGGED_IN;
            }
            Account target = userName == null ? null : ACCOUNTS.get(userName);
            if (target == null || target == me || !sameAppKey(targetAppKey)) {
                return ERR_USER_NOT_EXIST;
            }
            if (me.friends.contains(userName)) {
                return ERR_ALREADY_FRIENDS;
            }
            target.invitations.put(me.userName, reason == null ? "" : reason);
            return OK;
        }
    }

    public static Map<String, String> invitationsTo(String userName) {
        synchronized (LOCK) {
            Account a = ACCOUNTS.get(userName);
            return a == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<>(a.invitations);
        }
    }

    public static boolean sameAppKey(String key) {
        return TextUtils.isEmpty(key) || key.equals(appKey);
    }

    // ---- conversations and messages

    /** The logged-in user's conversation with userName, or null. */
    public static Conversation conversation(String userName) {
        synchronized (LOCK) {
            Account me = me();
            return me == null || userName == null ? null : me.conversations.get(userName);
        }
    }

    static Conversation createConversation(String userName) {
        synchronized (LOCK) {
            Account me = me();
            if (me == null || userName == null || !ACCOUNTS.containsKey(userName)) {
                return null;
            }
            return conversationOf(me, userName);
        }
    }

    private static Conversation conversationOf(Account owner, String target) {
        Conversation c = owner.conversations.get(target);
        if (c == null) {
            c = new Conversation(owner.userName, target, now());
            owner.conversations.put(target, c);
        }
        return c;
    }

    /** The logged-in user's conversations, latest activity first; empty when logged out. */
    public static List<Conversation> conversations() {
        synchronized (LOCK) {
            Account me = me();
            List<Conversation> list = new ArrayList<>();
            if (me != null) {
                list.addAll(me.conversations.values());
            }
            Collections.sort(list, new Comparator<Conversation>() {
                @Override
                public int compare(Conversation a, Conversation b) {
                    long x = a.getLastMsgDate();
                    long y = b.getLastMsgDate();
                    return x < y ? 1 : x > y ? -1 : 0;
                }
            });
            return list;
        }
    }

    static Message newMessage(Conversation conv, String from, MessageContent content, MessageDirect direct) {
        return new Message(conv, from, content, direct, now());
    }

    /**
     * Delivers a message the logged-in user created in one of their conversations to the other
     * side's conversation, then answers the message's send callback on the main thread.
     */
    public static void send(final Message msg) {
        final int status = sendStatus(msg);
        final BasicCallback callback = msg == null ? null : msg.onSendComplete;
        if (callback != null) {
            answer(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(status, status == OK ? "Success" : "send failed: " + status);
                }
            });
        }
    }

    private static int sendStatus(Message msg) {
        synchronized (LOCK) {
            Account me = me();
            if (me == null) {
                return ERR_NOT_LOGGED_IN;
            }
            if (msg == null || msg.getDirect() != MessageDirect.send || msg.sent
                    || !me.userName.equals(msg.conversation.owner)) {
                return ERR_INVALID_ARGUMENT;
            }
            Account target = ACCOUNTS.get(msg.conversation.target);
            if (target == null) {
                return ERR_USER_NOT_EXIST;
            }
            Conversation theirs = conversationOf(target, me.userName);
            theirs.add(newMessage(theirs, me.userName, msg.getContent(), MessageDirect.receive), true);
            msg.sent = true;
            return OK;
        }
    }

    /**
     * The user "from" sends a message to "to" from another device: it lands in both accounts'
     * conversations (unread for "to"); a MessageEvent goes to the receivers when "to" is the
     * logged-in user. Returns the message as "to" holds it.
     */
    public static Message deliver(String from, String to, MessageContent content) {
        Message received;
        boolean toSession;
        synchronized (LOCK) {
            Account sender = ACCOUNTS.get(from);
            Account receiver = ACCOUNTS.get(to);
            if (sender == null || receiver == null || sender == receiver) {
                throw new IllegalArgumentException("unknown user or same user: " + from + ", " + to);
            }
            Conversation mine = conversationOf(sender, to);
            Message sent = newMessage(mine, from, content, MessageDirect.send);
            sent.sent = true;
            mine.add(sent, false);
            Conversation theirs = conversationOf(receiver, from);
            received = newMessage(theirs, from, content, MessageDirect.receive);
            theirs.add(received, true);
            toSession = to.equals(session);
        }
        if (toSession) {
            EventBus.getDefault().post(new MessageEvent(received));
        }
        return received;
    }

    public static boolean isSession(String userName) {
        synchronized (LOCK) {
            return userName != null && userName.equals(session);
        }
    }
}
