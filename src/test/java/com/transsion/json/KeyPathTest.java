/*
 * Checks the key path used for JSON: segments are appended in order, printed joined by dots inside
 * brackets, compared by order, and popped from the end.
 */
package com.transsion.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class KeyPathTest {

    @Test
    public void segmentsJoinWithDotsAndPopFromTheEnd() {
        KeyPath path = new KeyPath().append("city").append("name");
        assertEquals("[ city.name ]", path.toString());
        assertEquals(new KeyPath().append("city").append("name"), path);
        // Equality depends on segment order, so the same names in reverse differ.
        assertNotEquals(new KeyPath().append("name").append("city"), path);

        assertEquals("name", path.pop());
        assertEquals("[ city ]", path.toString());
        path.pop();
        // Popping the last segment leaves an empty path, printed with two spaces between the
        // brackets.
        assertEquals("[  ]", path.toString());
    }
}
