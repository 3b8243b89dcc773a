/*
 * Holds one user-property key name, CHANNEL, whose value is channel.
 */
package com.pelvalor.tracker.constants;

public interface TrackUserPropertyKey {

    String CHANNEL = "channel";

}
