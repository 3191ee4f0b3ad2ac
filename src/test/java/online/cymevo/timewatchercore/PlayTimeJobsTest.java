/*
 * Checks how the mod counts play time against a daily limit, warns, kicks and saves, and how the
 * client HUD follows the server's remaining seconds. Every 20 ticks are one second of play, and a
 * render line prints the host's marker and then whatever the HUD draws, so an empty frame is the
 * marker alone.
 */
package online.cymevo.timewatchercore;

import static online.cymevo.timewatchercore.StartRun.count;
import static online.cymevo.timewatchercore.StartRun.gameDir;
import static online.cymevo.timewatchercore.StartRun.player;
import static online.cymevo.timewatchercore.StartRun.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * Jobs 8 to 10 and the rules they rest on; ticks move the time.
 */
class PlayTimeJobsTest {
    /**
     * Printed by the host before each render; two in a row mean the first frame drew nothing.
     */
    private static final String FRAME = "[frame] drawn:\n";

    @Test
    void playTimeIsCountedWarnedKickedAndSaved() throws Exception {
        Path dir = gameDir("playtime");
        // The short tag is 0h 1m 10s, 70 s, and tick 1400 plays exactly 70 s to reach it; the
        // second join is kicked again within a second, the day's time being spent.
        String out = run(dir, "tw tag create short 0 1 10", "join Alex", "tw player assign Alex short",
                "tw config kickMessage &cBye", "tick 1400", "join Alex", "tick 20");
        assertTrue(out.contains("[chat Alex] §a§l[!] §7Tu tiempo diario se ha reiniciado."), out);
        // One minute remains after 10 s played, and the warning must come just once.
        assertEquals(1, count(out, "[chat Alex] §4§l[!] §cQueda 1 minuto de conexión diaria."), out);
        assertTrue(out.contains("[disconnect Alex] §cBye\n[server] Alex joined the game\n[disconnect Alex] §cBye\n"), out);
        // Saved at game time 1200, the 60th second; not at the kick
        assertEquals(60, player(dir).get("dailyTime").getAsLong());
        assertEquals(60, player(dir).get("totalTime").getAsLong());
    }

    @Test
    void remainingSecondsFollowTheServer() throws Exception {
        String out = run(gameDir("sync"), "join Alex", "tw tag create t 1 0 0", "tw player assign Alex t",
                "tick 20", "render", "tick 20", "render");
        assertTrue(out.contains("00:59:59"), out);
        assertTrue(out.contains("00:59:58"), out);
    }

    @Test
    void hudIsDrawnUnlessHiddenOrWithoutPlayer() throws Exception {
        // The 2 s tag leaves 1 s after the first second; f1 hides the GUI so that render is empty,
        // the second f1 shows it again, and the next second kicks Alex.
        String out = run(gameDir("hud"), "join Alex", "tw tag create t 0 0 2", "tw player assign Alex t", "tick 20",
                "f1", "render", "f1", "render", "tick 20", "render");
        assertTrue(out.contains(FRAME + FRAME + "[frame] fill 6,6 to 98,22 color 88000000\n"
                + "[frame] text at 10,10 color FFFFFF with shadow: §8[ "), out);
        // Once kicked the client has no player, so the last render draws nothing.
        assertTrue(out.endsWith("[disconnect Alex] §eRegresa mañana.\n" + FRAME), out);
    }

    @Test
    void limitIsTheCustomOneElseTheGroups() throws Exception {
        // The zero tag gives no HUD; then the custom 10 minutes, not the tag's hour, sets the
        // limit; last, with the tag deleted, again nothing is drawn.
        String out = run(gameDir("limits"), "join Alex", "tw tag create zero 0 0 0", "tw tag create hour 1 0 0",
                "tw player assign Alex zero", "tick 20", "render",
                "tw player assign Alex hour", "tw player setLimit Alex 0 10 0", "tick 20", "render",
                "tw player assign Alex hour", "tw tag delete hour", "tick 20", "render");
        // 600 s less the 2 s played so far, the one under the zero tag included, is 598 s,
        // 00:09:58.
        assertTrue(out.contains("00:09:58"), out);
        assertEquals(1, count(out, "⌛"), out);
    }

    @Test
    void hiddenHudGetsMinusOneAndIsStillKicked() throws Exception {
        String out = run(gameDir("hidden"), "join Alex", "op Alex", "tw tag create t 0 0 3", "tw player assign Alex t",
                "/tw player toggleHUD", "tick 40", "render", "tick 20");
        // Between the daily reset message and the kick only an empty frame appears: with the HUD
        // toggled off nothing is drawn, yet the 3 s limit still kicks.
        assertTrue(out.contains("reiniciado.\n" + FRAME + "[disconnect Alex]"), out);
    }

    @Test
    void invalidTimeZoneFallsBackToUtc() throws Exception {
        Path dir = gameDir("zone");
        Files.createDirectories(dir.resolve("config/timewatcher"));
        // A zone id that does not exist.
        Files.writeString(dir.resolve("config/timewatcher/config.json"), "{\"serverTimeZone\": \"Nowhere/Here\"}");
        String out = run(dir, "join Alex", "tw tag create t 1 0 0", "tw player assign Alex t", "tick 40", "render");
        assertTrue(out.contains("00:59:58"), out);
        // The daily reset happens only once in the run.
        assertEquals(1, count(out, "reiniciado"), out);
    }

    @Test
    void colourChangesAt1800And300Seconds() throws Exception {
        // 0 30 1 is 1801 s: after 1 s, 1800 remain and the colour is still green; after 2 s, 1799
        // turn it yellow. 0 5 3 is 303 s: after 3 s played, 300 remain, still yellow, and at 299
        // it turns red.
        String out = run(gameDir("colour"), "join Alex", "tw tag create t 1 0 0", "tw player assign Alex t",
                "tw player setLimit Alex 0 30 1", "tick 20", "render", "tick 20", "render",
                "tw player setLimit Alex 0 5 3", "tick 20", "render", "tick 20", "render");
        assertTrue(out.contains("§a⌛ 00:30:00"), out);
        assertTrue(out.contains("§e⌛ 00:29:59"), out);
        assertTrue(out.contains("§e⌛ 00:05:00"), out);
        // Either red code is accepted at 299 s.
        assertTrue(out.contains("§c⌛ 00:04:59") || out.contains("§4⌛ 00:04:59"), out);
    }
}
