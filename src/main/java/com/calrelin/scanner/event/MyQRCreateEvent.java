/*
 * An empty, final event type that carries no data of its own.
 */
package com.calrelin.scanner.event;

public final class MyQRCreateEvent {

}
