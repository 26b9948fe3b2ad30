/*
 * Shows images from a binary column in a picture box, and binds properties of plain AWT components
 * to columns through DynamicTargetCell. setUp writes three rows over JDBC: a red and a blue 12 by
 * 8 GIF and a row with no picture. centre paints the box into an offscreen image and reads its
 * middle pixel, so the shown image can be checked without reading the screen.
 */
package zalroto.powerj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Checkbox;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Scrollbar;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zalroto.powerj.db.DynamicTargetCell;
import zalroto.powerj.db.Query;
import zalroto.powerj.db.Transaction;
import zalroto.powerj.db.java_sql.DbTestSupport;

public class DBPictureBoxDynamicTargetTest
{
	String table = DbTestSupport.unique("ui_pic");
	Transaction transaction;
	Query query;
	Frame frame;

	/** A GIF of the given size in one colour. */
	static byte[] gif(int rgb, int width, int height) throws Exception
	{
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(new java.awt.Color(rgb));
		g.fillRect(0, 0, width, height);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "gif", out);
		return out.toByteArray();
	}

	@Before
	public void setUp() throws Exception
	{
		DbTestSupport.sql("create table " + table + " (id integer primary key, name varchar(20), active boolean, level integer, picture bytea)");
		Connection connection = DriverManager.getConnection(DbTestSupport.URL, DbTestSupport.USER, DbTestSupport.PASSWORD);
		try
		{
			PreparedStatement insert = connection.prepareStatement("insert into " + table + " values (?, ?, ?, ?, ?)");
			// The ints and booleans box to Integer and Boolean for setObject, and row 3's null
			// picture is bound as SQL null.
			Object[][] rows = { { 1, "red", true, 30, gif(0xFF0000, 12, 8) }, { 2, "blue", false, 70, gif(0x0000FF, 12, 8) }, { 3, "none", true, 5, null } };
			for (int i = 0; i < rows.length; i++)
			{
				for (int j = 0; j < 5; j++)
				{
					insert.setObject(j + 1, rows[i][j]);
				}
				insert.executeUpdate();
			}
		}
		finally
		{
			connection.close();
		}
		transaction = DbTestSupport.connect(DbTestSupport.unique("ui_pic"));
		query = new zalroto.powerj.db.java_sql.Query(transaction, DbTestSupport.unique("ui_pic"), false);
		query.setSQL("select id, name, active, level, picture from " + table + " order by id");
	}

	@After
	public void tearDown() throws Exception
	{
		DBTestTeardown.close(frame, new Query[] { query }, transaction, table);
	}

	static int centre(PictureBox box)
	{
		// The white background means a box that draws nothing yields 0xFFFFFF.
		BufferedImage shot = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		Graphics g = shot.getGraphics();
		g.setColor(java.awt.Color.white);
		g.fillRect(0, 0, 40, 30);
		// The box takes the 40 by 30 size of the image, so the red and blue checks need the box to
		// draw its 12 by 8 image over the centre point (20, 15).
		box.setSize(40, 30);
		box.paint(g);
		g.dispose();
		// Masking with 0xFFFFFF drops the alpha byte, so the result compares with plain RGB
		// values.
		return shot.getRGB(20, 15) & 0xFFFFFF;
	}

	@Test
	public void pictureBoxShowsTheImageOfABinaryColumn() throws Exception
	{
		final DBPictureBox box = new DBPictureBox();
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				frame = new Frame("DBPictureBoxTest");
				box.setDataColumns("picture");
				box.setDataSource(query);
				frame.add(box);
				frame.setBounds(0, 0, 100, 100);
				frame.setVisible(true);
			}
		});
		assertTrue(query.open());
		assertTrue(query.first());
		assertEquals(0xFF0000, centre(box));
		// The preferred width is the image's 12 pixels.
		assertEquals(12, box.getPreferredSize().width);
		assertTrue(query.next());
		assertEquals(0x0000FF, centre(box));
		// A row with no picture clears the box.
		assertTrue(query.next());
		assertEquals(0xFFFFFF, centre(box));
	}

	@Test
	public void dynamicTargetBindsPlainComponentPropertiesToColumns() throws Exception
	{
		final Label label = new Label();
		final Checkbox check = new Checkbox("active");
		// A maximum of 101 with a visible amount of 1 lets values reach 100, so 30 and 70 both
		// fit.
		final Scrollbar level = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, 101);
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				frame = new Frame("DynamicTargetTest");
				frame.setLayout(new FlowLayout());
				frame.add(label);
				frame.add(check);
				frame.add(level);
				frame.setBounds(0, 0, 300, 100);
				frame.setVisible(true);
			}
		});
		// Each cell binds one named property of its component to one column; the scrollbar's cell
		// is also given the type int for Value.
		DynamicTargetCell text = new DynamicTargetCell(label, "Text");
		text.setDataColumns("name");
		text.setDataSource(query);
		DynamicTargetCell state = new DynamicTargetCell(check, "State");
		state.setDataColumns("active");
		state.setDataSource(query);
		DynamicTargetCell value = new DynamicTargetCell(level, "Value", "int");
		value.setDataColumns("level");
		value.setDataSource(query);

		assertTrue(query.open());
		assertTrue(query.first());
		assertEquals("red", label.getText());
		assertTrue(check.getState());
		assertEquals(30, level.getValue());
		assertEquals("red", text.getBoundPropertyValue().toString());

		assertTrue(query.next());
		assertEquals("blue", label.getText());
		assertEquals(false, check.getState());
		assertEquals(70, level.getValue());

		// Another component takes over the binding as it stands.
		Label other = new Label();
		// Rebinding pushes the current row's name, blue, into the new label at once.
		text.setBoundObject(other);
		assertEquals("blue", other.getText());
	}
}
