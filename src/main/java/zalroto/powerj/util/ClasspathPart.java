/*
 * Represents one class path entry, either a directory tree or a zip/jar archive, and returns class
 * bytes and resource URLs found in it. The kind of entry is detected by scan on first use and
 * cached in _type; while it stays UNKNOWN_TYPE, every lookup scans again. An archive is opened on
 * its first lookup and kept in _zipFile for later lookups until close, or finalize, releases it.
 * Lookups signal failure by returning null instead of throwing.
 */
package zalroto.powerj.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

//----------------------------------------------------------------------------
public class ClasspathPart
{
	/**
	 * scan only ever returns the first three kinds. _type starts at 0, which is UNKNOWN_TYPE.
	 */
	public static final int UNKNOWN_TYPE = 0;
	public static final int DIRECTORY_TYPE = 1;
	public static final int FILE_TYPE = 2;
	public static final int ERROR_TYPE = 3;

    protected String _part;
    protected ConfigurableClassLoader _loader;
    protected File _file;
    protected int _type;
	protected ZipFile _zipFile = null;

//----------------------------------------------------------------------------
    public ClasspathPart(ConfigurableClassLoader loader, String part)
    {
        _loader = loader;
        // A null part is stored as an empty string, so toString and the path building below never
        // see null.
        _part = part != null ? part : "";
        _file = new File(_part);
    }

//----------------------------------------------------------------------------
    protected int scan()
    {
        // A directory is checked before a file, and a file must also be readable. Anything else, a
        // missing path included, gives UNKNOWN_TYPE, so the path is checked again on the next
        // lookup.
        if (_file.exists())
        {
            if (_file.isDirectory())
            {
                return DIRECTORY_TYPE;
            }
            if (_file.isFile() && _file.canRead())
            {
                return FILE_TYPE;
            }
        }
        return UNKNOWN_TYPE;
    }

//----------------------------------------------------------------------------
    public void close()
    {
    	// Releases the open archive and ignores any error. A later lookup reopens the archive.
    	if (_zipFile != null)
    	{
    		try { _zipFile.close(); } catch (Exception e) {}
    		_zipFile = null;
    	}
	}

//----------------------------------------------------------------------------
	protected void finalize() throws Throwable
	{
    	close();
    	super.finalize();
	}

//----------------------------------------------------------------------------
    public byte[] loadClassData(String classname)
    {
        // Returns the contents of the class's .class file, or null if the entry cannot be
        // identified, the file is absent or reading fails.
        if (_type == ERROR_TYPE) return null;
        if (_type == UNKNOWN_TYPE)
        {
            _type = scan();
            if (_type == UNKNOWN_TYPE || _type == ERROR_TYPE) return null;
        }

        if (_type == DIRECTORY_TYPE)
        {
            // Try to load as class file
            int pathLength = _part.length();
            StringBuffer buffer;
            buffer = new StringBuffer(classname.length() + pathLength + 20);
            // For example, part classes and class a.b.C give classes/a/b/C.class with a '/'
            // separator. A separator is added only when part does not already end with one.
            classname = classname.replace('.', File.separatorChar);
            if (pathLength > 0)
            {
                buffer.append(_part);
                if (buffer.charAt(pathLength-1) != File.separatorChar)
                {
                    buffer.append(File.separatorChar);
                }
            }
            buffer.append(classname);
            buffer.append(".class");
            File file = new File(buffer.toString());
            if (file.exists() && file.isFile())
            {
                try
                {
                    InputStream fis = new FileInputStream(file);
                    int length = (int) file.length();
                    byte[] result = new byte[length];
                    int offset = 0, readLength;
                    // read may return fewer bytes than asked for, so the loop repeats until the
                    // file's length is filled or the stream ends.
                    while ( (offset < length) &&
                            ( (readLength = fis.read(result, offset, length - offset)) >= 0))
                        offset += readLength;
                    fis.close();
                    return result;
                }
                catch (Exception e) { }
            }
        }

		// Only the branch matching _type runs, so a directory read that failed falls through to
		// return null.
		if (_type == FILE_TYPE)
		{
			// Try to load from zip file
			try
			{
				if (_zipFile == null)
				{
				    _zipFile = new ZipFile(_part);
				}
				// Zip entry names always use '/', whatever the platform separator is.
				String path = classname.replace('.', '/');
				String entryName = path + ".class";
				ZipEntry zipEntry = _zipFile.getEntry(entryName);
				if (zipEntry != null)
				{
					// The buffer is sized from the entry's recorded size. Any exception while
					// opening or reading leads to the null return.
					byte[] result = new byte[ (int) zipEntry.getSize()];
					InputStream in = _zipFile.getInputStream(zipEntry);
					int offset, readLength;
					offset = 0;
					while ( (offset < result.length) &&
							( (readLength = in.read(result,
								offset,
								result.length - offset)) >= 0))
						offset += readLength;
					in.close();
					return result;
				}
			}
			catch (Exception e)
			{
			}
		}

		return null;
    }

//----------------------------------------------------------------------------
    public URL getResource(String name)
    {
        if (_type == UNKNOWN_TYPE)
        {
            _type = scan();
        }
        try
        {
            if (_type == DIRECTORY_TYPE && new File(_file, name).isFile())
            {
                return new File(_file, name).toURI().toURL();
            }
            if (_type == FILE_TYPE)
            {
                if (_zipFile == null)
                {
                    _zipFile = new ZipFile(_part);
                }
                if (_zipFile.getEntry(name) != null)
                {
                    return new URL("jar:" + _file.toURI().toURL() + "!/" + name);
                }
            }
        }
        catch (Exception e)
        {
        }
        return null;
    }

//----------------------------------------------------------------------------
    public String toString()
    {
        return _part;
    }
}
