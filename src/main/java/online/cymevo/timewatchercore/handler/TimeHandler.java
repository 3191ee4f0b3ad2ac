package online.cymevo.timewatchercore.handler;

import java.time.DateTimeException;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import online.cymevo.timewatchercore.TimewatchcoreM;
import online.cymevo.timewatchercore.data.DataManager;
import online.cymevo.timewatchercore.data.PlayerTimeData;
import online.cymevo.timewatchercore.data.TagData;
import online.cymevo.timewatchercore.network.NetworkHandler;
import online.cymevo.timewatchercore.network.PacketSyncTime;

/**
 * The annotation registers these static handlers on the Forge event bus.
 */
@Mod.EventBusSubscriber(modid = TimewatchcoreM.MODID)
public class TimeHandler {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per player tick, at its end, and only for server-side players.
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
            // Acts once every 20 values of m_46467_(), so each pass counts as one second at the
            // usual 20 ticks per second.
            if (player.m_9236_().m_46467_() % 20 == 0) {
                PlayerTimeData data = DataManager.PLAYER_DATA.get(player.m_20148_());
                // Players without a stored record are not tracked.
                if (data == null) return;

                // Reset Diario (Zona Horaria del servidor)
                try {
                    // The day boundary follows serverTimeZone. An invalid zone id falls back to UTC,
                    // so the daily reset still happens.
                    ZoneId zone;
                    try { zone = ZoneId.of(DataManager.serverTimeZone); } catch (DateTimeException e) { zone = ZoneOffset.UTC; }
                    ZonedDateTime now = ZonedDateTime.now(zone);
                    String today = now.format(DateTimeFormatter.ISO_LOCAL_DATE);
                    if (!today.equals(data.lastPlayDate)) {
                        data.dailyTime = 0;
                        data.lastPlayDate = today;
                        // Saved at once so that a restart on the same day does not reset again.
                        DataManager.savePlayers();
                        player.m_213846_(Component.m_237113_("§a§l[!] §7Tu tiempo diario se ha reiniciado."));
                    }
                } catch (Exception e) {}

                data.dailyTime++;
                data.totalTime++;

                // Lógica de Límite (por Grupo o Custom)
                long activeLimit = 0;
                // A value of -1 defers to the group. Any other value overrides it, and 0 removes
                // the limit.
                if (data.customLimit != -1) {
                    activeLimit = data.customLimit;
                } else {
                    TagData tag = DataManager.TAGS.get(data.tagGroup);
                    // An unknown group gives 0, which means no limit.
                    activeLimit = (tag != null) ? tag.limitSeconds : 0;
                }

                if (activeLimit > 0) {
                    // Example: with a limit of 3600 and dailyTime 3540, remaining is 60, which
                    // sends the one-minute warning a single time. A hidden HUD gets -1 but the
                    // limit still holds.
                    long remaining = activeLimit - data.dailyTime;
                    NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new PacketSyncTime(data.showHUD ? remaining : -1));

                    if (remaining == 60) player.m_213846_(Component.m_237113_("§4§l[!] §cQueda 1 minuto de conexión diaria."));
                    // Repeats on every pass while remaining is at or below zero, so a rejoin on
                    // the same day is disconnected within a second.
                    if (remaining <= 0) {
                        player.f_8906_.m_9942_(Component.m_237113_(DataManager.kickMessage.replace("&", "§")));
                    }
                } else {
                    // -1 tells the client there is nothing to show: there is no limit.
                    NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new PacketSyncTime(-1));
                }

                // Every 1200 values, about a minute, the counters are written to disk.
                if (player.m_9236_().m_46467_() % 1200 == 0) DataManager.savePlayers();
            }
        }
    }
}
