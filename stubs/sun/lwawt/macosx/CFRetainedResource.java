/*
 * Declaration only, so the code compiles: macOS's holder of a native Cocoa object pointer.
 */
package sun.lwawt.macosx;

public class CFRetainedResource {

	protected volatile long ptr;
}
