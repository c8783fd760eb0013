/*
 * Callback through which an asynchronous task hands back its result of type T.
 */
package com.evviria.gujaraticalendar;

public interface AsyncTaskCompleteListener<T> {
    public void onTaskComplete(T result);
}
