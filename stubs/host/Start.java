package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * The start of the stand-in host, not part of the mod: loads the mod as Forge does, runs a world
 * with its own server and one client, as single-player does, and reads lines from standard input.
 * Each line of output says whose it is.
 */
public class Start {
    private static final Level level = new Level();
    private static final Map<String, ServerPlayer> players = new LinkedHashMap<>();
    private static final Set<String> ops = new HashSet<>();
    private static final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    // The client plays as the first name that joins
    private static String clientName;

    /**
     * The only argument is the game directory, "run" when none is given.
     */
    public static void main(String[] args) throws Exception {
        FMLPaths.gameDir = Path.of(args.length > 0 ? args[0] : "run");
        loadMods();
        // Server start
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.isBlank()) run(line.trim());
        }
    }

    /**
     * Constructs each @Mod class found where META-INF/mods.toml stands with its own mod bus
     * current, registers each @Mod.EventBusSubscriber class whose value holds the running dist,
     * then posts the common setup on each mod bus and runs the work it enqueued.
     */
    private static void loadMods() throws Exception {
        List<IEventBus> modBuses = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        ClassLoader loader = Start.class.getClassLoader();
        for (URL modsToml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            List<Path> classFiles;
            try (Stream<Path> files = Files.walk(root)) {
                classFiles = files.filter(file -> file.toString().endsWith(".class")).toList();
            }
            for (Path file : classFiles) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, loader);
                if (type.isAnnotationPresent(Mod.class)) {
                    IEventBus modEventBus = new IEventBus();
                    modBuses.add(modEventBus);
                    FMLJavaModLoadingContext.begin(modEventBus);
                    type.getConstructor().newInstance();
                }
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(DistExecutor.RUNNING)) subscribers.add(type);
            }
        }
        subscribers.forEach(MinecraftForge.EVENT_BUS::register);
        for (IEventBus modEventBus : modBuses) {
            FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
            modEventBus.post(setup);
            setup.runWork();
        }
    }

    private static void run(String line) {
        String[] words = line.split(" +");
        switch (words[0]) {
            case "join" -> join(words[1]);
            case "op" -> {
                ops.add(words[1]);
                say("console", "Made " + words[1] + " a server operator");
            }
            case "tick" -> tick(Integer.parseInt(words[1]));
            case "f1" -> {
                Options options = Minecraft.m_91087_().f_91066_;
                options.f_92062_ = !options.f_92062_;
            }
            case "render" -> {
                say("frame", "drawn:");
                // The HUD is drawn only when a render line comes, unlike the game, which posts
                // RenderGuiEvent.Post with every frame it draws.
                MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(new GuiGraphics()));
            }
            default -> {
                ServerPlayer player = players.get(clientName);
                if (!line.startsWith("/")) {
                    execute("console", line, new CommandSourceStack(null, 4, players));
                } else if (player == null) {
                    say("client", "not in a world");
                } else {
                    execute("chat " + clientName, line.substring(1), new CommandSourceStack(player, ops.contains(clientName) ? 4 : 0, players));
                }
            }
        }
    }

    private static void execute(String who, String command, CommandSourceStack source) {
        try {
            say(who, "result " + dispatcher.execute(command, source));
        } catch (CommandSyntaxException e) {
            say(who, e.getMessage());
        }
    }

    private static void join(String name) {
        ServerPlayer player = new ServerPlayer(name, level);
        player.f_8906_ = new ServerGamePacketListenerImpl(reason -> {
            players.remove(name, player);
            if (Minecraft.m_91087_().f_91074_ == player) Minecraft.m_91087_().f_91074_ = null;
            // Nothing is announced here when a player leaves, unlike a Minecraft server, which
            // tells everyone the player left the game.
            say("disconnect " + name, reason.getString());
        });
        players.put(name, player);
        if (clientName == null) clientName = name;
        // The client holds the very ServerPlayer object the server ticks, unlike single-player
        // Minecraft, where the client has its own player object apart from the server's.
        if (name.equals(clientName)) Minecraft.m_91087_().f_91074_ = player;
        say("server", name + " joined the game");
    }

    /**
     * 20 ticks are one second of game time. Each tick, every online player gets START then END.
     */
    private static void tick(int count) {
        for (int i = 0; i < count; i++) {
            level.tickTime();
            // Ticks run back to back with no wait, unlike a server's 50 ms per tick, and only
            // server players get PlayerTickEvent; in Forge the client's own player gets it too, on
            // the client side.
            for (ServerPlayer player : List.copyOf(players.values())) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            }
        }
    }

    private static void say(String who, String text) {
        for (String line : text.split("\n")) System.out.println("[" + who + "] " + line);
    }
}
