/*
 * Collects static helpers for byte-level header parsing, byte and string conversion, buffer
 * pooling, view tagging and navigator-name lookup, alongside abstract state and wait-node
 * operations for subclasses. The header readers consume an InputStream in a fixed order:
 * readImageSizeAfterSkip first discards four bytes through skipFourBytes, then expects a 0x2F
 * marker before the packed size bytes. Stream IOExceptions are rethrown unchecked through
 * sneakyThrow, so callers see them without a throws clause. getNavigatorName shares the static
 * NavigatorNames.cache map and fills it on the first successful lookup for each class.
 */
package app.core;

import android.text.InputFilter;
import android.view.View;

import async.AsyncResult;
import async.ResultListener;
import async.WaitNode;

import checks.NullChecks;

import defaults.Defaults;

import memory.PoolFactory;

import navigation.Destination;
import navigation.DestinationSteps;
import navigation.NavigatorName;
import navigation.NavigatorNames;

import owners.ViewOwner;

import pools.FixedSizePool;
import pools.ObjectPool;

import progressions.NumberRange;

import runtime.SharedState;

import sequences.SequenceFactory;

import settings.Settings;

import tuples.ValuePair;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.LinkedHashMap;

public abstract class ImageHeaderUtils {

    /**
     * Because the field is volatile, a write from one thread is visible to later reads on other
     * threads.
     */
    public static volatile boolean initialized = false;

    public static Settings defaultSettings;

    /**
     * Same as matchesAt with offset 0, so a pattern longer than the array returns false rather
     * than an index error.
     */
    public static final boolean startsWith(final byte[] byteArray, final byte[] pattern) {
        NullChecks.checkParameterNotNull(byteArray, "byteArray");
        NullChecks.checkParameterNotNull(pattern, "pattern");
        return matchesAt(0, byteArray, pattern);
    }

    public static final boolean matchesAt(int offset, byte[] byteArray, byte[] pattern) {
        NullChecks.checkParameterNotNull(byteArray, "byteArray");
        NullChecks.checkParameterNotNull(pattern, "pattern");
        // This bounds guard runs before any indexing: offset 2 with a 3-byte pattern needs 5
        // bytes, so a 4-byte array returns false here.
        if (pattern.length + offset > byteArray.length) {
            return false;
        }
        for (int index : new NumberRange(0, pattern.length - 1, 1)) {
            if (byteArray[offset + index] != pattern[index]) {
                return false;
            }
        }
        return true;
    }

    public static final boolean hasChildOfType(Destination destination, int type) {
        // Walks the sequence generated from destination by DestinationSteps.NEXT and stops at the
        // first element whose type matches.
        Iterator it = SequenceFactory.generate(destination, DestinationSteps.NEXT).iterator();
        while (it.hasNext()) {
            if (((Destination) it.next()).type == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces any owner already stored on this view under the same key.
     */
    public static final void setViewTag(View view, ViewOwner owner) {
        // resource id under which the owner is stored on the view
        view.setTag(2131231331, owner);
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void onVisibilityChanged(boolean visible) {
    }


    public abstract void setEnabledState(boolean enabled);

    public abstract void setActivated(boolean activated);

    public abstract boolean performAction(AsyncResult future, ResultListener listener);

    public abstract boolean updateItem(AsyncResult future, Object expected, Object item);

    public abstract boolean replaceNode(AsyncResult from, WaitNode t, WaitNode nNew);

    public abstract InputFilter[] applyFilters(InputFilter[] filters);

    public abstract View findViewAt(int index);

    public abstract boolean isActive();

    public abstract void swapEntries(WaitNode entry1, WaitNode entry2);

    public abstract void bindToThread(WaitNode node, Thread thread);

    public abstract void setRunning(boolean running);

    public static final byte[] toAsciiBytes(final String string) {
        try {
            if (false) {
                // lets the catch clause below name the checked exception
                throw new UnsupportedEncodingException();
            }
            // String.getBytes(Charset) replaces each char outside ASCII with the charset's
            // replacement byte instead of throwing.
            final Charset charset = Charset.forName("ASCII");
            final byte[] bytes = string.getBytes(charset);
            NullChecks.checkValueNotNull(bytes, "getBytes(...)");
            return bytes;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("ASCII not found!", e);
        }
    }


    /**
     * Unlike the NullChecks helpers, this takes the whole exception message from the caller.
     */
    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

    public static boolean equalsBytes(String string, byte[] bytes) {
        // The length check comes first so the loop can index both sides. Each char is cast to
        // byte, which keeps its low 8 bits, so 'A' (65) matches byte 65.
        if (bytes.length != string.length()) {
            return false;
        }

        for (int i = 0; i < bytes.length; i++) {
            if ((byte) string.charAt(i) != bytes[i]) {
                return false;
            }
        }
        return true;
    }

    public static final ObjectPool createBufferPool(PoolFactory factory) {
        NullChecks.checkParameterNotNull(factory, "poolFactory");
        // Creates one buffer per pool slot: a poolSize of 4 pre-fills four 16384-byte heap
        // buffers, and a poolSize of 0 leaves the pool empty.
        int poolSize = factory.config.bufferParams.poolSize;
        FixedSizePool pool = new FixedSizePool(poolSize);
        for (int index = 0; index < poolSize; index++) {
            SharedState sharedState = Defaults.sharedState;
            ByteBuffer order = ByteBuffer.allocate(16384);
            NullChecks.checkValueNotNull(order, "allocate(...)");
            pool.release(order);
        }
        return pool;
    }

    public static String bytesToString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();

        for (byte singleByte : bytes) {

            // Masking with 0xFF maps each byte to 0..255, so byte -1 becomes char 255 rather than
            // a negative value.
            char usAscii = (char) (singleByte & 0xFF);
            stringBuilder.append(usAscii);
        }

        return stringBuilder.toString();
    }

    public static void skipFourBytes(InputStream stream) {
        try {
            // Consumes up to four bytes, one read at a time, and discards their values.
            stream.read();
            stream.read();
            stream.read();
            stream.read();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public static String getNavigatorName(Class<?> navigatorClass) {
        String name;
        LinkedHashMap linkedHashMap = NavigatorNames.cache;
        // A cached name skips the reflection below. A class is put in the map only after its name
        // passes the empty check.
        Object cached = linkedHashMap.get(navigatorClass);
        if (cached != null) {
            return (String) cached;
        }
        NavigatorName annotation = (NavigatorName) navigatorClass.getAnnotation(NavigatorName.class);
        // A missing annotation and a null value both fall through to the same error below.
        if (annotation == null || (name = annotation.value()) == null) {
            name = null;
        }
        if (name == null || name.length() <= 0) {
            throw new IllegalArgumentException("No @Navigator.Name annotation found for " + navigatorClass.getSimpleName());
        }
        linkedHashMap.put(navigatorClass, name);
        return name;
    }


    public static ValuePair readImageSize(InputStream stream) {
        try {
            // Discards seven bytes before the three-byte start code is checked next.
            stream.skip(7L);

            int bit1 = stream.read() & 0xFF;
            int bit2 = stream.read() & 0xFF;
            int bit3 = stream.read() & 0xFF;

            // görüntü başlangıç kodu 9d 01 2a
            if (bit1 == 157 && bit2 == 1 && bit3 == 42) {
                // Each dimension is two bytes, low byte first: 0x80 then 0x02 gives 0x80 | 0x200 =
                // 640.
                int width = (stream.read() & 0xFF) | ((stream.read() & 0xFF) << 8);
                int height = (stream.read() & 0xFF) | ((stream.read() & 0xFF) << 8);

                return new ValuePair(width, height);
            }
            // Returns null when the start code does not match, which leaves the stream past the
            // ten bytes already read.
            return null;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }


    // 0x2F imzasından sonra 14 bitlik genişlik ve yükseklik
    public static ValuePair readImageSizeAfterSkip(InputStream stream) {
        // Reads a one-byte marker, then four bytes that hold two 14-bit values, each stored minus
        // one.
        try {
            skipFourBytes(stream);

            int s = (stream.read() & 0xFF);
            if (s != 0x2F) return null;

            int bits = stream.read() & 0xFF;
            int shared = stream.read();
            int bits1 = stream.read() & 0xFF;
            int last = stream.read();

            // Width takes all 8 bits of bits plus the low 6 bits of shared. For example, bits 0x63
            // and shared 0x40 give 99 + 1 = 100.
            int width = 1 + (bits | ((shared & 0x3F) << 8));
            // Height packs the top 2 bits of shared, all 8 bits of bits1 and the low 4 bits of
            // last. For example, shared 0x40, bits1 12 and last 0 give (1 | 48) + 1 = 50.
            int height = 1 + (((last & 0x0F) << 10) | (bits1 << 2) | ((shared & 0xC0) >> 6));

            return new ValuePair(width, height);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so any Throwable is thrown as it is. Callers write
        // throw sneakyThrow(e) only to satisfy the compiler, since this method never returns.
        throw (T) thrown;
    }

}
