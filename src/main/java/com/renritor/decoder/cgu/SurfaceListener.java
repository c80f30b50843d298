/*
 * Receives surface setup results: CreatedReady after the display is attached, and StateChanged
 * with 1 or 0.
 */
package com.renritor.decoder.cgu;

public interface SurfaceListener {

    public void CreatedReady();

    public void StateChanged(int State);

}
