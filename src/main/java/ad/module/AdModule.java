/*
 * Abstract module base: a context-based setup step plus an overridable sort order.
 */
package ad.module;

import android.content.Context;

public abstract class AdModule
{
    public abstract boolean setup(Context context);

    public int getSortOrder()
    {
        return 0;
    }
}
