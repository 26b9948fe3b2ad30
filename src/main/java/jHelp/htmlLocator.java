package jHelp;

import java.io.File;
import java.net.URI;
import java.net.URL;

/**
 * <font face="arial"> A simple class that is used to find out absolute path of
 * some resource in the ZIP or directory on the local file systems
 */
public class htmlLocator {

  /**
   * <font face="arial"> Finds out the absolute location of the ZIP class
   * @param instance <font face="arial"> Root class
   * @param resource <font face="arial"> Name of the resource to be located
   * @return <font face="arial"> String representing absolute location of the
   *         resource (URL may be used for constructing the resource)
   */
  public static String getZip(Class instance, String resource) {
    URL url;
    String zip = null;

    try {
      url = instance.getResource(resource);
    } catch (Exception e) {
      return null;
    }

    if (url == null)
      return null;

    String s = url.toString();
    int where = s.indexOf("!/");
    int where2 = s.indexOf("jar:");

    if ((-1) != where2) {
      zip = new File(URI.create(s.substring(where2 + 4, where))).getPath();
    }

    return zip;
  }

  /**
   * <font face="arial"> Find out if there are some information appended to path
   * (for instance ZIP: or local file)
   * @param instance <font face="arial"> Root class
   * @param resource <font face="arial"> Name of the resource to be located
   * @return <font face="arial"> Absolute path (absolute location) of the
   *         resource
   */
  public static String getPath(Class instance, String resource) {
    URL url;
    String path = null;

    try {
      url = instance.getResource(resource);
    } catch (Exception e) {
      return null;
    }

    if (url == null)
      return null;

    String s = url.toString();
    int where = s.indexOf("!/");
    int where2 = s.indexOf("jar:");

    if ((-1) != where2) {
      path = s.substring(where + 2, s.lastIndexOf('/') + 1);
    } else {
      int where3 = s.indexOf("file:");

      if ((-1) != where3) {
        path = new File(URI.create(s.substring(where3, s.lastIndexOf('/')))).getPath() + File.separator;
      }
    }
    return path;
  }
}
