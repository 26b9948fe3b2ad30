package zalroto.powerj.event;

public interface PaintListener extends EventListener
{
	/**
		An event listener callback method which is invoked when the
		contents of a component need to be redrawn.
	*/
	public void paint (PaintEvent event);
}
