package com.transsion.hubsdk.api.graphics;

/**
 * A graphic buffer made from a display's hardware buffer.
 */
public class TranGraphicBuffer {
}
