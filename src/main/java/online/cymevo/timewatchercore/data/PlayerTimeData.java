/*
 * Mutable record for one player, written by Gson into players.json. It holds the daily and total
 * counters, the group whose limit applies, the last reset date, the HUD setting and an optional
 * personal limit.
 */
package online.cymevo.timewatchercore.data;

import java.util.UUID;

public class PlayerTimeData {
    public UUID uuid;
    public long dailyTime;
    public long totalTime;
    public String tagGroup;
    public String lastPlayDate;
    public boolean showHUD = true;
    public long customLimit = -1; // -1 usa el tiempo de su grupo

    public PlayerTimeData(UUID uuid, String tagGroup) {
        this.uuid = uuid;
        this.dailyTime = 0;
        this.totalTime = 0;
        this.tagGroup = tagGroup;
        // An empty date never equals a formatted day, so the first check resets.
        this.lastPlayDate = "";
    }
}
