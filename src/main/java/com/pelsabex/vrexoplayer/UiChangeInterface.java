/*
 * Single callback with no arguments, signalling that a change happened.
 */
package com.pelsabex.vrexoplayer;

public interface UiChangeInterface {
    void OnChange();

}
