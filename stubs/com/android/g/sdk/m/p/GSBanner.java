// Stand-in for the GS ad SDK's banner, which the code declares and never uses.
package com.android.g.sdk.m.p;

public class GSBanner {
}
