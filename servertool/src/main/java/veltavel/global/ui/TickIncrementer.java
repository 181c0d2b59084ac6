/*
 * Adds one to its TimedFrame's tickCount when run; TimedFrame queues it through invokeLater.
 */
package veltavel.global.ui;

public final class TickIncrementer implements Runnable {

	private TimedFrame owner;
	
	public TickIncrementer(TimedFrame owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.tickCount++;
	}

}
