// Stand-in for a service interface of volcengine onekit (com.volcengine.onekit), which no registry serves.
// The app's own stubs in app.ralnelin.stub implement it; it declares no member, as none is called.
package com.volcengine.onekit.service;

public interface e {
}
