/*
 * Stand-in for the outside ad service library (not the real one, which can't be had here).
 * See GetAddsData and the README.
 */
package src.com.moonglabs.adslib;

import java.util.Vector;

public interface AddsResponce {

    /** ads holds the ad's Image at 0 and its URL String at 1. */
    void adsReceived(Vector ads);

    void adsReceivedError(int code);
}
