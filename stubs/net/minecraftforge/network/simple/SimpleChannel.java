/*
 * Decodes and handles a message within send itself, unlike Forge, where the receiving side handles
 * it later on its network thread.
 */
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Stand-in for Forge's SimpleChannel: a message goes as bytes, its index then its encoder's.
 */
public class SimpleChannel {
    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final Map<Class<?>, Integer> indexes = new HashMap<>();
    private final Map<Integer, Message<?>> messages = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        indexes.put(type, index);
        messages.put(index, new Message<>(encoder, decoder, handler));
    }

    /**
     * Only this client's own player reads the bytes back; for any other player they are only
     * written.
     */
    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        int index = indexes.get(message.getClass());
        ByteBuf bytes = Unpooled.buffer();
        bytes.writeByte(index);
        ((Message<M>) messages.get(index)).encoder().accept(message, new FriendlyByteBuf(bytes));
        if (target.player() == Minecraft.m_91087_().f_91074_) receive(bytes);
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(ByteBuf bytes) {
        Message<M> message = (Message<M>) messages.get((int) bytes.readUnsignedByte());
        M decoded = message.decoder().apply(new FriendlyByteBuf(bytes));
        NetworkEvent.Context context = new NetworkEvent.Context();
        message.handler().accept(decoded, () -> context);
    }
}
