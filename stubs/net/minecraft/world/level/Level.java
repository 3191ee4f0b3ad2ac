package net.minecraft.world.level;

/**
 * Stand-in for Minecraft's Level: only its game time, which the host moves one tick at a time.
 */
public class Level {
    private long gameTime;

    public long m_46467_() {
        return gameTime;
    }

    public void tickTime() {
        gameTime++;
    }
}
