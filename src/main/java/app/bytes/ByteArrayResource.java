package app.bytes;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

/**
 * A resource for pre-allocated {@code byte[]}.
 */
public class ByteArrayResource implements Resource<byte[]> {

    private final byte[] data;

    /**
     * Constructor.
     *
     * @param data The {@code byte[]} to wrap as a resource.
     */
    public ByteArrayResource(final byte[] data) {
        this.data = Preconditions.checkNotNull(data);
    }

    @Override
    public int getSize() {
        // The size is the array length in bytes, so a 1024-byte array reports 1024.
        return data.length;
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        // This returns the held array itself, so writes by the caller change the resource's
        // contents.
        return data;
    }

    @Override
    public void recycle() {
        // Intentionally empty.
    }
}
