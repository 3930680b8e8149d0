// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();

    public FileConfiguration(Path file) {
        try {
            if (Files.exists(file)) {
                values.putAll(new Yaml().load(Files.readString(file)));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public FileConfiguration options() {
        return this;
    }

    public void copyDefaults(boolean value) {
        if (value) {
            defaults.forEach(values::putIfAbsent);
        }
    }

    /**
     * Reads only loaded or copied values, unlike Bukkit, which falls back to a value set by
     * addDefault when the path is unset.
     */
    public String getString(String path) {
        return (String) values.get(path);
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(values.get(path));
    }

    public void save(Path file) {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, new Yaml().dumpAsMap(values));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
