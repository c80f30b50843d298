// Stand-in for Google Play services' TaskCompletionSource; the app does not call it, the
// FirebaseMessaging and fused-location stand-ins complete their Tasks with it.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<TResult>() { };

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null);
    }

    public void setException(Exception e) {
        if (e == null) throw new NullPointerException("exception");
        task.complete(null, e);
    }
}
