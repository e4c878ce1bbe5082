package com.selnolix.mirono.video.jobs.entry;

import com.selnolix.mirono.video.host.HostRunner;

import org.junit.runners.model.InitializationError;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import standin.StandInServer;

/**
 * The host with the stand-ins on a copy of stubs/data whose upgrade server has the app's own version as its newest:
 * the default data offers a forced upgrade, which holds a third-party launch at its prompt (declining closes it).
 */
public class NoUpgradeRunner extends HostRunner {
    public NoUpgradeRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            Path from = StandInServer.dataDir().toPath();
            Path to = Files.createTempDirectory("entry-data");
            try (Stream<Path> files = Files.walk(from)) {
                files.forEach(f -> {
                    try {
                        Path target = to.resolve(from.relativize(f).toString());
                        if (Files.isDirectory(f)) {
                            Files.createDirectories(target);
                        } else {
                            Files.copy(f, target);
                        }
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                });
            }
            Path upgrade = to.resolve("upgrade.properties");
            String version = new String(Files.readAllBytes(upgrade), StandardCharsets.UTF_8)
                    .replaceAll("(?m)^currentVersion=.*$", "currentVersion=1.0");
            Files.write(upgrade, version.getBytes(StandardCharsets.UTF_8));
            System.setProperty("standin.data", to.toString());
        } catch (IOException e) {
            throw new InitializationError(e);
        }
    }
}
