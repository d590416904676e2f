/*
 * Empty class with no fields or methods; only its type tells it apart.
 */
package com.calnetor.irejuvenation.utils.events;

public class UnlockEvent {
}
