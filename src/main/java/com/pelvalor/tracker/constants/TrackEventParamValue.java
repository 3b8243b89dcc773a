/*
 * Shared parameter values: yes/no and on/off toggles, plus success, failure or network_error
 * outcomes.
 */
package com.pelvalor.tracker.constants;

public interface TrackEventParamValue {

    String YES = "yes";
    String NO = "no";

    String ON = "on";
    String OFF = "off";

    String SUCCESS = "success";
    String FAILURE = "failure";
    String NETWORK_ERROR = "network_error";
}
