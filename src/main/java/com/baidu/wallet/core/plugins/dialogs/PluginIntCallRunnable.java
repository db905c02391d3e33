/*
 * Runnable that stores a code, an int argument and a method name and, when run, passes them
 * unchanged to the invoker's invokeWithInt, deferring that call.
 */
package com.baidu.wallet.core.plugins.dialogs;

class PluginIntCallRunnable implements Runnable {
    final PluginInvoker invoker;
    final int code;
    final int argument;
    final String method;

    PluginIntCallRunnable(PluginInvoker component, int code, int argument, String method) {
        this.invoker = component;
        this.code = code;
        this.argument = argument;
        this.method = method;
    }

    public void run() {
        this.invoker.invokeWithInt(this.code, this.argument, this.method);
    }
}
