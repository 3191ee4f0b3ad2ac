package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Stand-in for Minecraft's ServerPlayer. Its chat lines are printed with its name.
 */
public class ServerPlayer extends Player {
    private final String name;
    private final Level level;
    public ServerGamePacketListenerImpl f_8906_;

    public ServerPlayer(String name, Level level) {
        this.name = name;
        this.level = level;
    }

    /**
     * Derived from the name, as a server without sign-in does.
     */
    public UUID m_20148_() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public Level m_9236_() {
        return level;
    }

    public void m_213846_(Component message) {
        System.out.println("[chat " + name + "] " + message.getString());
    }
}
