/*
 * Holds one Context for the whole process, set by init. init uses double-checked locking, so later
 * calls return the first instance and ignore their argument. getContext throws
 * IllegalStateException until init has run.
 */
package app.context;

import android.content.Context;

public class ContextManager
{

    private Context         context;

    private static ContextManager instance;

    private ContextManager(Context context)
    {
        if (instance != null)
        {
            throw new IllegalStateException("ContextManager can not be init more than once!");
        }

        this.context = context;
    }

    public static Context getContext()
    {
        // The locked re-check only decides whether to throw. It never creates the instance; only
        // init does.
        if (instance == null) synchronized (ContextManager.class)
        {
            if (instance == null)
            {
                throw new IllegalStateException("Method init() must invoke before Method getInstance()!");
            }
        }
        return instance.context;
    }

    public static ContextManager init(Context context)
    {
        if (instance == null) synchronized (ContextManager.class)
        {
            if (instance == null)
            {
                instance = new ContextManager(context);
            }
        }
        return instance;
    }

}
