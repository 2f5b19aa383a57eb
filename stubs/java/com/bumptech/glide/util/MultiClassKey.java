// Stand-in for Glide 4's com.bumptech.glide.util.MultiClassKey (Glide is not served): a reusable
// map key made of up to three classes. Used by the app's app.cache.PathCache.
package com.bumptech.glide.util;

public class MultiClassKey {

    private Class<?> first;
    private Class<?> second;
    private Class<?> third;

    public MultiClassKey() {
    }

    public MultiClassKey(Class<?> first, Class<?> second) {
        set(first, second);
    }

    public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
        set(first, second, third);
    }

    public void set(Class<?> first, Class<?> second) {
        set(first, second, null);
    }

    public void set(Class<?> first, Class<?> second, Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MultiClassKey)) {
            return false;
        }
        MultiClassKey other = (MultiClassKey) o;
        // A null first or second class compares equal to null here and hashes as 0, whereas
        // Glide's MultiClassKey calls equals and hashCode on them directly and so throws
        // NullPointerException.
        return same(first, other.first) && same(second, other.second) && same(third, other.third);
    }

    private static boolean same(Class<?> a, Class<?> b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        int result = first == null ? 0 : first.hashCode();
        result = 31 * result + (second == null ? 0 : second.hashCode());
        result = 31 * result + (third == null ? 0 : third.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "MultiClassKey{first=" + first + ", second=" + second + ", third=" + third + '}';
    }
}
