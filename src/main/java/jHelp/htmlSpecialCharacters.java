/*
 * Builds a lookup table from HTML character entities to the single-character strings they decode
 * to, and supplies a string replace routine used to apply it. The constructor fills the inherited
 * Properties map once. Callers such as htmlTagParser walk its keys and call replace for each
 * entity over an attribute value, then decode the ampersand forms themselves. Keeping "&#38;" out
 * of the table lets that last step run after all other entities, so text such as "&amp;lt;" ends
 * as "&lt;" instead of being decoded twice into "<".
 */
package jHelp;

import java.util.Properties;

/**
 <P>Maps the HTML character entities used in the help pages to the
 characters they stand for.</P>
 */
class htmlSpecialCharacters extends Properties
{
   /**
    * The loop adds numeric entities for codes 32 through 255. The unary plus turns the char into
    * an int, so the key gets decimal digits: 'A' (65) gives the key "&#65;", which maps to "A".
    * Code 38, the ampersand, is skipped.
    */
   public htmlSpecialCharacters()
   {
      // Numeric entities for every character from space up to 255.
      for (char c = 32; c<256; c++)
         if ('&' != c)    // The ampersand is decoded last by the caller
            put( new String( "&#" +(+ c) +";" ), new Character( c ).toString() );

      // Markup characters; there is no "&amp;" key, so the ampersand is never produced by a walk
      // over this table.
      put( "&lt;", new Character( '<' ).toString() );
      put( "&gt;", new Character( '>' ).toString() );
      put( "&quot;", new Character( '"' ).toString() );

      // "&nbsp;" decodes to an ordinary space (code 32), so decoded values lose the non-breaking
      // distinction.
      put( "&nbsp;", new Character( ' ' ).toString() );
      put( "&copy;", new Character( (char) 169 ).toString() );
      put( "&reg;", new Character( (char) 174 ).toString() );

      // Named Latin-1 letters for codes 192 to 255. Codes 215 and 247 have no named key here, but
      // their numeric forms come from the loop.
      put( "&Agrave;", new Character( (char) 192 ).toString() );
      put( "&Aacute;", new Character( (char) 193 ).toString() );
      put( "&Acirc;", new Character( (char) 194 ).toString() );
      put( "&Atilde;", new Character( (char) 195 ).toString() );
      put( "&Auml;", new Character( (char) 196 ).toString() );
      put( "&Aring;", new Character( (char) 197 ).toString() );
      put( "&AElig;", new Character( (char) 198 ).toString() );
      put( "&Ccedil;", new Character( (char) 199 ).toString() );
      put( "&Egrave;", new Character( (char) 200 ).toString() );
      put( "&Eacute;", new Character( (char) 201 ).toString() );
      put( "&Ecirc;", new Character( (char) 202 ).toString() );
      put( "&Euml;", new Character( (char) 203 ).toString() );
      put( "&Igrave;", new Character( (char) 204 ).toString() );
      put( "&Iacute;", new Character( (char) 205 ).toString() );
      put( "&Icirc;", new Character( (char) 206 ).toString() );
      put( "&Iuml;", new Character( (char) 207 ).toString() );
      put( "&ETH;", new Character( (char) 208 ).toString() );
      put( "&Ntilde;", new Character( (char) 209 ).toString() );
      put( "&Ograve;", new Character( (char) 210 ).toString() );
      put( "&Oacute;", new Character( (char) 211 ).toString() );
      put( "&Ocirc;", new Character( (char) 212 ).toString() );
      put( "&Otilde;", new Character( (char) 213 ).toString() );
      put( "&Ouml;", new Character( (char) 214 ).toString() );
      put( "&Oslash;", new Character( (char) 216 ).toString() );
      put( "&Ugrave;", new Character( (char) 217 ).toString() );
      put( "&Uacute;", new Character( (char) 218 ).toString() );
      put( "&Ucirc;", new Character( (char) 219 ).toString() );
      put( "&Uuml;", new Character( (char) 220 ).toString() );
      put( "&Yacute;", new Character( (char) 221 ).toString() );
      put( "&THORN;", new Character( (char) 222 ).toString() );
      put( "&szlig;", new Character( (char) 223 ).toString() );
      put( "&agrave;", new Character( (char) 224 ).toString() );
      put( "&aacute;", new Character( (char) 225 ).toString() );
      put( "&acirc;", new Character( (char) 226 ).toString() );
      put( "&atilde;", new Character( (char) 227 ).toString() );
      put( "&auml;", new Character( (char) 228 ).toString() );
      put( "&aring;", new Character( (char) 229 ).toString() );
      put( "&aelig;", new Character( (char) 230 ).toString() );
      put( "&ccedil;", new Character( (char) 231 ).toString() );
      put( "&egrave;", new Character( (char) 232 ).toString() );
      put( "&eacute;", new Character( (char) 233 ).toString() );
      put( "&ecirc;", new Character( (char) 234 ).toString() );
      put( "&euml;", new Character( (char) 235 ).toString() );
      put( "&igrave;", new Character( (char) 236 ).toString() );
      put( "&iacute;", new Character( (char) 237 ).toString() );
      put( "&icirc;", new Character( (char) 238 ).toString() );
      put( "&iuml;", new Character( (char) 239 ).toString() );
      put( "&eth;", new Character( (char) 240 ).toString() );
      put( "&ntilde;", new Character( (char) 241 ).toString() );
      put( "&ograve;", new Character( (char) 242 ).toString() );
      put( "&oacute;", new Character( (char) 243 ).toString() );
      put( "&ocirc;", new Character( (char) 244 ).toString() );
      put( "&otilde;", new Character( (char) 245 ).toString() );
      put( "&ouml;", new Character( (char) 246 ).toString() );
      put( "&oslash;", new Character( (char) 248 ).toString() );
      put( "&ugrave;", new Character( (char) 249 ).toString() );
      put( "&uacute;", new Character( (char) 250 ).toString() );
      put( "&ucirc;", new Character( (char) 251 ).toString() );
      put( "&uuml;", new Character( (char) 252 ).toString() );
      put( "&yacute;", new Character( (char) 253 ).toString() );
      put( "&thorn;", new Character( (char) 254 ).toString() );
      put( "&yuml;", new Character( (char) 255 ).toString() );
   }


  /**
   <P>Replaces all non-overlapping occurrences of target with
   replacement in source.</P>
   @param source The string to replace the elements within.
   @param target The element to look for.
   @param replacement The element to replace it with.
   @return The updated value of the string source.
   */
   public String replace( String source, String target, String replacement )
   {
      // pos marks the start of the source text not yet copied into the buffer.
      int pos = 0;
      int targetLength = target.length();
      int sourceLength = source.length();
      int found;
        
      // Exit immediately if the search string isn't in the value
      if ( -1 == ( found = source.indexOf( target ) )) return source;

      // The buffer is only built when at least one match exists; otherwise the original source
      // object is returned unchanged.
      StringBuffer buffer = new StringBuffer();
      do {
         buffer.append( source.substring( pos, found ));
         buffer.append( replacement );
         // Resuming after the whole match keeps replacements non-overlapping. For source "aaa",
         // target "aa" and replacement "b", the match is at 0 and pos becomes 2. No later match is
         // found, so the tail "a" is appended to give "ba".
         pos = found +targetLength;
      } while ( pos < sourceLength
      && -1 != ( found = source.indexOf( target, pos ) ));
         
      // Copies any text after the last match; when a match ends the source, pos equals
      // sourceLength and nothing is appended.
      if ( pos < sourceLength)
         buffer.append( source.substring( pos ));
      return buffer.toString();
   }

} // htmlSpecialCharacters
