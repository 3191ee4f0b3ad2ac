package net.minecraftforge.network;

/**
 * Stand-in for Forge's NetworkEvent.
 */
public class NetworkEvent {
    /**
     * The host has one thread, so enqueued work runs at once.
     */
    public static class Context {
        private boolean packetHandled;

        public void enqueueWork(Runnable work) {
            work.run();
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
