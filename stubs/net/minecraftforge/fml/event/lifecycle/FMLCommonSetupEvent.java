package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Forge's common setup event. The host runs the enqueued work once every listener
 * is done.
 */
public class FMLCommonSetupEvent {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable work) {
        this.work.add(work);
    }

    public void runWork() {
        work.forEach(Runnable::run);
    }
}
