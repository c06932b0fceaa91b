/*
 * Finds ad module class names in JSON asset files, instantiates and sets up those classes, then
 * signals completion. scanAssetConfigs fills the static name list and must run before init,
 * because init reads that list through loadClasses. init proceeds only on its first call: it
 * stages instances in loaded, sorts them by sort order, and keeps in modules those whose setup
 * succeeds. It then completes at once or after a five-second timeout. complete hands the
 * registered callback to the main thread and then drops it.
 */
package ad.module;

import android.app.Application;
import android.text.TextUtils;

import app.util.singleton.Singleton;
import app.download.util.AssetTextReader;
import app.download.util.Logger;
import app.download.util.MainThread;
import app.config3.RemoteConfig;
import app.sdk.host.AdSdkManager;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleRegistry extends Singleton
{
    /**
     * Modules whose setup returned true, in ascending sort order.
     */
    public final List<AdModule> modules = new ArrayList<>();
    /**
     * Staging list, filled by loadModule and emptied at the end of loadClasses.
     */
    public final List<AdModule> loaded = new ArrayList<>();
    public boolean initialized = false;
    public Callback callback = null;

    /**
     * Static, so shared by all instances; filled by scanAssetConfigs and read by loadClasses and
     * init.
     */
    public static final List<String> moduleClassNames = new ArrayList<>();
    static
    {
        StringDecoder2.decode(new byte[]{}, 21);
    }

    public static ModuleRegistry getInstance()
    {
        return (ModuleRegistry) Singleton.getInstance(ModuleRegistry.class);
    }


    /**
     * Instantiates the named class through its no-arg constructor and stages it in loaded. Returns
     * false for null, for classes not extending AdModule, or for any load or construction failure,
     * which is printed and swallowed. A duplicate name stages a second instance.
     */
    public final boolean loadModule(final String name)
    {
        boolean result = false;
        if (name == null)
            return result;
        try
        {
            Class<?> clz = Class.forName(name);
            if (AdModule.class.isAssignableFrom(clz))
            {
                loaded.add((AdModule) clz.newInstance());
                result = true;

            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    // Loads every module named in the assets, then sets them up in their sort order.
    public final void loadClasses()
    {
        for(String className : moduleClassNames)
        {
            loadModule(className);
        }
        // Collections.sort is stable, so modules with equal sort order keep their asset order;
        // orders 5, 0, 0 become 0, 0, 5.
        Collections.sort(loaded, new Comparator<AdModule>()
        {
            @Override
            public int compare(AdModule a, AdModule b)
            {
                return Integer.compare(a.getSortOrder(), b.getSortOrder());
            }
        });
        for (AdModule module : loaded)
        {
            try
            {
                // A module that returns false or throws is dropped, and the remaining modules are
                // still set up.
                if(module.setup(AdSdkManager.sharedInstance().getApplication()))
                {
                    modules.add(module);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        loaded.clear();
    }

    /**
     * Only scans assets; init must be called afterward to load the modules.
     */
    public void applicationOnCreate(Application app)
    {
        scanAssetConfigs();
    }

    public final void scanAssetConfigs()
    {
        // Clearing first keeps a rescan from duplicating names.
        moduleClassNames.clear();
        // One try covers the whole loop, so an unreadable listing or malformed JSON ends the scan;
        // names added before that point remain.
        try
        {
            final String path = RemoteConfig.sharedInstance().lookupValue(StringDecoder.decode(new byte[]{}, 139));
            String files[] = AdSdkManager.sharedInstance().getApplication().getAssets().list(path);
            if (null != files && files.length > 0)
            {
                for (String fileName : files)
                {
                    if (fileName.endsWith(StringDecoder2.decode(new byte[]{}, 60)))
                    {
                        String text = AssetTextReader.readAssetText(path + StringDecoder.decode(new byte[]{}, 70) + fileName, AdSdkManager.sharedInstance().getApplication());
                        // Empty files are skipped rather than parsed.
                        if (TextUtils.isEmpty(text))
                            continue;

                        JSONObject obj = new JSONObject(text);
                        // Only objects containing the checked key contribute a name; getString
                        // throws JSONException if its key is missing.
                        if(obj.has(StringDecoder.decode(new byte[]{}, 104)))
                        {
                            moduleClassNames.add(obj.getString(StringDecoder.decode(new byte[]{}, 235)));
                        }

                    }
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public interface Callback
    {
        void onComplete();
    }

    public interface Marker
    {
    }

    public void scheduleTimeout()
    {
        final long delay = 5000; // 5 sec

        // Fires complete(2) regardless; if completion was already delivered, the callback is null
        // and this only logs.
        MainThread.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                complete(2);
            }
        }, delay);
    }

    public void setCallback(Callback callback)
    {
        this.callback = callback;
    }



    /**
     * init passes 1 when no names were found; the timeout passes 2.
     */
    public void complete(int completeType)
    {
        String msg = StringDecoder2.decode(new byte[]{}, 57) + completeType;
        Logger.info(StringDecoder.decode(new byte[]{}, 254), msg);
        // With no callback set, completion is only logged and is not replayed for a callback set
        // later.
        if (callback != null)
        {
            if(completeType == 2)
            {
                Logger.info(StringDecoder.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 244));
            }
            MainThread.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // Rechecked on the main thread because an earlier posted completion may
                    // already have delivered; nulling it makes onComplete run at most once per
                    // registered callback.
                    if(callback != null)
                    {
                        callback.onComplete();
                        callback = null;
                    }
                }
            });
        }
    }

    public void init()
    {
        // Only the first call proceeds; later calls return without reloading.
        if(initialized == false) initialized = true;
        else return;

        loadClasses();

        // Tests found names rather than successfully set up modules, so the timeout is scheduled
        // even when every setup failed.
        if(moduleClassNames.size() > 0)
        {
            scheduleTimeout();
        }
        else
        {
            complete(1);
        }
    }

}
