/*
 * Starts the server tool once for the whole class with lock-down keys in its settings, then checks
 * the main window, a refused second start, the tutorial button, About, the maps folder and the
 * exit question. Every test shares the one StartGUI in gui, so tests that open a window or fake
 * running work undo it before they end.
 */
package GUI;

import static GUI.StartInstall.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.SystemTray;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JMenu;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import lanmetix.manager.LanmeTixManager;

class StartTest {

	static StartGUI gui;

	@BeforeAll
	static void startWithLockDownKeys() throws Exception {
		layOut();
		// With these keys loadLastButton ends hidden (button-last=true), createWorldButton stays
		// visible (button-new=false) and openMenu is hidden (top-menu-open=true), as the first
		// test asserts.
		write(SETTINGS, "password=x\npassword-length=6\npassword-first-character=s\ndisable-servertool-button-last=true\n"
				+ "disable-servertool-button-new=false\ndisable-servertool-top-menu-open=true");
		// StartGUI's own main, which starts the tool as aldaren.Main does
		StartGUI.main(new String[0]);
		// An empty task on the event thread runs only after the tasks main queued before it, so
		// the window main builds is there when mainWindow looks for it.
		edt(() -> {});
		gui = mainWindow();
	}

	@Test
	void startShowsTheWindowWithTheEditionAndHidesWhatTheLockDownKeysDisable() throws Exception {
		assertTrue(gui.isShowing(), "the window opens with or without a system tray (tray here: " + SystemTray.isSupported() + ")");
		assertEquals("MinecraftEdu Server Launcher (Classroom)", gui.getTitle());
		assertFalse(((JButton) field(gui, "loadLastButton")).isVisible());
		assertTrue(((JButton) field(gui, "createWorldButton")).isVisible());
		assertFalse(((JMenu) field(gui, "openMenu")).isVisible());
		assertNull(((JButton) field(gui, "onlineButton")).getParent(), "the online button is always removed");
		assertTrue(((JButton) field(gui, "tutorialButton")).isEnabled());
		JButton template = field(gui, "templateButton");
		assertEquals("Choose world template >", template.getText());
		edt(template::doClick);
		assertTrue(gui.getLanmeTix().isShowing(), "Choose world template opens its window");
		// Hides the template window again, so the shared gui leaves only the main window showing
		// for the next tests.
		edt(() -> gui.getLanmeTix().setVisible(false));
	}

	@Test
	void aSecondStartIsRefusedWithError001() throws Exception {
		// child runs a second instance beside the one this class started; run[0] holds what it
		// printed or showed and run[1] its exit code, so the refusal must come with no STARTED and
		// exit code 0.
		String[] run = child(false);
		assertTrue(run[0].contains("Error code: 001<br>Error message: You tried"), run[0]);
		assertFalse(run[0].contains("STARTED"));
		assertEquals("0", run[1]);
	}

	@Test
	void withoutTheTutorialFolderItsButtonIsDisabledWithItsTooltip() throws Exception {
		FileUtils.deleteDirectory(new File("worlds/tutorial"));
		// buildContent looks for the tutorial folder again, so the button turns disabled with a
		// tooltip naming the expected path.
		edt(gui::buildContent);
		JButton tutorial = field(gui, "tutorialButton");
		assertFalse(tutorial.isEnabled());
		assertEquals("The tutorial world was not found in worlds/tutorial.", tutorial.getToolTipText());
	}

	@Test
	void aboutShowsVersionBuildDateAndBuild() throws Exception {
		StringBuilder seen = new StringBuilder();
		click(field(gui, "aboutItem"), close(seen));
		assertTrue(seen.toString().contains("Version: 1.6.4 (26Mar14/04:16, 15)"), seen.toString());
	}

	@Test
	void openMapsFolderCreatesTheFolder() throws Exception {
		FileUtils.deleteDirectory(new File("worlds"));
		// where the desktop cannot open folders (as under Xvfb) the tool says so in a dialog
		click(field(gui, "openMapsItem"), close(new StringBuilder()));
		assertTrue(new File("worlds").isDirectory());
	}

	@Test
	void exitAsksOnlyWhileTransfersOrABlockingTaskRun() throws Exception {
		LanmeTixManager manager = gui.getLanmeTix().getMapManager();
		assertTrue(gui.confirmExit(true), "nothing runs: no question");
		// currentTask is private, so reflection sets it directly instead of starting a real list
		// refresh or download.
		Field task = LanmeTixManager.class.getDeclaredField("currentTask");
		task.setAccessible(true);
		// Task's constructor is not public; the first declared one takes the task kind and a
		// second value, passed here as null.
		Constructor<?> make = LanmeTixManager.Task.class.getDeclaredConstructors()[0];
		make.setAccessible(true);
		task.set(manager, make.newInstance(LanmeTixManager.LIST, null));
		// A LIST task alone does not make confirmExit ask, so it returns true at once.
		assertTrue(gui.confirmExit(true), "a list refresh does not hold the exit");
		task.set(manager, make.newInstance(LanmeTixManager.DOWNLOAD, null));
		StringBuilder seen = new StringBuilder();
		// With a DOWNLOAD task confirmExit shows a question; the handler presses No, so
		// confirmExit must return false while seen keeps the question text.
		assertFalse(answer(() -> gui.confirmExit(true), d -> {
			seen.append(text(d.getContentPane()));
			find(d.getContentPane(), JButton.class, "No").doClick();
		}));
		assertTrue(seen.toString().contains("File transfers or a task are still running. Exit anyway?"), seen.toString());
		task.set(manager, null);
		// One null entry is enough: a non-empty transfer list with no task still makes confirmExit
		// ask, and Yes makes it return true.
		manager.getTransfers().add(null);
		assertTrue(answer(() -> gui.confirmExit(false), d -> find(d.getContentPane(), JButton.class, "Yes").doClick()));
		// Clearing the transfers leaves the shared manager idle for later tests.
		manager.getTransfers().clear();
	}
}
