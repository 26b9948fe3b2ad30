/*
 * Checks value conversion with no database. ConstantSQLValue.convert and
 * ConstantSimpleValue.convert turn a value into a requested java.sql.Types type. SQLValue.like
 * matches patterns that contain an escaped percent sign. A null keeps the requested type, and bad
 * text fails in two different ways.
 */
package zalroto.powerj.db.java_sql;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.sql.Types;

import org.junit.Test;

import zalroto.powerj.db.ConstantDataValue;
import zalroto.powerj.db.ConstantSimpleValue;
import zalroto.powerj.db.DataConversionException;
import zalroto.powerj.db.SimpleValue;

public class ConstantSQLValueTest
{
   @Test
   public void convertsBetweenTheTypesAQueryHandsOut() throws Exception
   {
      ConstantDataValue number = ConstantSQLValue.convert( new SQLValue( "42" ), Types.INTEGER, 0 );
      assertEquals( Types.INTEGER, number.getType() );
      assertEquals( 42, number.getInt() );

      ConstantDataValue text = ConstantSQLValue.convert( new SQLValue( 2.5 ), Types.VARCHAR, 0 );
      assertEquals( "2.5", text.getString() );

      ConstantDataValue date = ConstantSQLValue.convert( new SQLValue( "2003-03-03" ), Types.DATE, 0 );
      assertEquals( java.sql.Date.valueOf( "2003-03-03" ), date.getDate() );

      // The last argument is a scale, so "1.5" comes back as a BigDecimal of scale 2, that is
      // 1.50.
      ConstantDataValue decimal = ConstantSQLValue.convert( new SQLValue( "1.5" ), Types.NUMERIC, 2 );
      assertEquals( 2, ((BigDecimal) decimal.getBigDecimal()).scale() );

      ConstantDataValue simple = ConstantSimpleValue.convert( new SQLValue( 7 ), Types.VARCHAR, 0 );
      assertEquals( "7", simple.getString() );
      SimpleValue back = new SimpleValue( "7" );
      // The comparison works across value kinds: the text "7" and the number 7 compare as equal.
      assertEquals( 0, back.compareTo( new SQLValue( 7 ) ) );
   }

   @Test
   public void likeTakesAnEscapedPercentLiterally() throws Exception
   {
      // The Java literal is the pattern 50\%, so the percent sign must appear literally and the
      // pattern matches only the whole string "50%".
      assertTrue( new SQLValue( "50%" ).like( "50\\%" ) );
      assertFalse( new SQLValue( "50%off" ).like( "50\\%" ) );
      // The trailing unescaped % is a wildcard and matches "off".
      assertTrue( new SQLValue( "50%off" ).like( "50\\%%" ) );
   }

   @Test
   public void nullKeepsTheRequestedTypeAndBadTextFails() throws Exception
   {
      // The value stays null but takes the target type INTEGER rather than keeping VARCHAR.
      ConstantDataValue none = ConstantSQLValue.convert( ConstantSQLValue.getNullValue( Types.VARCHAR ), Types.INTEGER, 0 );
      assertTrue( none.isNull() );
      assertEquals( Types.INTEGER, none.getType() );

      // convertTo signals failure by returning null, whereas convert below throws
      // DataConversionException.
      assertNull( new SQLValue( "not a number" ).convertTo( Types.INTEGER, 0 ) );
      try
      {
         ConstantSQLValue.convert( new SQLValue( "not a date" ), Types.DATE, 0 );
         fail( "converted" );
      }
      catch (DataConversionException expected)
      {
      }
   }
}
