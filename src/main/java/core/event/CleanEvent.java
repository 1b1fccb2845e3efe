/*
 * Has no fields, so only its type carries meaning to a receiver.
 */
package core.event;

public class CleanEvent {
}
