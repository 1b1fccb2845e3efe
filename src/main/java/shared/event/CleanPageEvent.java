/*
 * Has no fields, so only its type carries meaning to a receiver.
 */
package shared.event;

public class CleanPageEvent {
}
