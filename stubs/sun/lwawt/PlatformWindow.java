/*
 * Declaration only, so the code compiles: macOS's AWT platform window.
 */
package sun.lwawt;

public interface PlatformWindow {
}
