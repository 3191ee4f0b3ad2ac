package net.minecraft.world.entity.player;

/**
 * Stand-in for Minecraft's Player; ServerPlayer holds what the mod calls.
 */
public class Player {
}
