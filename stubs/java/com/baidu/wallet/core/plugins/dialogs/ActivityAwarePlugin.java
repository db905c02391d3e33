// Stand-in for the wallet SDK's interface of plugins that want their host activity.
package com.baidu.wallet.core.plugins.dialogs;

import com.baidu.wallet.core.plugins.host.PluginActivity;

public interface ActivityAwarePlugin {
    void setPluginActivity(PluginActivity activity);
}
