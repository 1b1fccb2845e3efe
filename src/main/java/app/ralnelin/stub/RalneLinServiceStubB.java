/*
 * Implements the imported interface c and adds no members of its own.
 */
package app.ralnelin.stub;

import com.volcengine.onekit.service.c;

public class RalneLinServiceStubB implements c {
}
