/*
 * Runs one chat vote at a time about a chosen player. start records the subject, the server and a
 * deadline 15 seconds ahead, then sends title packets and a hint to every online player. onChat
 * counts the first yes or no from each player other than the subject and confirms it through
 * MessageQueue. tick runs on each server tick and calls finish once the deadline has passed.
 * finish gives the subject one of two effect pairs if they are still online, announces the result
 * to everyone and resets. All state lives in the single INSTANCE.
 */
package org.calmerex;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_11719;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.server.MinecraftServer;

/**
 * Голосование игроков в чате («да» / «нет») за эффекты для выбранного игрока.
 */
public class VoteManager {

    /**
     * The single shared instance. The server tick handler and the chat filter both reach the same
     * vote through it.
     */
    public static final VoteManager INSTANCE = new VoteManager();

    /**
     * A null value means no vote is running. Both isActive and tick check this field first.
     */
    private UUID    activeSubject = null;
    private MinecraftServer activeServer = null;
    private long    endTime  = 0;
    private int     votesYes = 0;
    private int     votesNo  = 0;
    /**
     * Maps each voter's UUID to their choice. Only the presence of a key is read back, and it is
     * used to reject a second vote.
     */
    private final Map<UUID, Boolean> voted = new HashMap<>();

    private static final long VOTE_DURATION_MS = 15_000L;

    private VoteManager() {}

    public boolean isActive() {
        // Turns false as soon as the deadline passes, even if tick has not yet called finish, so
        // late chat is no longer counted as a vote.
        return activeSubject != null && System.currentTimeMillis() < endTime;
    }

    /**
     * Запускает голосование.
     * Счётчик стартует сейчас.
     * Все игроки видят заголовок и получают хинт.
     */
    public boolean start(class_3222 subject, MinecraftServer server) {
        // Only one vote can run at a time. A second start returns false and leaves the running
        // vote unchanged.
        if (isActive()) return false;

        activeSubject = subject.method_5667();
        activeServer  = server;
        // For example, a start at t ms sets the deadline to t + 15000.
        endTime       = System.currentTimeMillis() + VOTE_DURATION_MS;
        votesYes      = 0;
        votesNo       = 0;
        // Clears the previous round's voters so that everyone may vote again.
        voted.clear();

        class_5905 timesPkt = new class_5905(10, 70, 20);
        class_5904 titlePkt = new class_5904(styledComponent("msg.calmerex.vote.title"));
        class_5903 subPkt   = new class_5903(styledComponentWith(
                "msg.calmerex.vote.subtitle", subject.method_5476()));

        for (class_3222 p : server.method_3760().method_14571()) {
            p.field_13987.method_14364(timesPkt);
            p.field_13987.method_14364(titlePkt);
            p.field_13987.method_14364(subPkt);
        }

        // Хинт — всем игрокам
        for (class_3222 p : server.method_3760().method_14571()) {
            MessageQueue.INSTANCE.enqueue(p.method_5667(),
                    "msg.calmerex.vote.hint", 1.0f);
        }
        return true;
    }

    public boolean onChat(class_3222 player, String message) {
        if (!isActive()) return false;
        // The subject cannot vote on themselves. Returning false lets the message through as
        // ordinary chat.
        if (player.method_5667().equals(activeSubject)) return false;
        // Duplicate votes are rejected, so the first vote stands.
        if (voted.containsKey(player.method_5667())) return false;

        // Trimming and lowercasing mean that " YES " or "Да" counts the same as "yes" or "да".
        String msg = message.trim().toLowerCase();
        boolean yes = msg.equals("да")  || msg.equals("yes");
        boolean no  = msg.equals("нет") || msg.equals("no");
        // Any other text returns false and stays ordinary chat.
        if (!yes && !no) return false;

        voted.put(player.method_5667(), yes);
        if (yes) votesYes++; else votesNo++;

        MessageQueue.INSTANCE.enqueue(player.method_5667(),
                yes ? "msg.calmerex.vote.voted_yes"
                        : "msg.calmerex.vote.voted_no",
                1.3f);
        // A true result makes the chat filter suppress the message, so a vote is never broadcast.
        return true;
    }

    public void tick() {
        if (activeSubject == null) return;
        if (System.currentTimeMillis() < endTime) return;
        finish();
    }

    /**
     * Is reached only from tick after the deadline. It always ends in reset, which frees the
     * manager for the next start.
     */
    private void finish() {
        if (activeServer == null) { reset(); return; }

        // Looks the subject up by UUID. If the subject is offline, the effects are skipped but the
        // result is still announced.
        class_3222 subject = activeServer.method_3760().method_14602(activeSubject);
        // Ties count as positive. For example, with nobody voting, 0 yes against 0 no gives
        // positive.
        boolean positive = votesYes >= votesNo;

        if (subject != null) {
            if (positive) {
                subject.method_6092(new class_1293(class_1294.field_18980, 1200, 0));
                subject.method_6092(new class_1293(class_1294.field_5926,   1200, 2));
            } else {
                subject.method_6092(new class_1293(class_1294.field_16595, 1200, 0));
                subject.method_6092(new class_1293(class_1294.field_5908,   600,  1));
            }
        }

        String resultKey = positive
                ? "msg.calmerex.vote.result_yes"
                : "msg.calmerex.vote.result_no";
        float pitch = positive ? 1.2f : 0.7f;

        for (class_3222 p : activeServer.method_3760().method_14571())
            MessageQueue.INSTANCE.enqueue(p.method_5667(), resultKey, pitch);

        // Clearing activeSubject here is what lets tick stop calling finish and lets start accept
        // a new vote.
        reset();
    }

    private void reset() {
        activeSubject = null;
        activeServer  = null;
        endTime       = 0;
        votesYes      = 0;
        votesNo       = 0;
        voted.clear();
    }

    /**
     * Both helpers apply the same style built from "calmerex" and "narrator_font".
     * styledComponentWith passes arg as the single argument, so keep the two in step.
     */
    static class_2561 styledComponent(String key) {
        return class_2561.method_43471(key).method_27694(s -> s.method_27704(
                new class_11719.class_11721(
                        class_2960.method_60655("calmerex", "narrator_font"))));
    }

    static class_2561 styledComponentWith(String key,
                                          class_2561 arg) {
        return class_2561.method_43469(key, arg).method_27694(s -> s.method_27704(
                new class_11719.class_11721(
                        class_2960.method_60655("calmerex", "narrator_font"))));
    }
}
