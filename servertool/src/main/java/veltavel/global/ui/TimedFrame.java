/*
 * Base JFrame that turns a 1 ms Swing timer into a delayed callback. Each timer event posts a
 * TickIncrementer to the event queue, and once tickCount equals 500 the timer stops, the count
 * resets and onInterval runs. The constructor does not start the timer, so counting begins only
 * after restartTimer is called. showBeside builds the content through buildContent and then places
 * the frame.
 */
package veltavel.global.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.UIManager.LookAndFeelInfo;

import lanmetix.lanmetix.PlatformInfo;
import veltavel.global.localization.LocalizationManager;

/** Counts timer ticks and calls onInterval once the tick limit is reached. **/
public abstract class TimedFrame extends JFrame implements ActionListener {
	
	private Timer timer;
	/**
	 * Package-private so that TickIncrementer can increment it.
	 */
	int tickCount;
	private int tickLimit;
	
	public TimedFrame() {
		tickCount = 0;
		tickLimit = 500;
		timer = new Timer(1, this);
		try {
            // Switches the application-wide look and feel to Nimbus when it is installed;
            // otherwise, or on failure, the current one stays.
            final LookAndFeelInfo[] lookAndFeels = UIManager.getInstalledLookAndFeels();
            for (final LookAndFeelInfo info : lookAndFeels) {
                if (!"Nimbus".equals(info.getName())) continue;
                if (!info.getClassName().equals(UIManager.getLookAndFeel().getClass().getName())) UIManager.setLookAndFeel(info.getClassName());
                break;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
	}
	
	public final void restartTimer() {
		timer.stop();
		timer.start();
	}
	
	public void onInterval() {}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The test is for equality, so the count must hit 500 exactly. After a firing, the
		// increment posted below still runs, so the next cycle starts from 1.
		if (tickCount == tickLimit) {
			timer.stop();
			tickCount = 0;
			this.onInterval();
		}
		SwingUtilities.invokeLater(new TickIncrementer(this));
	}
	
	public void dispatchCommand(ActionEvent e) {
		LocalizationManager.getInstance().setLanguage(LocalizationManager.getInstance().findLanguage(e.getActionCommand()));
	}
	
	public void showBeside(JFrame parent) {
		buildContent();
		// Places the frame just right of the parent with top edges aligned: a 1-pixel gap when
		// PlatformInfo reports 2, and 8 pixels otherwise.
		if (PlatformInfo.getOperatingSystem() == 2) {
			this.setLocation((parent.getLocation().x + parent.getWidth()) + 1, parent.getLocation().y);
		}
		else {
			this.setLocation((parent.getLocation().x + parent.getWidth()) + 8, parent.getLocation().y);
		}
		super.setVisible(true);
	}
	
	public abstract void buildContent();
	
}
