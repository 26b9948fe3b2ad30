/*
 * Loads classes from a user classpath made of ClasspathPart entries, and hands names that start
 * with configured package prefixes to the system loader. loadClass first checks the cache or the
 * already-loaded classes. It then tries the system loader or the user parts, in an order set by
 * _searchSystemFirst, and stores the result in the cache. The user classpath is split on the
 * platform path separator. System package prefixes are split on ';' or the path separator and
 * stored with a trailing dot. Replacing the user classpath closes the old parts first.
 */
package zalroto.powerj.util;

import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ConfigurableClassLoader extends ClassLoader
{
    /**
     * When true, lookups go through loadClassFromCache; the Hashtable is only created by
     * flushCache, so until then lookups fall back to findLoadedClass and nothing is stored.
     */
    protected boolean                _useCache         = true;
    /**
     * When true, the system loader is tried first for every class; when false, only for names that
     * match a system package prefix.
     */
    protected boolean                _searchSystemFirst;
    protected Hashtable              _cache              = null;
    protected String                 _name               = null;
    protected boolean                _traceToLog;
    protected Vector                 _userList           = new Vector();
    /**
     * Prefixes that each end in "." and are matched against class names with startsWith.
     */
    protected Vector                 _systemPackages     = new Vector();
    /**
     * When true, defineClass is given the requested name, so a class file whose name differs fails
     * and the next part is tried; when false, the name inside the class file is used.
     */
    protected boolean               _exactMatch = true;

    public ConfigurableClassLoader()
    {
        this(null);
    }

    public ConfigurableClassLoader(String classpath)
    {
        // The default name comes from the inherited toString, so every instance has a non-null
        // name.
        setName(super.toString());
        setSystemPackages("java.;sun.");
        setUserClasspath(classpath);
    }

    protected void finalize() throws Throwable
    {
        setSystemPackages(null);
        setUserClasspath(null);
        super.finalize();
    }

    /**
     * Example with the defaults: "java.util.List" matches "java." and goes only to the system
     * loader, and a ClassNotFoundException there is rethrown. "com.x.Foo" tries the user parts
     * first, then findSystemClass, whose exception propagates if the class is absent.
     */
    public synchronized Class loadClass(String className, boolean resolve)
        throws ClassNotFoundException
    {
        Class            returnValue = null;
        
        if(_useCache) {
            returnValue = loadClassFromCache(className);
        } else {
            returnValue = findLoadedClass(className);
        }

        if(returnValue == null) {
            if(_searchSystemFirst || isSystemPackage(className)) {
                try {
                    returnValue = findSystemClass(className);
                } catch (ClassNotFoundException e) {
                    // A non-system class that the system loader lacks in system-first mode falls
                    // through to the user classpath.
                    if(isSystemPackage(className)) {
                        throw e;
                    }
                }
            }
            if(returnValue == null) {
                returnValue = findUserClass(className);
                if(returnValue == null && !_searchSystemFirst) {
                    returnValue = findSystemClass(className);
                    if(returnValue != null) {
                        // Only classes defined from user parts are ever resolved here.
                        resolve = false;
                    }
                }
            } else {
                // classes from the system loader are never resolved here
                resolve = false;
            }

            // Reached with null only in system-first mode, when neither loader found a non-system
            // class.
            if(returnValue == null) {
                throw new ClassNotFoundException(className);
            }

            // The _cache null check matters because the cache stays null until flushCache runs.
            if(_useCache && _cache != null) {
                _cache.put(className, returnValue);
            }
        }

        if(resolve) {
            resolveClass(returnValue);
        }

        return returnValue;
    }

        /**
         * The prefix carries its trailing dot, so "javax.swing.JButton" does not match "java.".
         */
        public boolean isSystemPackage(String classname)
        {
            if(_systemPackages != null) {
                int                    size;

                size = _systemPackages.size();
                for(int i=0; i<size; i++) {
                    if(classname.startsWith((String)_systemPackages.elementAt(i))) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
    }

    protected Class loadClassFromCache(String className)
    {
        Class                returnValue = null;

        if(_cache != null) {
            returnValue = (Class)_cache.get(className);
        } else {
            returnValue = findLoadedClass(className);
        }

        return returnValue;
    }

    /**
     * The user parts are tried in classpath order, and the first one whose bytes define
     * successfully wins; definition errors are swallowed so that a later part can supply the
     * class.
     */
    protected Class findUserClass(String className)
    {
        int                size;
        ClasspathPart    part;
        byte[]            clsdata;
        Class            cls = null;

        size = _userList.size();
        part = null;
        for(int i=0; cls == null && i<size; i++) {
            part = (ClasspathPart)_userList.elementAt(i);
            clsdata = part.loadClassData(className);
            if(clsdata == null) {
                continue;
            }
            try {
                cls = defineClass((_exactMatch?className:null), clsdata, 0, clsdata.length);
            } catch (Throwable e) {
                // ignore and try the next part of the classpath
            }
        }

        return cls;
    }

    /**
     * Returns the first non-null URL from the user parts in order, or null if none has the
     * resource.
     */
    protected URL findResource(String name)
    {
        URL                url = null;

        for(int i=0; url == null && i<_userList.size(); i++) {
            url = ((ClasspathPart)_userList.elementAt(i)).getResource(name);
        }
        return url;
    }

    public synchronized boolean isCacheEnabled()
    {
        return _useCache;
    }

    /**
     * A change of setting flushes the cache, which also creates the Hashtable; setting the value
     * it already has leaves a null cache in place.
     */
    public synchronized void setCacheEnabled(boolean enableCache)
    {
        if(enableCache != _useCache) {
            flushCache();
        }

        _useCache = enableCache;
    }

    public synchronized boolean isSystemSearchedFirst()
    {
        return _searchSystemFirst;
    }

    public synchronized void setSystemSearchedFirst(boolean systemFirst)
    {
        _searchSystemFirst = systemFirst;
    }

        public boolean getExactMatch()
        {
            return _exactMatch;
        }
        
        public void setExactMatch(boolean flag)
        {
            _exactMatch = flag;
        }
        
    public synchronized void flushCache()
    {
        if(_cache == null) {
            _cache = new Hashtable();
        } else {
            _cache.clear();
        }
    }

    public synchronized String getSystemPackages()
    {
        int                size;
        StringBuffer    sb;
        int                i;

        sb = new StringBuffer(100);
        size = _systemPackages.size();
        if(size > 0) {
            // After the loop, i equals size-1, so the last prefix is appended without a trailing
            // separator; for example, ["java.", "sun."] on Unix gives "java.:sun.".
            for(i=0; i<size-1; i++) {
                sb.append((String)_systemPackages.elementAt(i));
                sb.append(File.pathSeparatorChar);
            }
            sb.append((String)_systemPackages.elementAt(i));
        }

        return sb.toString();
    }

    /**
     * Example: "com.foo" becomes "com.foo."; an empty string is returned unchanged.
     */
    protected String normalizePackage(String pkg)
    {
        if(pkg.length() > 0) {
            if(!pkg.endsWith(".")) {
                pkg = new StringBuffer(String.valueOf(pkg)).append(".").toString();
            }
        }
        return pkg;
    }

    public synchronized void setSystemPackages(String classpath)
    {
        StringTokenizer                tokenizer;
        Vector                        target;
        String                        token;

        target = _systemPackages;
        target.removeAllElements();
        if(classpath != null) {
            // Both ';' and the platform separator are accepted, so the default "java.;sun." splits
            // the same way on every platform.
            tokenizer = new StringTokenizer(classpath, ";" + File.pathSeparator);
            while(tokenizer.hasMoreTokens()) {
                token = tokenizer.nextToken();
                if(token.length() > 0) {
                    target.addElement(normalizePackage(token));
                }
            }
        }
    }

    /**
     * Duplicates are not checked, so the same prefix can appear more than once.
     */
    public void addSystemPackage(String pkg)
    {
        Vector        target;

        target = _systemPackages;
        if(pkg != null && pkg.length() > 0) {
            target.addElement(normalizePackage(pkg));
        }
    }

    public void removeSystemPackage(String pkg)
    {
        Vector        target;
        String        token;
        int                size;

        target = _systemPackages;
        if(pkg != null && pkg.length() > 0) {
            size = target.size();
            // The argument is normalized first, so "com.foo" removes a stored "com.foo.".
            pkg = normalizePackage(pkg);
            for(int i=0; i<size; i++) {
                token = (String)target.elementAt(i);
                if(pkg.equals(token)) {
                    target.removeElementAt(i);
                    // After a removal, stepping back re-examines the element that shifted into
                    // slot i, so every equal entry is removed.
                    i--;
                    size--;
                }
            }
        }
    }

    public synchronized String getUserClasspath()
    {
        int                size;
        StringBuffer    sb;
        int                i;

        sb = new StringBuffer(100);
        size = _userList.size();
        if(size > 0) {
            for(i=0; i<size-1; i++) {
                // Each part is shown in the string form given by its toString.
                sb.append(_userList.elementAt(i).toString());
                sb.append(File.pathSeparatorChar);
            }
            sb.append(_userList.elementAt(i).toString());
        }

        return sb.toString();
    }

    public synchronized void setUserClasspath(String classpath)
    {
        // Existing parts are closed before the list is cleared; passing null leaves an empty
        // classpath.
        for(int i=0; i<_userList.size(); i++) {
            ((ClasspathPart)_userList.elementAt(i)).close();
        }
        _userList.removeAllElements();
        appendUserClasspath(classpath);
    }

    public synchronized void appendUserClasspath(String classpath)
    {
        StringTokenizer                tokenizer;
        Vector                        target;
        String                        token;

        target = _userList;
        if(classpath != null) {
            // Unlike system packages, only the platform path separator splits entries here, and
            // empty entries are skipped.
            tokenizer = new StringTokenizer(classpath, File.pathSeparator);
            while(tokenizer.hasMoreTokens()) {
                token = tokenizer.nextToken();
                if(token.length() > 0) {
                    // Each part is given this loader when it is created.
                    target.addElement(new ClasspathPart(this, token));
                }
            }
        }
    }

    public boolean getTraceToLog()
    {
        return _traceToLog;
    }

    public void setTraceToLog(boolean flag)
    {
        _traceToLog = flag;
    }

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        // A null name is stored as "", so getName never returns null.
        if(name == null) {
            name = "";
        }
        _name = name;
        
    }

    public final void log(String message)
    {
    }

    public final void log(String message, Throwable t)
    {
    }

    public final void log(String message, String debug)
    {
    }
}
