package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

/**
 * Stand-in for Forge's DistExecutor. The host runs as the client, with its own server.
 */
public class DistExecutor {
    public static final Dist RUNNING = Dist.CLIENT;

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == RUNNING) toRun.get().run();
    }
}
