/*
 * Tests the LastStart plugin by acting as its own command sender: sendMessage keeps only the last
 * message in sent, and hasPermission refuses only "laststart.reload". Before each test a fresh
 * Server enables the plugin, which writes plugins/LastStart/config.yml, and after each test that
 * file is deleted. Commands go through send, which returns the captured reply.
 */
package art.ryanstew.laststart;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LastStartTest implements CommandSender {
    private final Path configFile = Path.of("plugins/LastStart/config.yml");
    private Server server;
    private String sent;

    @Override
    public void sendMessage(String message) {
        sent = message;
    }

    @Override
    public boolean hasPermission(String name) {
        // send passes a method reference, which gets the interface's default hasPermission, so
        // only dispatches that pass this object itself are refused.
        return !name.equals("laststart.reload");
    }

    @Before
    public void start() throws Exception {
        TimeZone newYork = TimeZone.getTimeZone("America/New_York");
        // Picks New York while it is in daylight saving time and Sydney otherwise, so the default
        // zone is always in daylight time and its names end in "DT" and "Daylight Time", as the
        // servertime checks expect.
        TimeZone.setDefault(newYork.inDaylightTime(new Date()) ? newYork : TimeZone.getTimeZone("Australia/Sydney"));
        // Waits until the next whole second so the plugin's start falls in the same second as the
        // test's own timestamps; at 12.300 s it sleeps 700 ms.
        Thread.sleep(1000 - System.currentTimeMillis() % 1000);
        server = new Server();
    }

    @After
    public void removeConfig() throws Exception {
        Files.delete(configFile);
    }

    private String send(String commandLine) {
        server.dispatchCommand(this::sendMessage, commandLine);
        return sent;
    }

    @Test
    public void enablingWritesTheDefaultsAndKeepsSetValues() throws Exception {
        Files.writeString(configFile, "dateFormat: yyyy\n");
        new Server();
        // The kept "yyyy" line followed by exactly five more lines shows that the defaults were
        // added without overwriting the set value.
        assertTrue(Files.readString(configFile).matches("dateFormat: yyyy\n(.+\n){5}"));
    }

    @Test
    public void laststartSendsTheHelp() {
        assertTrue(send("/laststart").contains("§6/laststart\n§7- §6/laststart reload\n§7- §6/laststarted\n§7- §6/servertime"));
    }

    @Test
    public void reloadNeedsThePermissionAndTakesUpEdits() throws Exception {
        // Changes the file on disk only; the running plugin keeps the old value until a reload
        // succeeds.
        Files.writeString(configFile, Files.readString(configFile).replace("false", "true"));
        server.dispatchCommand(this, "/laststart reload");
        assertTrue(sent.equals("§cYou do not have permission to do that!"));
        assertTrue(send("/servertime").endsWith("DT§7."));
        assertTrue(send("/laststart reload").endsWith("]§r §aSuccessfully reloaded the config."));
        assertTrue(send("/servertime").endsWith("Daylight Time§7."));
    }

    @Test
    public void laststartedAndServertimeSendTheStartAndCurrentTime() throws Exception {
        String started = "]§r §7This server instance started on §a" + new SimpleDateFormat("MM/dd/yyyy'§7 at §a'HH:mm:ss").format(new Date()) + "§7.";
        // The one-second gap means a reply that showed the current time instead of the start time
        // would fail the first check.
        Thread.sleep(1000);
        assertTrue(send("/laststarted").endsWith(started));
        assertTrue(send("/servertime").contains("time is §a" + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()) + "§7,"));
    }
}
