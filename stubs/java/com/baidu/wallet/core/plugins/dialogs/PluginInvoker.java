// Stand-in for the wallet SDK's plugin call target.
package com.baidu.wallet.core.plugins.dialogs;

public interface PluginInvoker {
    void invokeWithInt(int code, int argument, String method);

    void invokeWithObject(int code, Object argument, String method);
}
