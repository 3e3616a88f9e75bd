package com.superrtc.call;

/**
 * Stand-in for the superrtc media stream of the Hyphenate SDK; the app only holds a field of this
 * type.
 */
public class MediaStream {
}
