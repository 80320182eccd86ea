// Stand-in for the outside plug-in loader's PluginManager: a singleton that keeps the context it
// was initialised with.
package plugin.core.loader.manager;

import android.content.Context;

public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();

    public Context context;
    public boolean initialized;

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        initialized = true;
    }
}
