/*
 * Singleton that groups BeanTasks in lists under string keys, with every instance method
 * synchronized. addCallback creates a list for a key on first use and allows duplicates.
 * removeCallbacks cancels every task under a key and drops the key. removeCallback removes a given
 * task from each list holding it and cancels it.
 */
package com.baidu.wallet.core.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class CallbackRegistry {

    private static CallbackRegistry instance = null;

    private final HashMap callbacks = new HashMap();

    private CallbackRegistry() {
    }

    public static synchronized CallbackRegistry getInstance() {
        if (instance == null) {
            instance = new CallbackRegistry();
        }
        return instance;
    }

    public synchronized void removeCallback(BeanTask beanTask) {
        Iterator<String> iterator = callbacks.keySet().iterator();
        while (iterator.hasNext()) {
            ArrayList tasks = (ArrayList) callbacks.get(iterator.next());
            Iterator<BeanTask> taskIterator = tasks.iterator();
            while (taskIterator.hasNext()) {
                // Compared by identity. The loop breaks right after the list is changed, so the
                // stale iterator is never advanced. Only the first occurrence in each list is
                // removed, and cancel runs once per list that held the task.
                if (beanTask == taskIterator.next()) {
                    tasks.remove(beanTask);
                    beanTask.cancel();
                    break;
                }
            }
        }
    }

    public synchronized void removeCallbacks(String key) {
        BeanTask task = null;
        ArrayList tasks = (ArrayList) callbacks.get(key);
        if (tasks != null) {
            Iterator taskIterator = tasks.iterator();
            while (taskIterator.hasNext()) {
                task = (BeanTask) taskIterator.next();
                task.cancel();
            }
            callbacks.remove(key);
        }
    }

    public synchronized void addCallback(String key, BeanTask beanTask) {
        ArrayList tasks = (ArrayList) callbacks.get(key);
        if (tasks == null) {
            tasks = new ArrayList();
            callbacks.put(key, tasks);
        }
        tasks.add(beanTask);
    }
}
