/*
 * Builds a comparable key from a string, a timestamp and a size, and feeds that key into a message
 * digest. updateDigest writes the timestamp and size as fixed-width bytes, then the string's UTF-8
 * bytes. equals and hashCode use the same three fields, so keys that are equal also produce the
 * same digest.
 */
package com.dralafen.key;

import com.loader.core.cache.Key;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class CacheKey implements Key {
    private final String key;
    private final long timestamp;
    private final int size;

    public CacheKey(String key, long timestamp, int size) {
        this.key = key;
        this.timestamp = timestamp;
        this.size = size;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException {
        // The buffer holds 64/8 + 32/8 = 12 bytes: the long timestamp, then the int size, in
        // ByteBuffer's default big-endian order.
        messageDigest.update(
                ByteBuffer.allocate(Long.SIZE / Byte.SIZE + Integer.SIZE / Byte.SIZE).putLong(timestamp).putInt(size)
                        .array());
        messageDigest.update(key.getBytes("UTF-8"));
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CacheKey cacheKey = (CacheKey) o;

        if (timestamp != cacheKey.timestamp) return false;
        if (size != cacheKey.size) return false;
        return key != null ? key.equals(cacheKey.key) : cacheKey.key == null;
    }

    @Override public int hashCode() {
        int result = key != null ? key.hashCode() : 0;
        // XORing the upper and lower 32 bits folds the whole long into the int hash.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + size;
        return result;
    }
}
