/*
 * Drives the mod's tw commands end to end: each test takes a fresh game directory, feeds
 * StartRun.run a script of host lines (console commands, slash lines from the joined client, join,
 * op, tick, render), then checks the printed output and the JSON files the mod leaves under
 * config/timewatcher. Lines without a leading slash run as the console at permission level 4, and
 * slash lines run as the first player to join, which is why some tests make Alex an operator
 * first. The restart test calls run twice on one directory, so the second process reads what the
 * first one saved.
 */
package online.cymevo.timewatchercore;

import static online.cymevo.timewatchercore.StartRun.count;
import static online.cymevo.timewatchercore.StartRun.gameDir;
import static online.cymevo.timewatchercore.StartRun.json;
import static online.cymevo.timewatchercore.StartRun.player;
import static online.cymevo.timewatchercore.StartRun.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * Jobs 1 to 7, each through the start as a user types its lines.
 */
class CommandJobsTest {

    @Test
    void loadRegistersCommandsChannelHudAndTicks() throws Exception {
        Path dir = gameDir("load");
        // Alex gets a 1h 0m 0s tag and then 20 ticks, one second, pass, so the frame shows 3600 -
        // 1 = 3599 s as 00:59:59.
        String out = run(dir, "tw list", "join Alex", "tw tag create t 1 0 0", "tw player assign Alex t", "tick 20", "render");
        assertTrue(Files.isDirectory(dir.resolve("config/timewatcher")));
        // tw list runs before any tag exists, so the empty-list message comes from the very first
        // line.
        assertTrue(out.contains("[console] §cNo tags configured."), out);
        assertTrue(out.contains("[frame] text at 10,10 color FFFFFF with shadow: §8[ §a⌛ 00:59:59 §8]"), out);
    }

    @Test
    void tagsAreCreatedEditedDeletedAndListed() throws Exception {
        Path dir = gameDir("tags");
        // b is created twice; the second create replaces the 2h limit with 45 minutes rather than
        // adding a second entry.
        String out = run(dir, "tw tag create a 1 30 15", "tw tag create b 2 0 0", "tw tag create b 0 45 0", "tw list",
                "tw tag edit a 0 10 0", "tw tag delete b", "tw list");
        // The list shows hours and minutes only, so the 15 seconds of a do not appear.
        assertTrue(out.contains("[console] §e- a: §f1h 30m"), out);
        assertTrue(out.contains("[console] §e- b: §f0h 45m"), out);
        assertTrue(out.contains("[console] §e- a: §f0h 10m"), out);
        // Across both lists b shows up once: in the first, and not after its delete.
        assertEquals(1, count(out, "- b:"), out);
        // After the edit, a holds 0h 10m 0s, saved as 10 * 60 = 600 seconds.
        assertEquals(600, json(dir, "tags.json").getAsJsonObject("a").get("limitSeconds").getAsLong());
        assertFalse(json(dir, "tags.json").has("b"));
    }

    @Test
    void playersAreAssignedLimitedResetAndUnassigned() throws Exception {
        Path dir = gameDir("players");
        // setLimit 0 2 0 is a custom limit of 120 s, and tick 40 plays 2 s before reset clears the
        // daily counter.
        String out = run(dir, "join Alex", "tw tag create t 1 0 0", "tw player assign Alex t", "tw player setLimit Alex 0 2 0",
                "tw player info Alex", "tick 40", "tw player reset Alex", "tw player unassign Alex", "tw player info Alex");
        assertTrue(out.contains("[console] §7Tag: §ft\n[console] §7Custom Limit: §f120s"), out);
        // After unassign the player is back in the default group and the custom limit is gone as
        // well.
        assertTrue(out.contains("[console] §7Tag: §fdefault\n[console] §7Custom Limit: §fNone"), out);
        assertEquals(0, player(dir).get("dailyTime").getAsLong());
        assertEquals("default", player(dir).get("tagGroup").getAsString());
        // -1 is what the file holds when no custom limit is set, which info prints as None.
        assertEquals(-1, player(dir).get("customLimit").getAsLong());
    }

    @Test
    void toggleHudClearsTheClientTimerAtOnce() throws Exception {
        Path dir = gameDir("toggle");
        // op is needed because tw is for operators only, and the slash form because toggleHUD
        // needs a player as its source.
        String out = run(dir, "join Alex", "op Alex", "tw tag create t 1 0 0", "tw player assign Alex t", "tick 20",
                "/tw player toggleHUD", "render");
        assertTrue(out.contains("[chat Alex] §eVisual HUD: §cDISABLED"), out);
        // Output ending on the host's own marker means the render after the toggle drew nothing.
        assertTrue(out.endsWith("[frame] drawn:\n"), out);
        assertFalse(player(dir).get("showHUD").getAsBoolean());
    }

    @Test
    void configIsSaved() throws Exception {
        Path dir = gameDir("config");
        run(dir, "tw config kickMessage &cGo home now", "tw config timezone AR");
        assertEquals("&cGo home now", json(dir, "config.json").get("kickMessage").getAsString());
        // The short code AR is saved as the full zone id.
        assertEquals("America/Argentina/Buenos_Aires", json(dir, "config.json").get("serverTimeZone").getAsString());
    }

    @Test
    void reloadAndRestartReadTheSavedFiles() throws Exception {
        Path dir = gameDir("restart");
        // The counters since the last save are dropped by the reload: 1 second played, not 3
        String out = run(dir, "join Alex", "tw tag create t 1 0 0", "tw player assign Alex t", "tw config kickMessage &cBye",
                "tick 40", "tw reload", "tick 20", "render");
        assertTrue(out.contains("00:59:59"), out);
        // Same directory, new process: the tag, the assignment and the kick message must all come
        // back from the files.
        out = run(dir, "tw list", "join Alex", "tw player info Alex", "tw player setLimit Alex 0 0 1", "tick 20");
        assertTrue(out.contains("[console] §e- t: §f1h 0m"), out);
        assertTrue(out.contains("[console] §7Tag: §ft"), out);
        // setLimit 0 0 1 leaves one second, so one second of ticks kicks Alex with the saved
        // message, its & shown as §.
        assertTrue(out.contains("[disconnect Alex] §cBye"), out);
    }

    @Test
    void emptyFilesLoadAsTheDefaults() throws Exception {
        Path dir = gameDir("empty");
        // Made by hand, so the mod finds three files that exist but are empty rather than no
        // files.
        Files.createDirectories(dir.resolve("config/timewatcher"));
        for (String file : new String[] {"tags.json", "players.json", "config.json"}) {
            Files.writeString(dir.resolve("config/timewatcher/" + file), "");
        }
        // The 0 0 1 tag is a one-second limit, reached by tick 20.
        String out = run(dir, "tw list", "join Alex", "tw tag create t 0 0 1", "tw player assign Alex t", "tick 20");
        assertTrue(out.contains("[console] §cNo tags configured."), out);
        // With config.json empty, the kick falls back to the default message.
        assertTrue(out.contains("[disconnect Alex] §c¡Tu tiempo de juego diario ha terminado!"), out);
    }

    @Test
    void onlyOperatorsHaveTw() throws Exception {
        String out = run(gameDir("operators"), "join Bob", "/tw list", "op Bob", "/tw list");
        // Bob's first try is refused before anything runs: no result line follows it, only the op
        // line.
        assertTrue(out.contains("[chat Bob] Unknown command at 'tw'\n[console] Made Bob"), out);
        assertTrue(out.contains("[chat Bob] §cNo tags configured."), out);
    }

    @Test
    void unknownNamesChangeNothing() throws Exception {
        Path dir = gameDir("unknown");
        String out = run(dir, "join Alex", "tw tag edit none 1 0 0", "tw player assign Alex none", "tw player info Alex",
                "tw player info Bob");
        assertEquals(2, count(out, "[console] result 0\n[console]"), out);
        // Alex is online, yet with the assignment refused info finds no saved record.
        assertTrue(out.contains("[console] §cPlayer data not found.\n[console] result 0"), out);
        // Bob never joined, so the player argument itself fails to parse.
        assertTrue(out.contains("[console] No player was found: Bob"), out);
        // None of these failed commands writes a file.
        assertFalse(Files.exists(dir.resolve("config/timewatcher/tags.json")));
        assertFalse(Files.exists(dir.resolve("config/timewatcher/players.json")));
    }

    @Test
    void mistakesAreAnsweredAndTheStartGoesOn() throws Exception {
        // 60 minutes is over the range, -1 hours under it, a missing seconds word leaves the
        // command incomplete, tags is no subcommand, and toggleHUD from the console has no player.
        String out = run(gameDir("mistakes"), "tw tag create a 1 60 0", "tw tag create a -1 0 0", "tw tag create a 1 0",
                "tw tags", "tw player toggleHUD", "tw list");
        assertTrue(out.contains("[console] Integer must not be more than 59, found 60"), out);
        assertTrue(out.contains("[console] Integer must not be less than 0, found -1"), out);
        assertTrue(out.contains("[console] Incomplete command after 'minutes'"), out);
        assertTrue(out.contains("[console] Unknown command at 'tags'"), out);
        assertTrue(out.contains("[console] A player is required to run this command here"), out);
        // After five errors the same process still runs tw list, which returns 1.
        assertTrue(out.endsWith("[console] §cNo tags configured.\n[console] result 1\n"), out);
    }
}
