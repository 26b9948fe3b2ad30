package zalroto.powerj.dbrelay;

import java.util.Enumeration;
import java.util.Hashtable;

import zalroto.powerj.db.Query;
import zalroto.powerj.db.Transaction;

/**
 * Information about cached connections.
 * 
 */
class CacheInfo
{
    // our Transaction
    Transaction _transaction;

    // expiration
    long        _expires;

    // previous resultset objects keyed by sql (destroyed in clear)
    Hashtable   _results = new Hashtable();

    // default constructor
    CacheInfo()
    {
        // just in case
        _transaction = null;
        _expires = System.currentTimeMillis() + 1000 * 60 * 5; // 5 minutes
    }

    // constructor with specific values
    CacheInfo(Transaction trans, long expires)
    {
        _transaction = trans;
        _expires = expires;
    }

    // clear the information
    void clear()
    {
        if (_transaction != null)
            _transaction.destroy();
        if (!_results.isEmpty())
        {
            String key;
            Query result;
            Enumeration names = _results.keys();

            while (names.hasMoreElements())
            {
                key = (String)names.nextElement();
                result = (Query)_results.get(key);
                _results.remove(key);
                if (result != null)
                    result.destroy();
                result = null;
            }
        }
        _transaction = null;
        _expires = 0;
    }

    // add a result set to the cache
    void addResultSet(String sql, Query ds)
    {
        _results.put(sql, ds);
    }

    // find a resultset by the sql
    Query findResultSet(String sql)
    {
        Query ds = (Query)_results.get(sql);

        // if it's there, remove it
        _results.remove(sql);

        return ds;
    }

    // when we are destroyed, clear everything
    public void finalize()
    {
        clear();
    }
}
