/*
 * Declares an interface with no members for the damping view package.
 */
package com.transsion.widgetslib.view.damping;

public interface DampingCallback {
}
