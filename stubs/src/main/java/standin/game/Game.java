// Stand-in host that loads and runs the mod (stubs/, see README).
package standin.game;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1540;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1927;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_761;
import net.minecraft.class_897;
import net.minecraft.class_916;
import net.minecraft.class_922;
import net.minecraft.class_9779;

import standin.launch.Launcher;

/**
 * The stand-in game: one single-player session whose server and client worlds share their blocks.
 * It calls the mods' entrypoints, then plays the player's commands, one a line.
 */
public final class Game {
    public static final long SEED = 20240613L;
    /** Frames are drawn at the end of each tick, from this fixed eye position. */
    public static final class_4184 CAMERA = new class_4184(new class_243(0.0, 70.0, 0.0));
    private static final float TICK_DELTA = 1.0f;

    public final class_3218 server;
    public final class_638 world;
    public final class_310 client;
    private final PrintStream out;
    private int ticks;
    private Frame lastFrame = new Frame(CAMERA);

    public Game(Path gameDir, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        // Unlike the game, where the client world keeps its own copy of the blocks, updated from
        // the server, both worlds here share this one map, so a block set on the server is seen by
        // the client at once.
        Long2ObjectOpenHashMap<class_2680> blocks = new Long2ObjectOpenHashMap<>();
        server = new class_3218(blocks, SEED);
        world = new class_638(blocks, SEED + 1);
        client = new class_310(world);
        Mobs.register(client.method_1561());
        new FabricLoader(gameDir);
        // Fabric Loader can also name a static field or method as an entrypoint and goes through
        // language adapters; this host only calls the named class's no-argument constructor.
        for (String name : Launcher.entrypoints("main")) {
            ((ModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitialize();
        }
        for (String name : Launcher.entrypoints("client")) {
            ((ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
    }

    /** Usage: {@code Game [commandFile]}; without a file the commands come from standard input. */
    public static void main(String[] args) throws Exception {
        Game game = new Game(Path.of(""), System.out);
        try (BufferedReader in = args.length > 0 && !args[0].isBlank()
                ? Files.newBufferedReader(Path.of(args[0]), StandardCharsets.UTF_8)
                : new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            game.run(in);
        }
    }

    public void run(BufferedReader in) throws IOException {
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            run(line);
        }
    }

    /** Plays one command line; a bad one prints an error and the game goes on. */
    public void run(String line) {
        String[] a = line.trim().split("\\s+");
        if (a[0].isEmpty() || a[0].startsWith("#")) {
            return;
        }
        try {
            command(a);
        } catch (RuntimeException e) {
            out.println("error: " + (e.getMessage() != null ? e.getMessage() : e) + " in '" + line.trim() + "'");
        }
    }

    private void command(String[] a) {
        switch (a[0]) {
            case "setblock" -> {
                server.method_8501(pos(a, 1), block(a[4]).method_9564());
                out.println("set " + pos(a, 1) + " to " + a[4]);
            }
            case "fill" -> {
                class_2338 from = pos(a, 1);
                class_2338 to = pos(a, 4);
                class_2680 state = block(a[7]).method_9564();
                int count = 0;
                for (int x = Math.min(from.method_10263(), to.method_10263()); x <= Math.max(from.method_10263(), to.method_10263()); x++) {
                    for (int y = Math.min(from.method_10264(), to.method_10264()); y <= Math.max(from.method_10264(), to.method_10264()); y++) {
                        for (int z = Math.min(from.method_10260(), to.method_10260()); z <= Math.max(from.method_10260(), to.method_10260()); z++) {
                            count += server.method_8501(new class_2338(x, y, z), state) ? 1 : 0;
                        }
                    }
                }
                out.println("filled " + count + " blocks with " + a[7]);
            }
            case "block" -> out.println("block " + pos(a, 1) + ": " + server.method_8320(pos(a, 1)));
            case "break" -> {
                class_2338 pos = pos(a, 1);
                class_2680 state = server.method_8320(pos);
                client.particleManager.method_3046(pos, state);
                server.method_8501(pos, class_2246.AIR.method_9564());
                out.println("broke " + pos + " (" + state + ")");
            }
            case "explode" -> {
                boolean trigger = a.length > 5 && a[5].equals("trigger");
                class_1927 explosion = new class_1927(server, num(a, 1), num(a, 2), num(a, 3), (float) num(a, 4),
                        trigger ? class_1927.class_4179.field_40878 : class_1927.class_4179.DESTROY);
                int affected = explosion.method_8346().size();
                int entities = server.entities.size();
                explosion.method_8350(true);
                out.println("explosion: " + affected + " blocks affected, " + (server.entities.size() - entities) + " launched, "
                        + explosion.method_8346().size() + " left to the explosion");
            }
            case "summon" -> summon(a);
            case "kill" -> {
                class_1309 mob = (class_1309) entity(a[1]);
                mob.kill(new class_1282(a.length > 2 ? entity(a[2]) : null));
                out.println("killed #" + mob.method_5628());
            }
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) {
                    tick();
                }
            }
            case "status" -> status();
            default -> throw new IllegalArgumentException("unknown command");
        }
    }

    private void summon(String[] a) {
        class_1297 entity;
        if (a[1].equals("item")) {
            class_1542 item = new class_1542(world, num(a, 2), num(a, 3), num(a, 4), new class_1799(a[5], 1));
            if (a.length > 8) {
                item.method_18800(num(a, 6), num(a, 7), num(a, 8));
            }
            entity = item;
        } else if (Mobs.TEXTURES.containsKey(a[1])) {
            entity = new class_1309(world, a[1], num(a, 2), num(a, 3), num(a, 4), a.length > 5 && a[5].equals("baby"));
        } else {
            throw new IllegalArgumentException("unknown entity " + a[1]);
        }
        // The game's summon command adds the entity on the server and sends it to the client; here
        // it goes straight into the client world.
        world.addEntity(entity);
        out.println("summoned " + entity.method_5864() + " #" + entity.method_5628());
    }

    /** One tick in the game's order: the server world, the client's entities and particles, then a frame. */
    public void tick() {
        server.tick();
        for (ServerTickEvents.EndWorldTick listener : ServerTickEvents.END_WORLD_TICK.listeners()) {
            listener.onEndTick(server);
        }
        world.tick();
        client.particleManager.tick();
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
            listener.onEndTick(client);
        }
        ticks++;
        // The game draws frames on its own loop, between ticks, with a changing tick delta; here
        // exactly one frame follows each tick, from a fixed camera and with a delta of 1.
        lastFrame = draw();
    }

    private Frame draw() {
        Frame frame = new Frame(CAMERA);
        client.method_1561().drawn.clear();
        class_243 cam = CAMERA.method_19326();
        for (class_1297 entity : world.entities) {
            class_897<?> renderer = client.method_1561().method_3953(entity);
            class_4587 matrices = new class_4587();
            class_243 pos = entity.method_19538();
            matrices.method_22904(pos.field_1352 - cam.field_1352, pos.field_1351 - cam.field_1351, pos.field_1350 - cam.field_1350);
            int light = class_761.method_23794(world, class_2338.method_49637(pos.field_1352, pos.field_1351, pos.field_1350));
            if (renderer instanceof class_916 items) {
                items.method_3996((class_1542) entity, 0.0f, TICK_DELTA, matrices, frame, light);
            } else if (renderer instanceof class_922<?> mobs) {
                mobs.method_4054((class_1309) entity, 0.0f, TICK_DELTA, matrices, frame, light);
            }
        }
        for (class_703 particle : client.particleManager.particles) {
            particle.method_3074(frame.getBuffer(particle.method_18122().layer()), CAMERA, TICK_DELTA);
        }
        WorldRenderContext context = new Context(new class_4587(), frame, new class_9779(TICK_DELTA), CAMERA, world);
        for (WorldRenderEvents.AfterEntities listener : WorldRenderEvents.AFTER_ENTITIES.listeners()) {
            listener.afterEntities(context);
        }
        return frame;
    }

    private record Context(class_4587 matrixStack, class_4597 consumers, class_9779 tickCounter, class_4184 camera,
                           class_638 world) implements WorldRenderContext {
    }

    /** What a player would see: the entities, the particles and what the last frame drew. */
    private void status() {
        out.println("status at tick " + ticks);
        out.println("server entities: " + server.entities.size());
        for (class_1297 e : server.entities) {
            String block = e instanceof class_1540 falling ? " " + falling.method_6962() : "";
            out.println("  #" + e.method_5628() + " " + e.method_5864() + block + " at " + e.method_19538() + " velocity " + e.method_18798());
        }
        out.println("client entities: " + world.entities.size());
        for (class_1297 e : world.entities) {
            String detail = e instanceof class_1542 item ? " " + item.method_6983().item() + " at " + e.method_19538() + " onGround " + e.method_24828()
                    : " at " + e.method_19538() + " deathTime " + ((class_1309) e).field_6213;
            out.println("  #" + e.method_5628() + " " + e.method_5864() + detail);
        }
        Map<String, Integer> kinds = new TreeMap<>();
        for (class_703 particle : client.particleManager.particles) {
            kinds.merge(particle.getClass().getSimpleName(), 1, Integer::sum);
        }
        out.println("particles: " + kinds);
        out.println("world particles: " + world.addedParticles);
        out.println("frame:");
        lastFrame.print(out);
        out.println("vanilla renderers drew: " + client.method_1561().drawn);
    }

    private class_1297 entity(String id) {
        int wanted = Integer.parseInt(id.replace("#", ""));
        for (class_1297 e : world.entities) {
            if (e.method_5628() == wanted) {
                return e;
            }
        }
        throw new IllegalArgumentException("no entity #" + wanted);
    }

    private static class_2248 block(String name) {
        class_2248 block = class_2246.byName(name);
        if (block == null) {
            throw new IllegalArgumentException("unknown block " + name);
        }
        return block;
    }

    private static class_2338 pos(String[] a, int from) {
        return new class_2338(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private static double num(String[] a, int index) {
        if (index >= a.length) {
            throw new IllegalArgumentException("missing argument " + index);
        }
        return Double.parseDouble(a[index]);
    }
}
