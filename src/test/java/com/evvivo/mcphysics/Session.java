package com.evvivo.mcphysics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.game.Game;

/** A game in a new game folder, with an optional config file, played by command lines. */
public final class Session {
    public final Path dir;
    public final Game game;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public Session(String configJson) {
        try {
            dir = Files.createTempDirectory("litephysics");
            if (configJson != null) {
                Files.createDirectories(dir.resolve("config"));
                Files.writeString(dir.resolve("config/litephysics.json"), configJson);
            }
            game = new Game(dir, new PrintStream(out, true, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Plays the lines and returns what they printed. */
    public String run(String... lines) {
        out.reset();
        for (String line : lines) {
            game.run(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    public String block(int x, int y, int z) {
        return run("block " + x + " " + y + " " + z).replaceAll("^block .*: ", "").trim();
    }

    /** The status line of a render layer, matched by a part of its name; null when not drawn. */
    public String layer(String name) {
        Matcher m = Pattern.compile("(?m)^  \\S*" + Pattern.quote(name) + "\\S*: (.*)$").matcher(run("status"));
        return m.find() ? m.group(1) : null;
    }

    /** The low and high end of one range in a layer's status line, such as "y". */
    public static double[] range(String layer, String name) {
        Matcher m = Pattern.compile(" " + name + " (-?[\\d.]+)\\.\\.(-?[\\d.]+)").matcher(layer);
        if (!m.find()) {
            throw new AssertionError("no " + name + " in " + layer);
        }
        return new double[] {Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2))};
    }

    public static int vertices(String layer) {
        return Integer.parseInt(layer.substring(0, layer.indexOf(' ')));
    }
}
