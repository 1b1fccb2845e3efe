/*
 * Implements the imported interface e and adds no members of its own.
 */
package app.ralnelin.stub;

import com.volcengine.onekit.service.e;

public class RalneLinServiceStubD implements e {
}
