// Stand-in for the Bukkit API.
package org.bukkit;

public final class ChatColor {
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        // Replaces every alt char; Bukkit replaces only those followed by a color code.
        return textToTranslate.replace(altColorChar, '§');
    }
}
