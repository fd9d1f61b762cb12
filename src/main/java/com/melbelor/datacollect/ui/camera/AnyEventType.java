/*
 * Empty class with no fields or methods; it carries only its type.
 */
package com.melbelor.datacollect.ui.camera;

public class AnyEventType  {
}
