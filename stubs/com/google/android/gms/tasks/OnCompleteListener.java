// Stand-in for Google Play services' com.google.android.gms.tasks.OnCompleteListener, which can't
// run here; as called by ViewModel/VersionViewModel.kt.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
