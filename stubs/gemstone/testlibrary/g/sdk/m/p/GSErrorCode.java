// Stand-in for the GS ad SDK's error code at its entry point.
package gemstone.testlibrary.g.sdk.m.p;

public class GSErrorCode {
}
