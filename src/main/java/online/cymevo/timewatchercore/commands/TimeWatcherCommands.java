/*
 * Builds the /tw command tree for Brigadier, where each handler edits the static state in
 * DataManager and writes it back through one of its save methods. Tag branches change
 * DataManager.TAGS and call saveTags, player branches look up DataManager.PLAYER_DATA for the
 * target player and call savePlayers, and config branches set kickMessage or serverTimeZone and
 * call saveConfig. Durations arrive as separate hours, minutes and seconds arguments and are
 * stored as one total in seconds. The permission check on the root node gates every branch below
 * it, toggleHUD included.
 */
package online.cymevo.timewatchercore.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

import online.cymevo.timewatchercore.data.DataManager;
import online.cymevo.timewatchercore.data.PlayerTimeData;
import online.cymevo.timewatchercore.data.TagData;
import online.cymevo.timewatchercore.network.NetworkHandler;
import online.cymevo.timewatchercore.network.PacketSyncTime;

public class TimeWatcherCommands {

    /**
     * Called from the mod class when commands are registered. Each .then nests a node under the
     * previous one, so a chain such as tag create <tag_name> <hours> <minutes> <seconds> reaches
     * its executes only when all four arguments are given. Handlers return 1 on their normal path,
     * and some return 0 when a lookup fails.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("tw")
                .requires(source -> source.m_6761_(2)) // Requiere permiso de nivel 2 (OP)

                // --- /tw reload ---
                .then(Commands.m_82127_("reload")
                        .executes(context -> {
                            // This is the same init call the mod's setup step makes at startup.
                            DataManager.init(); // Recarga todo desde los archivos JSON
                            context.getSource().m_288197_(() -> Component.m_237113_("§a[!] Configuration and players reloaded from JSON."), true);
                            return 1;
                        }))

                // --- /tw list ---
                .then(Commands.m_82127_("list")
                        .executes(context -> {
                            // An empty map gets one red line instead of a header with nothing
                            // under it.
                            if (DataManager.TAGS.isEmpty()) {
                                context.getSource().m_288197_(() -> Component.m_237113_("§cNo tags configured."), false);
                            } else {
                                context.getSource().m_288197_(() -> Component.m_237113_("§6--- Available Tags ---"), false);
                                DataManager.TAGS.forEach((name, tag) -> {
                                    // Only whole hours and minutes are shown, and leftover seconds
                                    // are dropped by integer division. For example, limitSeconds
                                    // 5415 gives 5415 / 3600 = 1 and (5415 % 3600) / 60 = 1815 /
                                    // 60 = 30, printed as 1h 30m, and the remaining 15 seconds do
                                    // not appear.
                                    context.getSource().m_288197_(() -> Component.m_237113_("§e- " + name + ": §f" +
                                            (tag.limitSeconds / 3600) + "h " + ((tag.limitSeconds % 3600) / 60) + "m"), false);
                                });
                            }
                            // Returns 1 whether or not any tags exist.
                            return 1;
                        }))

                // --- Gestión de Etiquetas (/tw tag) ---
                .then(Commands.m_82127_("tag")
                        // Crear tag
                        .then(Commands.m_82127_("create")
                                .then(Commands.m_82129_("tag_name", StringArgumentType.word())
                                        .then(Commands.m_82129_("hours", IntegerArgumentType.integer(0))
                                                .then(Commands.m_82129_("minutes", IntegerArgumentType.integer(0, 59))
                                                        .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(0, 59))
                                                                .executes(context -> {
                                                                    // word() reads a single unquoted token, so tag names
                                                                    // cannot contain spaces.
                                                                    String name = StringArgumentType.getString(context, "tag_name");
                                                                    // The int arguments are widened to long before
                                                                    // multiplying, so h * 3600 is computed in long
                                                                    // arithmetic. Hours has no upper bound, while
                                                                    // minutes and seconds are held to 0 through 59 by
                                                                    // their argument types.
                                                                    long h = IntegerArgumentType.getInteger(context, "hours");
                                                                    long m = IntegerArgumentType.getInteger(context, "minutes");
                                                                    long s = IntegerArgumentType.getInteger(context, "seconds");
                                                                    // put replaces any tag already stored under this
                                                                    // name with a fresh TagData, so create on an
                                                                    // existing name overwrites it. For example, 2 h 5 m
                                                                    // 30 s stores 2*3600 + 5*60 + 30 = 7530 seconds.
                                                                    DataManager.TAGS.put(name, new TagData(name, h * 3600 + m * 60 + s));
                                                                    DataManager.saveTags();
                                                                    context.getSource().m_288197_(() -> Component.m_237113_("§aTag '" + name + "' created successfully."), true);
                                                                    return 1;
                                                                }))))))
                        // Editar tag
                        .then(Commands.m_82127_("edit")
                                .then(Commands.m_82129_("tag_name", StringArgumentType.word())
                                        .then(Commands.m_82129_("hours", IntegerArgumentType.integer(0))
                                                .then(Commands.m_82129_("minutes", IntegerArgumentType.integer(0, 59))
                                                        .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(0, 59))
                                                                .executes(context -> {
                                                                    String name = StringArgumentType.getString(context, "tag_name");
                                                                    // An unknown name ends the command with result 0, no
                                                                    // change and no message, so unlike create, edit
                                                                    // never adds a tag.
                                                                    if (!DataManager.TAGS.containsKey(name)) return 0;
                                                                    long h = IntegerArgumentType.getInteger(context, "hours");
                                                                    long m = IntegerArgumentType.getInteger(context, "minutes");
                                                                    long s = IntegerArgumentType.getInteger(context, "seconds");
                                                                    // The stored TagData is changed in place, so code
                                                                    // holding that same object sees the new limit
                                                                    // without another put. For example, 0 h 90 is
                                                                    // rejected because minutes are capped at 59, while 1
                                                                    // h 30 m 0 s gives 5400.
                                                                    DataManager.TAGS.get(name).limitSeconds = h * 3600 + m * 60 + s;
                                                                    DataManager.saveTags();
                                                                    context.getSource().m_288197_(() -> Component.m_237113_("§6Tag '" + name + "' updated."), true);
                                                                    return 1;
                                                                }))))))
                        // Eliminar tag
                        .then(Commands.m_82127_("delete")
                                .then(Commands.m_82129_("tag_name", StringArgumentType.word())
                                        .executes(context -> {
                                            // Removing a name that is not present leaves the map
                                            // as it was, and the save and the deleted message
                                            // still run.
                                            DataManager.TAGS.remove(StringArgumentType.getString(context, "tag_name"));
                                            DataManager.saveTags();
                                            context.getSource().m_288197_(() -> Component.m_237113_("§cTag deleted."), true);
                                            return 1;
                                        }))))

                // --- Gestión de Jugadores (/tw player) ---
                .then(Commands.m_82127_("player")
                        // Reiniciar tiempo diario
                        .then(Commands.m_82127_("reset")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(context -> {
                                            // This looks up the record for the resolved player. A
                                            // player with no record gets no change and no message,
                                            // and the command still returns 1.
                                            ServerPlayer player = EntityArgument.m_91474_(context, "player");
                                            PlayerTimeData data = DataManager.PLAYER_DATA.get(player.m_20148_());
                                            if (data != null) {
                                                // Only the daily counter is zeroed; the tag, custom
                                                // limit and HUD setting stay as they are.
                                                data.dailyTime = 0;
                                                DataManager.savePlayers();
                                                context.getSource().m_288197_(() -> Component.m_237113_("§a[!] Daily time reset for " + player.m_7755_().getString()), true);
                                            }
                                            return 1;
                                        })))

                        // Info
                        .then(Commands.m_82127_("info")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(context -> {
                                            ServerPlayer player = EntityArgument.m_91474_(context, "player");
                                            PlayerTimeData data = DataManager.PLAYER_DATA.get(player.m_20148_());
                                            // A missing record is reported back to the sender and
                                            // ends with result 0.
                                            if (data == null) {
                                                context.getSource().m_288197_(() -> Component.m_237113_("§cPlayer data not found."), false);
                                                return 0;
                                            }

                                            context.getSource().m_288197_(() -> Component.m_237113_("§b--- Data for " + player.m_7755_().getString() + " ---"), false);
                                            context.getSource().m_288197_(() -> Component.m_237113_("§7Tag: §f" + data.tagGroup), false);
                                            // -1 is the marker for no custom limit, the same value
                                            // that assign and unassign write. Any other value is
                                            // printed as raw seconds, so 5415 shows as 5415s.
                                            context.getSource().m_288197_(() -> Component.m_237113_("§7Custom Limit: §f" + (data.customLimit == -1 ? "None" : data.customLimit + "s")), false);
                                            context.getSource().m_288197_(() -> Component.m_237113_("§7HUD Visible: " + (data.showHUD ? "§aYES" : "§cNO")), false);
                                            return 1;
                                        })))

                        // Asignar Tag
                        .then(Commands.m_82127_("assign")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("tag_name", StringArgumentType.word())
                                                .executes(context -> {
                                                    ServerPlayer player = EntityArgument.m_91474_(context, "player");
                                                    String tagName = StringArgumentType.getString(context, "tag_name");
                                                    // Assigning is refused with result 0 when the tag is
                                                    // not in TAGS, so tagGroup set here always names a
                                                    // tag that exists at that moment.
                                                    if (!DataManager.TAGS.containsKey(tagName)) return 0;

                                                    // Of these commands, assign is the one that creates
                                                    // a missing player record. computeIfAbsent builds
                                                    // the record with the tag already set, and the next
                                                    // two lines apply the same values to a record that
                                                    // already existed.
                                                    PlayerTimeData data = DataManager.PLAYER_DATA.computeIfAbsent(player.m_20148_(),
                                                            k -> new PlayerTimeData(player.m_20148_(), tagName));
                                                    data.tagGroup = tagName;
                                                    data.customLimit = -1; // Reset custom limit al cambiar tag
                                                    DataManager.savePlayers();
                                                    context.getSource().m_288197_(() -> Component.m_237113_("§aAssigned tag '" + tagName + "' to " + player.m_7755_().getString()), true);
                                                    return 1;
                                                }))))

                        // Desasignar (Unassign)
                        .then(Commands.m_82127_("unassign")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(context -> {
                                            ServerPlayer player = EntityArgument.m_91474_(context, "player");
                                            PlayerTimeData data = DataManager.PLAYER_DATA.get(player.m_20148_());
                                            if (data != null) {
                                                // The literal group name default is written without
                                                // checking TAGS, and the custom limit is cleared
                                                // with the same -1 marker used by assign.
                                                data.tagGroup = "default";
                                                data.customLimit = -1;
                                                DataManager.savePlayers();
                                                context.getSource().m_288197_(() -> Component.m_237113_("§aRemoved tag and limit from " + player.m_7755_().getString()), true);
                                            }
                                            return 1;
                                        })))

                        // SetLimit
                        .then(Commands.m_82127_("setLimit")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("hours", IntegerArgumentType.integer(0))
                                                .then(Commands.m_82129_("minutes", IntegerArgumentType.integer(0, 59))
                                                        .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(0, 59))
                                                                .executes(context -> {
                                                                    // For example, 0 h 45 m 0 s stores 0*3600 + 45*60 +
                                                                    // 0 = 2700 as customLimit, and 0 0 0 stores 0, which
                                                                    // differs from the -1 no-limit marker. Unlike
                                                                    // assign, this command does nothing for a player
                                                                    // without a record, yet it still returns 1.
                                                                    ServerPlayer player = EntityArgument.m_91474_(context, "player");
                                                                    long h = IntegerArgumentType.getInteger(context, "hours");
                                                                    long m = IntegerArgumentType.getInteger(context, "minutes");
                                                                    long s = IntegerArgumentType.getInteger(context, "seconds");
                                                                    PlayerTimeData data = DataManager.PLAYER_DATA.get(player.m_20148_());
                                                                    if (data != null) {
                                                                        data.customLimit = h * 3600 + m * 60 + s;
                                                                        DataManager.savePlayers();
                                                                        context.getSource().m_288197_(() -> Component.m_237113_("§aCustom limit for " + player.m_7755_().getString() + " updated."), true);
                                                                    }
                                                                    return 1;
                                                                }))))))

                        // Toggle HUD
                        .then(Commands.m_82127_("toggleHUD")
                                .executes(context -> {
                                    // This targets the command's own sender rather than a player
                                    // argument, so each player can only switch their own HUD.
                                    ServerPlayer player = context.getSource().m_81375_();
                                    PlayerTimeData data = DataManager.PLAYER_DATA.get(player.m_20148_());
                                    if (data != null) {
                                        // The stored flag is flipped and saved before the client
                                        // is told, so the change persists across reloads alongside
                                        // the other player fields.
                                        data.showHUD = !data.showHUD;
                                        DataManager.savePlayers();
                                        // Disabling sends a packet but enabling sends none; the
                                        // enabled branch only prints a message.
                                        if (!data.showHUD) {
                                            // Enviar paquete para limpiar el HUD inmediatamente
                                            NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new PacketSyncTime(-1));
                                            player.m_213846_(Component.m_237113_("§eVisual HUD: §cDISABLED"));
                                        } else {
                                            player.m_213846_(Component.m_237113_("§eVisual HUD: §aENABLED"));
                                        }
                                    }
                                    return 1;
                                })))

                // --- Configuración Global (/tw config) ---
                .then(Commands.m_82127_("config")
                        // Mensaje de Kick
                        .then(Commands.m_82127_("kickMessage")
                                .then(Commands.m_82129_("message", StringArgumentType.greedyString())
                                        .executes(context -> {
                                            // greedyString takes the rest of the input, spaces
                                            // included, so the message can be a full sentence,
                                            // unlike the single-word tag names.
                                            DataManager.kickMessage = StringArgumentType.getString(context, "message");
                                            DataManager.saveConfig();
                                            context.getSource().m_288197_(() -> Component.m_237113_("§aKick message updated successfully."), true);
                                            return 1;
                                        })))
                        // Sistema de TimeZones Soportadas
                        .then(Commands.m_82127_("timezone")
                            .then(Commands.m_82127_("MX").executes(c -> setTZ(c, "America/Mexico_City")))
                            .then(Commands.m_82127_("ES").executes(c -> setTZ(c, "Europe/Madrid")))
                            .then(Commands.m_82127_("AR").executes(c -> setTZ(c, "America/Argentina/Buenos_Aires")))
                            .then(Commands.m_82127_("CO").executes(c -> setTZ(c, "America/Bogota")))
                            .then(Commands.m_82127_("UTC").executes(c -> setTZ(c, "UTC"))))));
    }

    /**
     * Shared by the five timezone literals. It stores the ID string exactly as given and returns 1
     * like the other handlers.
     */
    private static int setTZ(CommandContext<CommandSourceStack> context, String zoneId) {
        DataManager.serverTimeZone = zoneId;
        DataManager.saveConfig(); // Guardamos la zona horaria en la configuración
        context.getSource().m_288197_(() -> Component.m_237113_("§aTimezone set to: " + zoneId), true);
        return 1;
    }
}
