/*
 * Runnable posted by MemoryStatusPanel that calls its scheduleRefresh again, which continues the
 * refresh loop.
 */
package app.alterel.cleaner.supercleaner.main.dashboard;

final class PanelRefresher
	implements Runnable
{

	PanelRefresher(MemoryStatusPanel memorystatuspanel)
	{
		panel = memorystatuspanel;
	}

	public final void run()
	{
		panel.scheduleRefresh();
	}

	final MemoryStatusPanel panel;
}
