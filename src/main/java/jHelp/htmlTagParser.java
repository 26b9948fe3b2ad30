package jHelp;

import java.awt.Color;
import java.util.Enumeration;

/**
 <P>HTML Tag parser.  Loading it with a tag lets it find an attribute
 string, an attribute int or an attribute colour within the tag.</P>
 */
class htmlTagParser
{
   private static htmlSpecialCharacters hsChar = new htmlSpecialCharacters();
    
   private String
      tag,
      tagLower;

   public htmlTagParser( String tag )
   {
      this.tag = tag;
      this.tag = this.tag.replace( '>', ' ' );
      this.tag += ">";

      tagLower = this.tag.toLowerCase();
   } // new


   public htmlTagParser()
   {
      tag = "";
      tagLower = "";
   }

   public void setNewTag( String tag )
   {
      this.tag = tag;
      this.tag = this.tag.replace( '>', ' ' );
      this.tag += ">";

      tagLower = this.tag.toLowerCase();
   }


   /**
    Returns the string to the right of attribute, handles strings
    in quotes and unquoted strings as well.
    @param attribute Look for this one.
    @return Associated attribute string
    */
   public String getAttributeString( String attribute )
   {
      String
         ret = null;

      int
         ix = 0,
         jx = 0,
         kx = 0;

      try
      {
         if ( -1 == ( ix = findAttribute( attribute.toLowerCase() ) ))
            throw (new Exception());
             
         if ( -1 == (jx = tagLower.indexOf( "=", ix ) ) )
            throw (new Exception());

         // Jump over the equates
         jx++;

         // Jump over any whitespace
         while ( Character.isWhitespace( tag.charAt( jx ) ) )  jx++;

         if ( tagLower.charAt( jx ) == '"' )
         {
            // Make sure to jump over the quote mark
            jx++;
            if ( -1 == ( kx = tagLower.indexOf( "\"", jx ) ) )
               throw (new Exception());
         }
         else
         {
            if ( -1 == ( kx = tagLower.indexOf( " ", jx ) ) )
               throw (new Exception());
         }

         ret = tag.substring( jx, kx );

         // Decode any character entities in the value, the ampersand last.
         if (-1!=ret.indexOf("&"))
         {
             Enumeration e = hsChar.propertyNames();
             while (e.hasMoreElements())
             {
                 String entity = (String) e.nextElement();
                 ret = hsChar.replace(ret, entity,
                     hsChar.getProperty(entity,""));
             }
             ret = hsChar.replace(ret, "&#38;", "&");
             ret = hsChar.replace(ret, "&amp;", "&");
         }

      } catch (Exception e)
      {
         ret = null;
      }

   
      return (ret);
   }

   /**
    Get an integer from a tag string associated with the given
    attribute name.
    @param attribute The attribute desired from which to retrieve associated int value.
    @return Integer which may be <b>null</b>
    */
   public Integer getAttributeInt( String attribute )
   {
      int
         ix = 0,
         jx = 0,
         kx = 0;
   
      Integer
         ret = null;

      try
      {
         if ( -1 == ( ix = findAttribute( attribute.toLowerCase() ) ))
            throw (new Exception());
          
         if ( -1 == (jx = tagLower.indexOf( "=", ix ) ) )
            throw (new Exception());

         // Jump over the equates
         jx++;

         // Jump over any whitespace
         while ( Character.isWhitespace( tag.charAt( jx ) ) )  jx++;

         if ( tagLower.charAt( jx ) == '"' )
         {
            // Make sure to jump over the quote mark
            jx++;
            if ( -1 == ( kx = tagLower.indexOf( "\"", jx ) ) )
               throw (new Exception());
         }
         else
         {
            if ( -1 == ( kx = tagLower.indexOf( " ", jx ) ) )
               throw (new Exception());
         }

         // Retrieve the raw string
         ret = Integer.valueOf( tag.substring( jx, kx ) );
      } catch (Exception e)
      {
         ret = null;
      }
      return (ret);
   }


  /**
   <P>Requested the colour associated with the given attribute.  The value
   may be a colour name known to htmlColors or a six digit hexadecimal
   value, with or without a leading '#'.</P>
   @param attribute The attribute desired from which to retrieve the colour.
   @return Color associated with the attribute, which may be <b>null</b>*/
   public Color getAttributeColor( String attribute )
   {
      String
         sTmp = null;

      Color
         color = null;

      int
         ix = 0,
         jx = 0,
         kx =0;

      try
      {
         if ( -1 == ( ix = findAttribute( attribute.toLowerCase() ) ))
            throw (new Exception());
             
         if ( -1 == ( jx = tagLower.indexOf( "=", ix ) ) )
            throw (new Exception());

         // Jump over the equates
         jx++;

         // Jump over any whitespace
         while ( Character.isWhitespace( tag.charAt( jx ) ) )  jx++;

         if ( tagLower.charAt( jx ) == '"' )
         {
            // Make sure to jump over the quote mark
            jx++;
            if ( -1 == ( kx = tagLower.indexOf( "\"", jx ) ) )
               throw (new Exception());
         }
         else
         {
            if ( -1 == ( kx = tagLower.indexOf( " ", jx ) ) )
               throw (new Exception());
         }

         // Retrieve the raw string
         sTmp = tag.substring( jx, kx ).replace( '#', ' ' ).trim();

      } catch (Exception e )
      {
         sTmp = null;
      }

      if ( sTmp != null )
      {
         // Let's check to see if it's a 'literal' first
         color = (Color) new htmlColors().get( sTmp.toLowerCase() );

         // If that didn't work, try and read it as hexadecimal
         if ( color == null )
         {
            if ( sTmp.length() == 6 )
            {
               int
                  red,
                  green,
                  blue;

               try {
                  red = Integer.valueOf( sTmp.substring( 0,2 ), 16 ).intValue();
                  green = Integer.valueOf( sTmp.substring( 2,4 ), 16 ).intValue();
                  blue = Integer.valueOf( sTmp.substring( 4,6 ), 16 ).intValue();
                  color = new Color( red, green, blue );
               }
               catch ( NumberFormatException e ) { color = null; }
            }
            else
               color = null;
         }
      }

      return( color );
   }

   /**
    Finds the given lower case attribute name as a whole word in the tag.
    @param name Lower case attribute name.
    @return Index of the name, or -1 if absent.
    */
   private int findAttribute( String name )
   {
      int ix = tagLower.indexOf( name );
      while ( ix != -1 && !( ( ix == 0 || Character.isWhitespace( tagLower.charAt( ix - 1 ) ) )
         && !Character.isLetterOrDigit( tagLower.charAt( ix + name.length() ) )
         && tagLower.charAt( ix + name.length() ) != '-' ) )
         ix = tagLower.indexOf( name, ix + 1 );
      return ix;
   }

} // class htmlTagParser
