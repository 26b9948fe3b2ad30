/*
 * Drives MultiChart's property editors as a builder tool would. Each test gets an editor through
 * bean introspection and loads it with the chart's current value. It then imitates user input by
 * setting an AWT component's state and dispatching the matching event on the event thread. The
 * listener that edit installs writes each new editor value back through the property's setter and
 * records the last event and a running count, so tests can check both the wrapper the editor
 * reports and the chart itself. Where a choice is refused, a helper thread watches for the notice
 * dialog and closes it so the action that showed it can finish.
 */
package jclass.chart.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;

import jclass.chart.AxisScaleWrapper;
import jclass.chart.EventTrigger;
import jclass.chart.JCLegend;
import jclass.chart.MultiChart;
import jclass.chart.TriggerWrapper;

import org.junit.Test;

/**
 * The property editors of MultiChart's wrappers, used as a builder tool
 * uses them: loaded with the chart's value, changed through their
 * components' events, and their value set back on the chart on each change.
 */
public class EditorsTest {
    /**
     * JUnit makes a new instance for each test method, so each test starts from a fresh chart, and
     * every editor from edit reads and writes this one.
     */
    MultiChart chart = new MultiChart();
    /**
     * Set by the listener that edit installs, and null until some editor fires a change.
     */
    PropertyChangeEvent last;
    /**
     * Counts changes from all editors made in a test, so an action that fires nothing leaves it as
     * it was.
     */
    int changes;

    /** The editor of a property of the chart, wired to the chart as a property sheet wires it. */
    PropertyEditor edit(String property) throws Exception {
        // Introspection supplies each property's editor class, which must be set for the property
        // named, or the instantiation below throws.
        BeanInfo info = Introspector.getBeanInfo(MultiChart.class);
        for (final PropertyDescriptor pd : info.getPropertyDescriptors()) {
            // Names must match exactly; the first matching descriptor is used.
            if (!pd.getName().equals(property))
                continue;
            // The editor class needs a no-argument constructor.
            PropertyEditor ed = (PropertyEditor) pd.getPropertyEditorClass().getDeclaredConstructor().newInstance();
            // The current value is loaded before the listener is added, so this setValue is
            // neither recorded nor written back to the chart.
            ed.setValue(pd.getReadMethod().invoke(chart));
            ed.addPropertyChangeListener(e -> {
                last = e;
                changes++;
                try {
                    // The value is taken from the event's source editor and passed to the setter,
                    // so the chart changes only when an editor fires.
                    pd.getWriteMethod().invoke(chart, ((PropertyEditor) e.getSource()).getValue());
                } catch (Exception x) {
                    // Reflection's checked exceptions are rethrown unchecked because a property
                    // change listener cannot declare them.
                    throw new RuntimeException(x);
                }
            });
            return ed;
        }
        // Reached only when MultiChart has no property of that name; the failure message is the
        // name.
        throw new AssertionError(property);
    }

    static void onEventThread(Runnable r) throws Exception {
        // Blocks until r has run on the AWT event thread, so the chart's state is read only after
        // each imitated action has completed.
        EventQueue.invokeAndWait(r);
    }

    static void type(final TextField tf, final String text) throws Exception {
        onEventThread(() -> {
            // Setting the text alone notifies no action listener; the ActionEvent dispatched next
            // reaches them as pressing Enter would.
            tf.setText(text);
            tf.dispatchEvent(new ActionEvent(tf, ActionEvent.ACTION_PERFORMED, text));
        });
    }

    static void choose(final Choice ch, final int i) throws Exception {
        onEventThread(() -> {
            // select changes the choice without notifying item listeners, so the item event
            // carrying the selected item is dispatched by hand.
            ch.select(i);
            ch.dispatchEvent(new ItemEvent(ch, ItemEvent.ITEM_STATE_CHANGED, ch.getItem(i), ItemEvent.SELECTED));
        });
    }

    static void click(final Checkbox cb, final boolean state) throws Exception {
        onEventThread(() -> {
            // setState notifies no item listeners either; the event's state follows the requested
            // one, SELECTED or DESELECTED.
            cb.setState(state);
            cb.dispatchEvent(new ItemEvent(cb, ItemEvent.ITEM_STATE_CHANGED, cb.getLabel(),
                                           state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
        });
    }

    /** The editor's new value: the event comes from the editor, which holds the wrapper. */
    Object changedValue(PropertyEditor ed) {
        // Fails when no editor has fired yet.
        assertNotNull(last);
        // Makes sure the last change came from this editor and not from one made earlier in the
        // test.
        assertSame(ed, last.getSource());
        return ((PropertyEditor) last.getSource()).getValue();
    }

    /** Closes the edition-limit dialog that the next action shows; returns whether one came. */
    static Thread closeNextDialog(final boolean[] seen) {
        // Polls every 50 ms for up to 100 rounds, about five seconds, for a showing
        // DisabledDialog.
        Thread t = new Thread(() -> {
            for (int i = 0; i < 100; i++) {
                for (Window w : Window.getWindows())
                    if (w instanceof DisabledDialog && w.isShowing()) {
                        // Set before closing, and the test reads it only after join, so the write
                        // is visible there.
                        seen[0] = true;
                        // The close is queued onto the event thread; windowClosing is called
                        // directly, with no event object.
                        EventQueue.invokeLater(() -> ((DisabledDialog) w).windowClosing(null));
                        return;
                    }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait with seen[0] left false.
                    return;
                }
            }
        });
        // Started before the action so it is already watching when the dialog appears; callers
        // join it afterwards.
        t.start();
        return t;
    }

    @Test
    public void axisEditorsSetTheChosenAxis() throws Exception {
        AxisScaleEditor scale = (AxisScaleEditor) edit("axisScale");
        // radioB[1] picks the y axis, as the asserts on getYAxis(0) below show.
        click(scale.radioB[1], true);
        type(scale.max_tf, "500");
        AxisScaleWrapper w = (AxisScaleWrapper) changedValue(scale);
        // The wrapper holds per-axis arrays indexed like the radio buttons, so index 1 is the y
        // axis; max_isdef false marks the maximum as set rather than default.
        assertEquals(500, w.max[1], 0);
        assertFalse(w.max_isdef[1]);
        assertEquals(500, chart.getChartArea().getYAxis(0).getMax(), 0);
        assertFalse(chart.getChartArea().getYAxis(0).getMaxIsDefault());
        // an emptied field gives the axis back its own maximum
        type(scale.max_tf, "");
        assertTrue(chart.getChartArea().getYAxis(0).getMaxIsDefault());

        AxisTitleEditor title = (AxisTitleEditor) edit("axisTitle");
        type(title.text_tf, "Volts");
        assertEquals("Volts", chart.getChartArea().getXAxis(0).getTitle().getText());

        AxisOrientationEditor orient = (AxisOrientationEditor) edit("axisOrientation");
        // Setting the list's value on the event thread is expected to fire the editor; the
        // inverted-x choice shows up as data view 0's inversion flag.
        onEventThread(() -> orient.editor.setSelectedValue(MultiChart.ORIENT_INVERTED_X_NORMAL_Y_NORMAL, false, true));
        assertTrue(chart.getDataView(0).getIsInverted());
    }

    /**
     * Text areas report edits through TextEvents rather than ActionEvents, so this helper
     * dispatches TEXT_VALUE_CHANGED after setting the text.
     */
    static void write(final java.awt.TextComponent t, final String text) throws Exception {
        onEventThread(() -> {
            t.setText(text);
            t.dispatchEvent(new java.awt.event.TextEvent(t, java.awt.event.TextEvent.TEXT_VALUE_CHANGED));
        });
    }

    @Test
    public void eachAxisWrapperReachesTheAxes() throws Exception {
        jclass.chart.JCAxis x = chart.getChartArea().getXAxis(0), y = chart.getChartArea().getYAxis(0);
        AxisMiscEditor misc = (AxisMiscEditor) edit("axisMisc");
        // The y axis is chosen first, so log_cb applies to y only, and x is checked to be left
        // alone.
        click(misc.radioB[1], true);
        click(misc.log_cb, true);
        assertTrue(y.getIsLogarithmic());
        assertFalse(x.getIsLogarithmic());

        AxisAnnoEditor anno = (AxisAnnoEditor) edit("axisAnnotations");
        // indexOf maps the wanted value to its position through the editor's value table, so the
        // test does not depend on the order of the list.
        choose(anno.annorot_ch, indexOf(anno.annorot_vals, jclass.chart.JCAxis.ROTATE_90));
        assertEquals(jclass.chart.JCAxis.ROTATE_90, x.getAnnotationRotation());

        AxisGridEditor grid = (AxisGridEditor) edit("axisGrid");
        click(grid.showing_cb, true);
        assertTrue(x.getGridIsShowing());

        AxisTimeLabelEditor time = (AxisTimeLabelEditor) edit("axisTimeLabels");
        // Position 4 is checked through timeunit_vals[4], whatever unit that is.
        choose(time.timeunit_ch, 4);
        assertEquals(time.timeunit_vals[4], x.getTimeUnit());

        AxisValueLabelEditor values = (AxisValueLabelEditor) edit("axisValueLabels");
        // Three lines yield two labels, so the line starting with # is not a label.
        write(values.valuelabels_ta, "# value, then text\n1 one\n3 three");
        assertEquals(2, x.getValueLabels().length);
        assertEquals("three", x.getValueLabels()[1].getText());

        AxisPointLabelEditor points = (AxisPointLabelEditor) edit("axisPointLabels");
        // Each line becomes one point label in order, so index 1 is Tue.
        write(points.pointlabels_ta, "Mon\nTue\nWed");
        assertEquals("Tue", chart.getDataView(0).getPointLabels()[1]);

        MultiDataSourceEditor source = (MultiDataSourceEditor) edit("dataSource");
        // The data text is written as a whole; the asserts check that it yields one series whose
        // third y value is 7.
        write(source.data_ta, "ARRAY 1 3\n1 2 3\n'A' 5 6 7\n");
        assertEquals(1, chart.getDataView(0).getNumSeries());
        assertEquals(7, chart.getDataView(0).getSeries(0).getY(2), 0);
    }

    @Test
    public void secondAxesAreRefusedInThisEdition() throws Exception {
        AxisScaleEditor scale = (AxisScaleEditor) edit("axisScale");
        // Selecting the y axis fires no change of its own, as the count checked at the end shows.
        click(scale.radioB[1], true);
        boolean[] seen = new boolean[1];
        // The closer must start before the click that shows the dialog.
        Thread closer = closeNextDialog(seen);
        // the second x axis: refused with a notice, and the y axis stays chosen
        click(scale.radioB[2], true);
        closer.join();
        assertTrue(seen[0]);
        // The radio group's selection is put back on the y button.
        assertSame(scale.radioB[1], scale.radioG.getSelectedCheckbox());
        type(scale.min_tf, "-3");
        assertEquals(-3, chart.getChartArea().getYAxis(0).getMin(), 0);
        // One change in all: selecting y fired none, the refused click fired none, and only the
        // minimum edit counted.
        assertEquals(1, changes);
    }

    @Test
    public void aRefusedRelatedAxisLeavesTheRelationAsItWas() throws Exception {
        AxisRelationshipEditor rel = (AxisRelationshipEditor) edit("axisRelationship");
        boolean[] seen = new boolean[1];
        Thread closer = closeNextDialog(seen);
        // the x axis is related to none: choosing the y axis is refused, and none shows again
        choose(rel.raxis_ch, 1);
        closer.join();
        assertTrue(seen[0]);
        assertEquals(null, chart.getChartArea().getXAxis(0).getFormula().getOriginator());
        // The none entry sits after the axis names, at index raxis_names.length.
        assertEquals(rel.raxis_names.length, rel.raxis_ch.getSelectedIndex());
    }

    @Test
    public void appearanceTitleAndLegendEditorsSetTheirParts() throws Exception {
        AppearanceEditor look = (AppearanceEditor) edit("headerAppearance");
        click(look.showing_cb, false);
        assertFalse(chart.getHeader().getIsShowing());
        // The border width is typed as text and stored on the header as an int.
        type(look.borderwidth_tf, "4");
        assertEquals(4, chart.getHeader().getBorderWidth());

        TitleEditor title = (TitleEditor) edit("footerText");
        type(title.text_tf, "Results");
        assertEquals("Results", chart.getFooter().getText());
        // a size the list lacks is kept when only the style is chosen
        chart.getFooter().setFont(new java.awt.Font("Serif", java.awt.Font.PLAIN, 16));
        // A new editor is made so that it loads the 16-point font now on the footer.
        title = (TitleEditor) edit("footerText");
        // Style index 1 is chosen while the size list is left alone.
        choose(title.fstyle_ch, 1);
        assertEquals(16, chart.getFooter().getFont().getSize());

        LegendEditor legend = (LegendEditor) edit("legendLayout");
        // The anchor choice's order follows anchor_vals, so SOUTH's position is looked up rather
        // than assumed.
        int south = -1;
        for (int i = 0; i < legend.anchor_vals.length; i++)
            if (legend.anchor_vals[i] == JCLegend.SOUTH)
                south = i;
        choose(legend.anchor_ch, south);
        assertEquals(JCLegend.SOUTH, chart.getLegend().getAnchor());
    }

    @Test
    public void triggerEditorSetsTheFreeTriggersOnly() throws Exception {
        TriggerEditor ed = (TriggerEditor) edit("triggerList");
        // The action's position is looked up in action_vals, as for the other choices.
        choose(ed.shift_ch, indexOf(ed.action_vals, EventTrigger.ZOOM));
        assertEquals(EventTrigger.ZOOM, ((TriggerWrapper) changedValue(ed)).shift_action);
        // Modifier value 1 goes with the shift choice here, and value 2 with the ctrl choice
        // below.
        assertEquals(EventTrigger.ZOOM, actionOf(1));
        // the control key's trigger is kept from this edition: a notice, and no trigger
        boolean[] seen = new boolean[1];
        Thread closer = closeNextDialog(seen);
        choose(ed.ctrl_ch, indexOf(ed.action_vals, EventTrigger.ROTATE));
        closer.join();
        assertTrue(seen[0]);
        // -1 means no action, both in the wrapper and from actionOf.
        assertEquals(-1, ((TriggerWrapper) ed.getValue()).ctrl_action);
        assertEquals(-1, actionOf(2));
    }

    @Test
    public void dataEditorsSetTheChosenView() throws Exception {
        MultiDataMiscEditor misc = (MultiDataMiscEditor) edit("dataMisc");
        // radioB[1] selects data view 1, per the asserts on views 1 and 0.
        click(misc.radioB[1], true);
        click(misc.showing_cb, false);
        assertFalse(chart.getDataView(1).getIsShowing());
        assertTrue(chart.getDataView(0).getIsShowing());
    }

    /** The action of the chart's trigger for these modifier keys, or -1. */
    int actionOf(int modifiers) {
        // Scans every trigger slot, skipping empty ones; the first whose modifiers match gives the
        // action.
        for (int i = 0; i < chart.getNumTriggers(); i++)
            if (chart.getTrigger(i) != null && chart.getTrigger(i).modifiers == modifiers)
                return chart.getTrigger(i).action;
        return -1;
    }

    /**
     * Depth-first; a component counts only if its class is exactly c, not a subclass.
     */
    static boolean holds(Container p, Class<?> c) {
        for (Component k : p.getComponents())
            if (k.getClass() == c || k instanceof Container && holds((Container) k, c))
                return true;
        return false;
    }

    /**
     * Fails the test on an absent value instead of returning -1.
     */
    static int indexOf(int[] a, int v) {
        for (int i = 0; i < a.length; i++)
            if (a[i] == v)
                return i;
        throw new AssertionError(v);
    }

    @Test
    public void editorMainsOpenTheirWindows() throws Exception {
        // Names are relative to jclass.chart; the bean editors sit in its bean subpackage.
        String[] mains = { "bean.AppearanceEditor", "bean.AxisAnnoEditor", "bean.AxisGridEditor", "bean.AxisOriginEditor",
                           "bean.AxisPlacementEditor", "bean.AxisPointLabelEditor", "bean.AxisRelationshipEditor",
                           "bean.AxisTimeLabelEditor", "bean.AxisTitleEditor", "bean.AxisValueLabelEditor", "bean.TitleEditor",
                           "bean.TriggerEditor", "View3DEditor", "DataSourceEditor", "JCChartEditor", "RadioButtonImageEditor" };
        for (String m : mains) {
            final Class<?> c = Class.forName("jclass.chart." + m);
            // RadioButtonImageEditor's main shows its orientation editor
            Class<?> shows = m.equals("RadioButtonImageEditor") ? jclass.chart.AxesOrientationEditor.class : c;
            onEventThread(() -> {
                try {
                    // main runs on the event thread with an empty argument array; the Object cast
                    // passes the array as main's one argument instead of spreading it as varargs.
                    c.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
                } catch (Exception e) {
                    // The failure is tagged with the class name.
                    throw new RuntimeException(m, e);
                }
            });
            Frame shown = null;
            // Takes the last showing customizer frame; each round disposes the one it found before
            // the next main runs.
            for (Frame f : Frame.getFrames())
                if (f instanceof jclass.chart.customizer.swing.JCustomizerCustomFrame && f.isShowing())
                    shown = f;
            assertNotNull(m, shown);
            // the editor, or (DataSourceEditor, not a component) its panel
            Container pane = ((javax.swing.JFrame) shown).getContentPane();
            // Component editors must appear somewhere in the content pane's tree; a non-component
            // editor must leave exactly one child, its panel.
            assertTrue(m, Component.class.isAssignableFrom(c) ? holds(pane, shows) : pane.getComponentCount() == 1);
            final Frame f = shown;
            // Disposed on the event thread, like every other window action here.
            onEventThread(() -> f.dispose());
        }
    }
}
