// Stand-in for the GS ad SDK's error code.
package com.android.g.sdk.m.p;

public class GSErrorCode {
}
