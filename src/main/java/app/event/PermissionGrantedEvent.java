/*
 * Event with no fields; only its type tells receivers anything.
 */
package app.event;

public class PermissionGrantedEvent {
}
