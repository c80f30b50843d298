// Stand-in for Google Play services' com.google.android.gms.tasks.OnSuccessListener, which can't
// run here; as called by Fragments/CampusTourDetail.kt and Fragments/SchoolSafty.kt.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
