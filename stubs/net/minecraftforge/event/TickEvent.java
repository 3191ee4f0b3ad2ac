package net.minecraftforge.event;

import net.minecraft.world.entity.player.Player;

/**
 * Stand-in for Forge's TickEvent.
 */
public class TickEvent {
    public enum Phase {
        START,
        END
    }

    /**
     * Posted for each online player on every server tick, START then END.
     */
    public static class PlayerTickEvent extends TickEvent {
        public final Phase phase;
        public final Player player;

        public PlayerTickEvent(Phase phase, Player player) {
            this.phase = phase;
            this.player = player;
        }
    }
}
