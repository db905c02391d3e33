/*
 * LayoutInflater factory that builds each tag by loading its name through the host activity's
 * class loader and calling its (Context, AttributeSet) constructor. Any failure returns null,
 * which lets the inflater create the view itself.
 */
package com.baidu.wallet.core.plugins.host;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

class PluginViewFactory implements LayoutInflater.Factory {
    final PluginActivity activity;

    PluginViewFactory(PluginActivity activity) {
        this.activity = activity;
    }

    public View onCreateView(String name, Context viewContext, AttributeSet attrs) {
        try {
            return this.activity.getClassLoader().loadClass(name).asSubclass(View.class).getConstructor(PluginActivity.CONSTRUCTOR_SIGNATURE).newInstance(new Object[]{viewContext, attrs});
        } catch (ClassNotFoundException e) {
            return null;
        } catch (NoSuchMethodException e) {
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
