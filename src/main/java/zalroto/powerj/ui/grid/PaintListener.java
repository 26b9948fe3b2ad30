package zalroto.powerj.ui.grid;

import java.util.EventListener;

/**
 * Listens for painting events.
 */
public
		interface
		PaintListener
		extends
		EventListener
{
		/** Invoked when painting starts. */
		public
		void
		paintBegin(PaintEvent e);

		/** Invoked when painting finishes. */
		public
		void
		paintEnd(PaintEvent e);
}
