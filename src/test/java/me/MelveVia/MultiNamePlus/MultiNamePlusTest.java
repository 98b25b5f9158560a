/*
 * Each run pipes console lines into the stub Server.main, which enables the plugin, replays the
 * lines, disables the plugin and leaves the printed text behind. Runs within a test share the
 * names file on disk, so a later run can see what an earlier one saved.
 */
package me.MelveVia.MultiNamePlus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Test;

/** Console lines in, what the stand-in server prints out, less the "[MNP]" prefix. */
public class MultiNamePlusTest {
	private static final File NAMES = new File("plugins/MultiNamePlus/PlayerNames.yml");

	@Before
	public void removeDataFolder() {
		// File before folder, since File.delete fails on a non-empty folder; failures are ignored,
		// so a first run with nothing there is fine.
		NAMES.delete();
		NAMES.getParentFile().delete();
	}

	private static String run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Server.main reads System.in to its end, so these lines are the whole console session.
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes("UTF-8")));
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Server.main(new String[] {"world", "world_nether"});
		} finally {
			System.setOut(out);
		}
		// Drops the light purple [MNP] tag and the blue code after it.
		return printed.toString("UTF-8").replace("§d[MNP] §9", "");
	}

	private static String storedForAlice(String world) {
		// Rereads the file each call; the dotted path is nested keys, UUID then world.
		return YamlConfiguration.loadConfiguration(NAMES).getString("10920508-d5d8-3eed-93d2-92f193afe7d7." + world);
	}

	@Test
	public void enableCopiesTheBundledFileAndARestartKeepsANick() throws Exception {
		run();
		assertTrue(NAMES.isFile());
		run("join Alice world mnp.admin", "chat Alice /mnp nick Al world");
		// A new server run, so the nick can only come from the saved file.
		assertEquals("<Al§f> hi\n", run("join Alice world", "chat Alice hi"));
	}

	@Test
	public void joinStoresTheLoginNameInEveryWorld() throws Exception {
		run("join Alice world");
		assertEquals("Alice", storedForAlice("world_nether"));
	}

	@Test
	public void chatShowsTheWorldsNickOrStoresTheLoginNameWhereThereIsNone() throws Exception {
		// The replaceAll drops Alice's own replies; world_the_end is not a server world, yet chat
		// there shows her login name.
		assertEquals("<§cAl§f> hi\n<Alice> yo\n", run("join Alice world mnp.nick", "chat Alice /mnp nick &cAl world",
				"chat Alice hi", "join Alice world_the_end", "chat Alice yo").replaceAll("\\[Alice].*\n", ""));
		assertEquals("Alice", storedForAlice("world_the_end"));
	}

	@Test
	public void selfNickIsRefusedToTheConsoleAndWithoutPermission() throws Exception {
		assertEquals("[CONSOLE] Only players can run that command\n[Bob] You don't have permission to do that! (mnp.nick)\n",
				run("mnp nick Al world", "join Bob world", "chat Bob /mnp nick Bo world"));
	}

	@Test
	public void adminNick() throws Exception {
		// Alice lacks mnp.admin for another's nick, the lowercase bob from the console still
		// reaches Bob, and a lone name is refused.
		assertEquals("[Alice] You don't have permission to do that! (mnp.admin)\n"
				+ "[Bob] Your nickname has been changed to '§aBobby§9' in the world 'world_nether'.\n"
				+ "[CONSOLE] You have changed bob's nick name to '§aBobby§9' in world 'world_nether'.\n"
				+ "[CONSOLE] Invalud number of arguments\n<§aBobby> yo\n",
				run("join Alice world mnp.nick", "join Bob world_nether", "chat Alice /mnp nick Bob Bobby world",
						"mnp nick bob &aBobby world_nether", "mnp nick Bob", "chat Bob yo"));
	}

	@Test
	public void infoAndHelp() throws Exception {
		assertEquals("[CONSOLE] Name: MultiNamePlus\nVersion: 1.1\nAuthor: ExampleAuthor\n[CONSOLE] /MNP nick <PlayerName> [NickName] [World]\n"
				+ "[CONSOLE] Too many arguments!\n[CONSOLE] Too many arguments!\n", run("mnp info", "mnp help", "mnp info x", "mnp help x"));
	}

	@Test
	public void mnpAloneAndUnknownCommands() throws Exception {
		assertEquals("[CONSOLE] Not enough arguments!\n[CONSOLE] Unknown command. Type '/mnp help' for help.\n[CONSOLE] Unknown command.\n",
				run("mnp", "mnp foo", "foo"));
	}
}
