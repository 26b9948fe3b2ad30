package jHelp;

import java.awt.Component;
import java.awt.Image;
import java.io.InputStream;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A helper class that holds methods
 * for reading from a zip file.
 */
class htmlZipReader
   {
   /**
    * Returns a byte array with the contents
    * of a file from a zip.
    */
   public static byte []getZippedFile(String pathToZip, String pathToFile)
      throws Exception
      {
      ZipFile zip = new ZipFile(pathToZip);
      try
         {
      // the path is preprocessed here
      if((!pathToFile.startsWith(".."))&&( -1!=pathToFile.indexOf("../")))
         {
         StringTokenizer TK = new StringTokenizer(pathToFile,"/");
         Stack whole = new Stack();
         while(TK.hasMoreTokens())
            whole.push(TK.nextToken());
         String newPath="";
         int skip=0;
         while(!whole.empty())
            {
            String temp = (String)whole.pop();
            if(temp.equals(".."))
               {
               skip++;
               }
            else if(skip>0)
               skip--;
            else
               {
               if(newPath.length()>0)
                  temp = temp+"/";
               newPath=temp+newPath;
               }
            }
         whole = null;
         TK = null;
         // at this point we have preproccessed the path to
         // pathToFile as newPath
         pathToFile = newPath;
         }
      ZipEntry zipE = zip.getEntry(pathToFile);
      byte []b = new byte[(int)zipE.getSize()];
      InputStream zipIn = zip.getInputStream(zipE);
      int a;
      int count=0;
      while((a=zipIn.read())!=-1)
         {
         b[count++]=(byte)a;
         }
      zipIn.close();
      return b;
         }
      finally
         {
         zip.close();
         }
      }
   
   /**
    * Returns an image from a zip file.
    */
   public static Image getImageFile(Component C, String pathToZip, String pathToFile)
      throws Exception
      { // the path is preprocessed here
      if((!pathToFile.startsWith(".."))&&( -1!=pathToFile.indexOf("../")))
         {
         StringTokenizer TK = new StringTokenizer(pathToFile,"/");
         Stack whole = new Stack();
         while(TK.hasMoreTokens())
            whole.push(TK.nextToken());
         String newPath="";
         int skip=0;
         while(!whole.empty())
            {
            String temp = (String)whole.pop();
            if(temp.equals(".."))
               {
               skip++;
               }
            else if(skip>0)
               skip--;
            else
               {
               if(newPath.length()>0)
                  temp = temp+"/";
               newPath=temp+newPath;
               }
            }
         whole = null;
         TK = null;
         // at this point we have preproccessed the path to
         // pathToFile as newPath
         pathToFile = newPath;
         }
      return C.getToolkit().createImage(htmlZipReader.getZippedFile(pathToZip,pathToFile));
      }
   
   /**
    * Returns the contents of a file from a zip
    * as a string.
    */
   public static String getTextFile(String pathToZip, String pathToFile)
      throws Exception
      { // the path is preprocessed here
      if((!pathToFile.startsWith(".."))&&( -1!=pathToFile.indexOf("../")))
         {
         StringTokenizer TK = new StringTokenizer(pathToFile,"/");
         Stack whole = new Stack();
         while(TK.hasMoreTokens())
            whole.push(TK.nextToken());
         String newPath="";
         int skip=0;
         while(!whole.empty())
            {
            String temp = (String)whole.pop();
            if(temp.equals(".."))
               {
               skip++;
               }
            else if(skip>0)
               skip--;
            else
               {
               if(newPath.length()>0)
                  temp = temp+"/";
               newPath=temp+newPath;
               }
            }
         whole = null;
         TK = null;
         // at this point we have preproccessed the path to
         // pathToFile as newPath
         pathToFile = newPath;
         }
      return new String(htmlZipReader.getZippedFile(pathToZip,pathToFile));
      }
   } // end of class htmlZipReader
