/*
 * Records the moment the plugin is enabled and answers three commands: a help screen that can also
 * reload the config, a report of that start moment, and a report of the current server time and
 * timezone. onEnable must run first, because it fills in config defaults and sets the start date
 * and help text that onCommand reads. Each reply fills MessageFormat placeholders from config
 * strings and translates '&' color codes before sending.
 */
package art.ryanstew.laststart;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class LastStart extends JavaPlugin {
    FileConfiguration config = getConfig();

    private Date startDate;
    private String helpMessage = "";

    @Override
    public void onEnable() {
        config.addDefault("prefix", "&7&l[&6&lLastStart&7&l]&r ");
        config.addDefault("lastStartedMessage", "&7This server instance started on &a{0}&7 at &a{1}&7.");
        config.addDefault("serverTimeMessage", "&7The current server time is &a{0}&7, and the timezone is &a{1}&7.");
        config.addDefault("longTimezoneNames", false);
        config.addDefault("dateFormat", "MM/dd/yyyy");
        config.addDefault("timeFormat", "HH:mm:ss");

        // Missing keys are written to the saved config file, while values already there are kept.
        config.options().copyDefaults(true);
        saveConfig();

        // Set on each enable, so /laststarted reports when the plugin was last enabled.
        startDate = new Date();

        List<String> helpMessageParts = new ArrayList<>();
        // Each "&0" entry becomes a spacer line in the joined help text.
        helpMessageParts.add("&0");
        helpMessageParts.add("&7&l• &6&l&nLastStart&7&l •");
        helpMessageParts.add("&0");
        helpMessageParts.add("&7- &6/laststart");
        helpMessageParts.add("&7- &6/laststart reload");
        helpMessageParts.add("&7- &6/laststarted");
        helpMessageParts.add("&7- &6/servertime");
        helpMessageParts.add("&0");
        helpMessage = String.join("\n", helpMessageParts);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        String message = "";

        if (command.getName().equals("laststart")) {
            if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
                if (!sender.hasPermission("laststart.reload")) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou do not have permission to do that!"));
                    return true;
                }

                reloadConfig();
                config = getConfig();
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("prefix") + "&aSuccessfully reloaded the config."));
                return true;
            }

            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', helpMessage));
            return true;
        } else if (command.getName().equals("laststarted")) {
            // Both patterns format the same start moment; {0} receives the date and {1} the time.
            String formattedDate = new SimpleDateFormat(Objects.requireNonNull(config.getString("dateFormat"))).format(startDate);
            String formattedTime = new SimpleDateFormat(Objects.requireNonNull(config.getString("timeFormat"))).format(startDate);
            message = MessageFormat.format(Objects.requireNonNull(config.getString("lastStartedMessage")), formattedDate, formattedTime);
        } else if (command.getName().equals("servertime")) {
            Date date = new Date();
            String dateFormat = Objects.requireNonNull(config.getString("dateFormat"));
            String timeFormat = Objects.requireNonNull(config.getString("timeFormat"));
            String timestamp = new SimpleDateFormat(dateFormat + " " + timeFormat).format(date);
            // The "zzzz" pattern yields the full zone name, such as "Central European Time".
            String timezone = new SimpleDateFormat("zzzz").format(date);

            if (!config.getBoolean("longTimezoneNames")) {
                // Shortens the full name to its initials, so "Central European Time" becomes
                // "CET".
                timezone = getAcronym(timezone);
            }

            message = MessageFormat.format(Objects.requireNonNull(config.getString("serverTimeMessage")), timestamp, timezone);
        }

        // An unmatched command name leaves message empty, so only the prefix is sent.
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("prefix") + message));

        return true;
    }

    private String getAcronym(String words) {
        String[] splitWords = words.split(" ");
        StringBuilder acronym = new StringBuilder();

        for (String s : splitWords) {
            // split("") yields single characters, and an empty piece from doubled spaces gives
            // [""], which appends nothing.
            acronym.append(s.split("")[0]);
        }

        return acronym.toString().toUpperCase();
    }
}
