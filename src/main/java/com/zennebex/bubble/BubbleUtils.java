/*
 * Declares an empty final utility class with no members.
 */
package com.zennebex.bubble;

public final class BubbleUtils {
}
