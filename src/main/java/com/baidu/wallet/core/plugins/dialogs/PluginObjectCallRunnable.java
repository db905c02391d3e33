/*
 * Object-argument counterpart of PluginIntCallRunnable: it holds a code, an argument and a method
 * name and, when run, hands them unchanged to the invoker's invokeWithObject.
 */
package com.baidu.wallet.core.plugins.dialogs;

class PluginObjectCallRunnable implements Runnable {
    final PluginInvoker invoker;
    final int code;
    final Object argument;
    final String method;

    PluginObjectCallRunnable(PluginInvoker component, int code, Object argument, String method) {
        this.invoker = component;
        this.code = code;
        this.argument = argument;
        this.method = method;
    }

    public void run() {
        this.invoker.invokeWithObject(this.code, this.argument, this.method);
    }
}
