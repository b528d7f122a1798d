package com.ralsavia.start;

import com.google.gson.JsonParser;
import com.ralsavia.platform.PlatformServer;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.junit.rules.ExternalResource;

/** Runs the platform stand-in, on the port the bundled settings name, around each test (@Rule) or a class (@ClassRule). */
public class PlatformRule extends ExternalResource {

    private final Supplier<File> data;
    public PlatformServer server;

    public PlatformRule() {
        this(() -> new File("stubs/platform-data"));
    }

    /** A stand-in serving other data; the folder is read when asked for, so it may be filled in a @Before. */
    public PlatformRule(Supplier<File> data) {
        this.data = data;
    }

    /** Copies the shipped data into a folder, for a test that serves data of its own; gives the folder. */
    public static Path copyData(File to) throws IOException {
        Path source = Paths.get("stubs/platform-data");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, to.toPath().resolve(source.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return to.toPath();
    }

    @Override
    protected void before() throws Exception {
        // The settings point the app at this machine; the stand-in listens where they point.
        String settings = new String(Files.readAllBytes(new File("src/main/assets/settings.phone").toPath()),
                StandardCharsets.UTF_8);
        String url = new JsonParser().parse(settings).getAsJsonObject().getAsJsonObject("platform")
                .get("configurationUrl").getAsString();
        server = new PlatformServer(data.get(), new URL(url).getPort()).start();
    }

    @Override
    protected void after() {
        server.stop();
    }
}
