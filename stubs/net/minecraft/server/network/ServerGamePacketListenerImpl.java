package net.minecraft.server.network;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

/**
 * Stand-in for a player's connection: disconnecting hands the reason to the host.
 */
public class ServerGamePacketListenerImpl {
    private final Consumer<Component> onDisconnect;

    public ServerGamePacketListenerImpl(Consumer<Component> onDisconnect) {
        this.onDisconnect = onDisconnect;
    }

    public void m_9942_(Component reason) {
        onDisconnect.accept(reason);
    }
}
