package zalroto.powerj.dbrelay;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Maintains a cache of connections.
 * 
 */
public class Cache
{
    // storage
    private static Vector _cache = new Vector();

    // don't allow instances
    private Cache()
    {
    }

    // Find a cached connection based on driver, data source, and properties
    public static synchronized CacheInfo find(String driver, String dataSource, Properties props)
    {
        CacheInfo info;
        int size;
        int i;

        // look for a connection
        size = _cache.size();

        for (i = 0; i < size; i++)
        {
            boolean found;

            info = (CacheInfo)_cache.elementAt(i);
            if (info == null || info._transaction == null)
                continue;
            if (!driver.equals(info._transaction.getDriverName()))
                continue;
            if (!dataSource.equals(info._transaction.getDataSource()))
                continue;

            // every property in the cached transaction must match
            // the requested properties (missing requested ones count as "")
            Enumeration names = info._transaction.getPropertyNames();
            String value, cachedValue;

            // assume properties match
            found = true;

            while (names.hasMoreElements())
            {
                // get property name
                String name = (String)names.nextElement();

                // get the values we want to compare
                value = info._transaction.getProperty(name);
                cachedValue = props.getProperty(name, "");

                // do the values match?
                if (value == null && cachedValue == null)
                    continue;
                if (value == null || cachedValue == null)
                {
                    found = false;
                    break;
                }
                if (!value.equals(cachedValue))
                {
                    found = false;
                    break;
                }
            }

            // we also need to do the opposite operation
            names = props.propertyNames();

            while (names.hasMoreElements())
            {
                // get property name
                String name = (String)names.nextElement();

                // get the values we want to compare
                value = info._transaction.getProperty(name);
                cachedValue = props.getProperty(name, "");

                // do the values match?
                if (value == null && cachedValue == null)
                    continue;
                if (value == null || cachedValue == null)
                {
                    found = false;
                    break;
                }
                if (!value.equals(cachedValue))
                {
                    found = false;
                    break;
                }
            }

            if (found)
            {
                _cache.removeElementAt(i);
                return info;
            }
        }

        // no connection
        return null;
    }

    // Add a connection to the cache
    public static synchronized void add(CacheInfo info)
    {
        if (!_cache.contains(info))
            _cache.addElement(info);
    }

    // Expire all connections that exceed timeout
    public static void expire()
    {
        expire(System.currentTimeMillis());
    }

    // Expire all connections that exceed timeout
    public static synchronized void expire(long now)
    {
        CacheInfo info;
        // enumerate a copy, since elements are removed from _cache
        Enumeration en = ((Vector)_cache.clone()).elements();

        while (en.hasMoreElements())
        {
            // get the next element
            info = (CacheInfo)en.nextElement();
            if (info == null)
                continue;

            // has it expired?
            if (info._expires > now)
                continue;

            // expire the element
            _cache.removeElement(info);
            info.clear();
        }
    }

    // expire all connections
    public static synchronized void expireAll()
    {
        CacheInfo info;
        // enumerate a copy, since elements are removed from _cache
        Enumeration en = ((Vector)_cache.clone()).elements();

        while (en.hasMoreElements())
        {
            // get the next element
            info = (CacheInfo)en.nextElement();
            if (info == null)
                continue;

            // expire the element
            _cache.removeElement(info);
            info.clear();
        }
    }
}
