/*
 * Keeps the tag limits, the per-player time records and two settings in static fields, and stores
 * them as pretty-printed JSON files in a "timewatcher" folder under the Forge config directory.
 * init creates that folder, then loads tags, players and config; a load whose file is missing
 * leaves the current value in place. Each save overwrites its whole file from memory, so changes
 * to the maps persist only after the matching save call. IOExceptions are printed, not rethrown.
 */
package online.cymevo.timewatchercore.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraftforge.fml.loading.FMLPaths;

public class DataManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once, when the class is first initialized.
     */
    private static final Path CONFIG_DIR = FMLPaths.CONFIGDIR.get().resolve("timewatcher");

    /**
     * Keyed by tag name; a player's tagGroup is looked up here to find its limit.
     */
    public static Map<String, TagData> TAGS = new HashMap<>();
    /**
     * Gson writes each UUID key as its string form and reads it back through the TypeToken in
     * loadPlayers.
     */
    public static Map<UUID, PlayerTimeData> PLAYER_DATA = new HashMap<>();
    /**
     * Kept when config.json lacks a kickMessage key.
     */
    public static String kickMessage = "§c¡Tu tiempo de juego diario ha terminado! \n§eRegresa mañana.";
    /**
     * Stored as a plain string and parsed only where it is used, so an invalid zone id is saved
     * and loaded unchanged.
     */
    public static String serverTimeZone = "UTC";

    public static void init() {
        File dir = CONFIG_DIR.toFile();
        // If the folder cannot be created, the later saves fail with an IOException that is only
        // printed.
        if (!dir.exists()) dir.mkdirs();

        // The three loads do not depend on each other, so their order does not matter; init saves
        // nothing, so missing files appear only after a save.
        loadTags();
        loadPlayers();
        loadConfig();
    }

    public static void saveConfig() {
        File file = CONFIG_DIR.resolve("config.json").toFile();
        try (Writer writer = new FileWriter(file)) {
            JsonObject json = new JsonObject();
            json.addProperty("kickMessage", kickMessage);
            json.addProperty("serverTimeZone", serverTimeZone);
            GSON.toJson(json, writer);
        } catch (IOException e) { e.printStackTrace(); }
    }

    public static void loadConfig() {
        File file = CONFIG_DIR.resolve("config.json").toFile();
        // A missing file keeps the defaults declared on the fields.
        if (!file.exists()) return;
        try (Reader reader = new FileReader(file)) {
            JsonObject json = GSON.fromJson(reader, JsonObject.class);
            // An empty file parses to null and keeps the defaults.
            if (json == null) return;
            // Each key is optional on its own, so a file with only serverTimeZone keeps the
            // default kickMessage.
            if (json.has("kickMessage")) kickMessage = json.get("kickMessage").getAsString();
            if (json.has("serverTimeZone")) serverTimeZone = json.get("serverTimeZone").getAsString();
        } catch (IOException e) { e.printStackTrace(); }
    }

    public static void saveTags() {
        try (Writer writer = new FileWriter(CONFIG_DIR.resolve("tags.json").toFile())) {
            GSON.toJson(TAGS, writer);
        } catch (IOException e) { e.printStackTrace(); }
    }

    public static void loadTags() {
        File file = CONFIG_DIR.resolve("tags.json").toFile();
        if (!file.exists()) return;
        try (Reader reader = new FileReader(file)) {
            // The TypeToken keeps the generic types so entries come back as TagData. The map
            // object is replaced, so references taken earlier still see the old one. An empty
            // file parses to null and gives an empty map.
            TAGS = GSON.fromJson(reader, new TypeToken<Map<String, TagData>>(){}.getType());
            if (TAGS == null) TAGS = new HashMap<>();
        } catch (IOException e) { e.printStackTrace(); }
    }

    public static void savePlayers() {
        try (Writer writer = new FileWriter(CONFIG_DIR.resolve("players.json").toFile())) {
            GSON.toJson(PLAYER_DATA, writer);
        } catch (IOException e) { e.printStackTrace(); }
    }

    public static void loadPlayers() {
        File file = CONFIG_DIR.resolve("players.json").toFile();
        if (!file.exists()) return;
        try (Reader reader = new FileReader(file)) {
            // The TypeToken is needed so that keys come back as UUID and values as PlayerTimeData,
            // not as strings and generic maps.
            PLAYER_DATA = GSON.fromJson(reader, new TypeToken<Map<UUID, PlayerTimeData>>(){}.getType());
            if (PLAYER_DATA == null) PLAYER_DATA = new HashMap<>();
        } catch (IOException e) { e.printStackTrace(); }
    }
}
