/*
 * Empty marker interface with no members, kept through the KeepForSdk annotation.
 */
package app.keep;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface SdkMarker {
}
