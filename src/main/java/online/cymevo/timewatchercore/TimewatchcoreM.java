/*
 * Entry point of the mod. The constructor attaches setup to the mod event bus and registers
 * TimeHUD on the Forge bus only on the client. It also registers this instance on the Forge bus so
 * that its command listener runs. Setup loads DataManager first and then queues network
 * registration. When commands are registered, the dispatcher is handed to TimeWatcherCommands.
 */
package online.cymevo.timewatchercore;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import online.cymevo.timewatchercore.client.TimeHUD;
import online.cymevo.timewatchercore.commands.TimeWatcherCommands;
import online.cymevo.timewatchercore.data.DataManager;
import online.cymevo.timewatchercore.network.NetworkHandler;

@Mod(TimewatchcoreM.MODID)
public class TimewatchcoreM {
    public static final String MODID = "timewatchercore";

    public TimewatchcoreM() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Registro de Setup
        modEventBus.addListener(this::setup);

        // Registro seguro del HUD (Solo en cliente)
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> MinecraftForge.EVENT_BUS.register(TimeHUD.class));

        // Registro de Comandos en el bus de eventos de Forge
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void setup(final FMLCommonSetupEvent event) {
        DataManager.init();
        // enqueueWork defers NetworkHandler.register to run on the main thread after the parallel
        // setup phase, whereas DataManager.init just above runs at once on the setup thread.
        event.enqueueWork(NetworkHandler::register);
    }

    /**
     * This handler is found because the constructor registers this instance rather than the class,
     * which is why it can be a non-static method.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        TimeWatcherCommands.register(event.getDispatcher());
    }
}
