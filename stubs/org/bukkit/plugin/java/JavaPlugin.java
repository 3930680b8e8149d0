// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.nio.file.Path;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    /**
     * Names the folder after the class, unlike Bukkit, which uses the plugin name from plugin.yml.
     */
    private final Path configFile = Path.of("plugins", getClass().getSimpleName(), "config.yml");
    private FileConfiguration config = new FileConfiguration(configFile);

    public abstract void onEnable();

    public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

    public FileConfiguration getConfig() {
        return config;
    }

    public void reloadConfig() {
        config = new FileConfiguration(configFile);
    }

    public void saveConfig() {
        config.save(configFile);
    }
}
