/*
 * Helpers for the job tests: a fresh game directory, a run of host.Start in a child JVM fed the
 * given lines, and readers for the mod's JSON files and for counts in the output.
 */
package online.cymevo.timewatchercore;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Runs the start of stubs/host in a JVM of its own, as the README does, with lines on its input.
 */
final class StartRun {
    /**
     * A new, empty game directory under target/.
     */
    static Path gameDir(String name) throws Exception {
        // Relative to the working directory, so each test's files sit under target/games/<name>.
        Path dir = Path.of("target", "games", name);
        if (Files.exists(dir)) {
            try (Stream<Path> files = Files.walk(dir)) {
                // Reverse order deletes children before their folders, so the directory itself is
                // removed too and the host starts with nothing.
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
        return dir;
    }

    static String run(Path gameDir, String... lines) throws Exception {
        // Same java binary and class path as the test JVM, so the mod and the stubs load in the
        // child; stderr is merged so stack traces land in the returned text.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"), "host.Start", gameDir.toString())
                .redirectErrorStream(true).start();
        // Closing the stream ends the host's input, which ends its read loop without a stop line;
        // the last line needs no newline for readLine to return it.
        try (OutputStream input = process.getOutputStream()) {
            input.write(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        }
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A nonzero exit fails the test, with the whole output as the message.
        assertEquals(0, process.waitFor(), output);
        return output;
    }

    static JsonObject json(Path gameDir, String file) throws Exception {
        return JsonParser.parseString(Files.readString(gameDir.resolve("config/timewatcher/" + file))).getAsJsonObject();
    }

    /**
     * The one record of players.json.
     */
    static JsonObject player(Path gameDir) throws Exception {
        // Takes the first entry only, so it is meant for runs with a single player.
        return json(gameDir, "players.json").entrySet().iterator().next().getValue().getAsJsonObject();
    }

    static int count(String output, String text) {
        // Pattern.quote makes [ and the like literal, and limit -1 keeps trailing empty parts, so
        // a match at the very end counts: "abab" split on "ab" gives 3 parts, 2 matches.
        return output.split(Pattern.quote(text), -1).length - 1;
    }
}
