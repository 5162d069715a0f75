/*
 * Checks CacheKey's equality and digest input. Keys built from the same path, timestamp and size
 * must be equal and hash alike, and changing any one of the three must make them unequal.
 */
package com.dralafen.key;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class CacheKeyTest {
    @Test
    public void equalKeysHashAlikeAndEachPartTells() {
        // 1L << 40 does not fit in an int, so the timestamp here needs the full long to compare
        // equal.
        CacheKey key = new CacheKey("/a.jpg", 1L << 40, 2);
        assertEquals(key, new CacheKey("/a.jpg", 1L << 40, 2));
        assertEquals(key.hashCode(), new CacheKey("/a.jpg", 1L << 40, 2).hashCode());
        assertNotEquals(key, new CacheKey("/b.jpg", 1L << 40, 2));
        assertNotEquals(key, new CacheKey("/a.jpg", 1, 2));
        assertNotEquals(key, new CacheKey("/a.jpg", 1L << 40, 3));
    }

    @Test
    public void digestTakesTimestampThenSizeThenKey() throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        new CacheKey("/é.jpg", 1, 2).updateDigest(digest);
        byte[] key = "/é.jpg".getBytes(StandardCharsets.UTF_8);
        // The expected input is 8 bytes of the long, 4 bytes of the int, then the path's UTF-8
        // bytes. The é is two bytes in UTF-8, so the buffer length differs from the string's
        // character count. ByteBuffer writes big-endian by default, which pins the byte order too.
        byte[] fed = ByteBuffer.allocate(12 + key.length).putLong(1).putInt(2).put(key).array();
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(fed), digest.digest());
    }
}
