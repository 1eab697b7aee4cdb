/*
 * Checks TestDownload's sum and multiply against exact double results.
 */
package com.book.reader.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TestDownloadTest {

    @Test
    public void sumAndMultiplyFollowDoubleArithmetic() {
        TestDownload t = new TestDownload();
        // A delta of 0.0 demands exact equality, so 0.1 + 0.2 must give the binary-rounded
        // 0.30000000000000004, not 0.3.
        assertEquals(0.30000000000000004, t.sum(0.1, 0.2), 0.0);
        assertEquals(-1.5, t.sum(1, -2.5), 0.0);
        assertEquals(0.30000000000000004, t.multiply(0.1, 3), 0.0);
        assertEquals(-6.0, t.multiply(2, -3), 0.0);
    }
}
