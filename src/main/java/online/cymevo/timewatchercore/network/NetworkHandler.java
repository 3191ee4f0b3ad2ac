/*
 * Sets up the mod's single network channel and registers PacketSyncTime on it; register must run
 * before any packet is sent.
 */
package online.cymevo.timewatchercore.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import online.cymevo.timewatchercore.TimewatchcoreM;

public class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Each side accepts the other only when its version string equals "1", so changing it locks
     * out peers that have the old value.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(TimewatchcoreM.MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Ids are handed out in registration order, so both sides must register messages in the
        // same order.
        int id = 0;
        INSTANCE.registerMessage(id++, PacketSyncTime.class, PacketSyncTime::encode, PacketSyncTime::decode, PacketSyncTime::handle);
    }
}
