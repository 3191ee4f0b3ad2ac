/*
 * Keeps the online players in a public field, which Minecraft's CommandSourceStack does not have.
 */
package net.minecraft.commands;

import java.util.Map;
import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Stand-in for Minecraft's CommandSourceStack: the server console (no player) or a player.
 */
public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;
    /**
     * The online players by name, where EntityArgument looks them up.
     */
    public final Map<String, ServerPlayer> players;

    public CommandSourceStack(ServerPlayer player, int permissionLevel, Map<String, ServerPlayer> players) {
        this.player = player;
        this.permissionLevel = permissionLevel;
        this.players = players;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        if (player != null) player.m_213846_(message.get());
        else System.out.println("[console] " + message.get().getString());
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }
}
