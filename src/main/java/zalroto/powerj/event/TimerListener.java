package zalroto.powerj.event;

public interface TimerListener extends EventListener
{
	/**
		An event listener callback method which is invoked at each tick of a timer.
	*/
	public void timer (TimerEvent event);
}
