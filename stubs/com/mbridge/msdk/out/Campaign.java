// Stand-in for the Mintegral SDK (com.mbridge.msdk), which no registry serves: only the members the app calls.
package com.mbridge.msdk.out;

public class Campaign {
}
