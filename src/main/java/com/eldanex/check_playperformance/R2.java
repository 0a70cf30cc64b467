/*
 * Empty final class with no fields or methods.
 */
package com.eldanex.check_playperformance;

public final class R2 {
}
