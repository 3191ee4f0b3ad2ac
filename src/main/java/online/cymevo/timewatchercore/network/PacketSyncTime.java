/*
 * Carries one long, the remaining seconds or -1, from server to client. encode writes it as eight
 * bytes and decode reads it back in the same order; handle stores the value in ClientTimeData on
 * the game thread.
 */
package online.cymevo.timewatchercore.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class PacketSyncTime {
    private final long remainingSeconds;

    public PacketSyncTime(long seconds) {
        this.remainingSeconds = seconds;
    }

    public static void encode(PacketSyncTime msg, FriendlyByteBuf buffer) {
        buffer.writeLong(msg.remainingSeconds);
    }

    public static PacketSyncTime decode(FriendlyByteBuf buffer) {
        return new PacketSyncTime(buffer.readLong());
    }

    public static void handle(PacketSyncTime msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork ejecuta en el hilo del juego
        ctx.get().enqueueWork(() -> {
            ClientTimeData.remainingSeconds = msg.remainingSeconds;
        });
        // Marks the packet handled right away; the stored value changes later, when the queued
        // work runs.
        ctx.get().setPacketHandled(true);
    }
}
