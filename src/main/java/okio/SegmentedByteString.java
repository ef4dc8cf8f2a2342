/*
 * Represents the first byteCount bytes of a Buffer as an immutable byte string that refers to the
 * arrays of the buffer's segments instead of copying them. For each segment, the first half of the
 * directory holds the cumulative byte count at the segment's end, and the second half holds where
 * the segment starts within its array. getByte, rangeEquals, hashCode and toByteArray walk the
 * segments through these two halves. utf8, hex, substring, toString and serialization first
 * flatten the bytes into a plain ByteString.
 */
package okio;

import java.util.Arrays;

/**
 * ByteString的一种实现，其数据来自缓冲区中的多个段。
 */
final class SegmentedByteString extends ByteString {
    /**
     * 缓冲区段。
     */
    final transient byte[][] segments;

    /**
     * 前半部分为每个段结束时的累计偏移量，后半部分为每个段在其字节数组中的起始位置。
     */
    final transient int[] directory;

    /**
     * Makes two passes over the buffer's segment chain: the first counts the segments that cover
     * byteCount so the arrays can be sized, and the second fills them.
     */
    SegmentedByteString(Buffer buffer, int byteCount) {
        super(null);
        Util.checkOffsetAndCount(buffer.size, 0, byteCount);

        // 根据给定的字节数量，遍历当前缓冲区中的段列表，并统计其中的段数量。
        int offset = 0;
        int segmentCount = 0;
        for (Segment s = buffer.head; offset < byteCount; s = s.next) {
            // A segment with no readable bytes would add nothing to offset and break the strictly
            // increasing segment ends that the binary search relies on.
            if (s.limit == s.pos) {
                throw new AssertionError("s.limit == s.pos");
            }
            offset += s.limit - s.pos;
            segmentCount++;
        }

        // Walk through the buffer's segments again to assign segments and directory.
        segments = new byte[segmentCount][];
        directory = new int[segmentCount * 2];
        offset = 0;
        int segmentIndex = 0;
        for (Segment s = buffer.head; offset < byteCount; s = s.next) {
            segments[segmentIndex] = s.data;
            offset += s.limit - s.pos;
            // The last segment may hold more bytes than needed. For segments of 3 and 10 bytes
            // with byteCount 8, the recorded ends become 3 and 8, not 3 and 13.
            if (offset > byteCount) {
                offset = byteCount;
            }
            directory[segmentIndex] = offset;
            directory[segments.length + segmentIndex] = s.pos;
            s.shared = true;
            segmentIndex++;
        }
    }

    private int segmentIndex(int pos) {
        // Searching for pos + 1 finds the first segment whose end is greater than pos. With ends 3
        // and 8, pos 2 finds 3 at index 0, while pos 3 searches for 4, misses, and the insertion
        // point ~(-2) gives index 1.
        int i = Arrays.binarySearch(directory, 0, segments.length, pos + 1);
        return i >= 0 ? i : ~i;
    }

    private ByteString asByteString() {
        return new ByteString(toByteArray());
    }


    private Object writeReplace() {
        // Serialize as a ByteString.
        return asByteString();
    }

    @Override public byte getByte(int pos) {
        Util.checkOffsetAndCount(directory[segments.length - 1], pos, 1);
        int segment = segmentIndex(pos);
        // With ends 3 and 8 and the second segment starting at array position 0, getByte(4) picks
        // segment 1, subtracts its start offset 3 and adds 0, and reads array index 1.
        int segmentOffset = segment == 0 ? 0 : directory[segment - 1];
        int segmentPos = directory[segments.length + segment];
        return segments[segment][pos - segmentOffset + segmentPos];
    }

    @Override public String utf8() {
        return asByteString().utf8();
    }

    @Override public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof ByteString) {
            ByteString that = (ByteString) o;
            return that.size() == size() && rangeEquals(0, that, 0, size());
        } else {
            return false;
        }
    }

    @Override byte[] internalArray() {
        return toByteArray();
    }

    @Override public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        if (offset < 0 || offset > size() - byteCount) {
            return false;
        }

        int s = segmentIndex(offset);
        while (byteCount > 0) {
            int segmentOffset = (s == 0) ? 0 : directory[s - 1];
            // The expression reduces to directory[s] - offset, which is the bytes left in this
            // segment, capped at the bytes still to compare; every later segment is then read from
            // its start.
            int segmentSize = Math.min(byteCount, directory[s] - segmentOffset + segmentOffset - offset);
            int segmentPos = offset - segmentOffset + directory[segments.length + s];
            if (!other.rangeEquals(otherOffset, segments[s], segmentPos, segmentSize)) {
                return false;
            }
            offset        += segmentSize;
            otherOffset   += segmentSize;
            byteCount     -= segmentSize;
            s++;
        }
        return true;
    }
    @Override public int hashCode() {
        int result = hashCode;
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. The
        // loop gives the same result as Arrays.hashCode over the flat bytes.
        if (result != 0) return result;

        result = 1;
        int segmentOffset = 0;
        for (int s = 0, segmentsLength = segments.length; s < segmentsLength; s++) {
            byte[] segment = segments[s];
            int segmentPos = directory[segmentsLength + s];
            int nextSegmentOffset = directory[s];
            int segmentSize = nextSegmentOffset - segmentOffset;

            for (int i = segmentPos, limit = segmentPos + segmentSize; i < limit; i++) {
                result = 31 * result + segment[i];
            }

            segmentOffset = nextSegmentOffset;
        }

        return hashCode = result;
    }

    @Override public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        if (offset < 0 || offset > size() - byteCount
                || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }
        int s = segmentIndex(offset);
        while (byteCount > 0) {
            int segmentOffset = (s == 0) ? 0 : directory[s - 1];
            int segmentSize = Math.min(byteCount, directory[s] - segmentOffset + segmentOffset - offset);
            int segmentPos = offset - segmentOffset + directory[segments.length + s];
            if (!Util.arrayRangeEquals(segments[s], segmentPos, other, otherOffset, segmentSize)) {
                return false;
            }
            offset        += segmentSize;
            otherOffset   += segmentSize;
            byteCount     -= segmentSize;
            s++;
        }
        return true;
    }

    @Override public int size() {
        // Return the last element in the directory.
        return directory[segments.length - 1];
    }

    @Override
    public ByteString substring(int beginIndex, int endIndex) {
        return asByteString().substring(beginIndex, endIndex);
    }

    @Override
    public String hex() {
        return asByteString().hex();
    }

    public byte[] toByteArray() {
        // Each segment's slice is copied to the position where the previous segment ended, so the
        // result holds the bytes in order.
        byte[] result = new byte[directory[segments.length - 1]];
        int segmentOffset = 0;
        for (int s = 0, segmentsLength = segments.length; s < segmentsLength; s++) {
            int segmentPos = directory[segmentsLength + s];
            int nextSegmentOffset = directory[s];
            System.arraycopy(segments[s], segmentPos, result,
                    segmentOffset, nextSegmentOffset - segmentOffset);
            segmentOffset = nextSegmentOffset;
        }
        return result;
    }

    @Override public String toString() {
        // 委托给ByteString生成字符串描述。
        return asByteString().toString();
    }
}
