/*
 * Implements the imported interface b and adds no members of its own.
 */
package app.ralnelin.stub;

import com.volcengine.onekit.service.b;

public class RalneLinServiceStubA implements b {
}
