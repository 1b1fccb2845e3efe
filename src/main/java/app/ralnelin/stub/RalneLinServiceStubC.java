/*
 * Implements the imported interface d and adds no members of its own.
 */
package app.ralnelin.stub;

import com.volcengine.onekit.service.d;

public class RalneLinServiceStubC implements d {
}
