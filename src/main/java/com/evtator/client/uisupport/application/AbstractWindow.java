package com.evtator.client.uisupport.application;

/**
 * The client's window that a {@link FrameImpl} shows.
 */
public abstract class AbstractWindow {
}
