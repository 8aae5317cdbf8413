/*
 * One class implementing many unrelated interfaces. The kind field tags each instance, but only
 * toString branches on it, so every other method behaves the same for all kinds. Its roles include
 * building an AEAD primitive from a key, copying byte ranges, acting as the empty node of an
 * immutable search tree, creating key factories, and parsing three-digit ASCII status codes. It
 * also supplies a dispatcher from the background executor, turns a task into a Bundle result, and
 * lazily creates a shared OpQueue.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.Comparator;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

public final class MultiRoleHelper implements PrimitiveConstructionFunction, ByteSlicer, TreeNode, AsciiMarshaller, SizeCalculator, ComponentFactory, ConfiguredPrimitiveSource, Action, NamedListener, EngineProvider, Continuation, TimeSource, InstanceProvider {
    /**
     * Read only by toString; the HelperOptions constructor sets it to 11.
     */
    public final int kind;

    public static final MultiRoleHelper ONE = new MultiRoleHelper(1);
    public static final MultiRoleHelper TWO = new MultiRoleHelper(2);

    /**
     * Shared empty tree node; insert uses it for both children of each new node.
     */
    public static final MultiRoleHelper EMPTY_LEAF = new MultiRoleHelper(3);
    public static final MultiRoleHelper FOUR = new MultiRoleHelper(4);

    public static final MultiRoleHelper FIVE = new MultiRoleHelper(5);
    public static final MultiRoleHelper TWENTY_SIX = new MultiRoleHelper(26);

    public MultiRoleHelper(HelperOptions options) {
        this.kind = 11;
    }

    @Override
    public final Object buildPrimitive(Object key) throws GeneralSecurityException {
        AeadKey aeadKey = (AeadKey) key;
        SecretBytes secondaryKey = aeadKey.secondaryKey;
        Box primaryKey = aeadKey.primaryKey;
        // The JCE-backed AEAD is preferred when supported and is given the cipher's provider;
        // otherwise PortableAead is used.
        if (JceAead.isSupported()) {
            Cipher cipher = JceAead.newCipher();

            // Primary key bytes come from the boxed value, and secondary key bytes come from
            // secondaryKey.
            return new JceAead(((SecretBytes) primaryKey.value).toByteArray(), secondaryKey.toByteArray(), cipher.getProvider());
        } else {
            return new PortableAead(((SecretBytes) primaryKey.value).toByteArray(), secondaryKey.toByteArray(), 4);
        }
    }

    @Override
    public final byte[] copyBytes(byte[] source, int offset, int length) {
        // A negative length throws NegativeArraySizeException, a range past the end of source
        // makes arraycopy throw, and a length of 0 returns an empty array.
        byte[] copy = new byte[length];
        System.arraycopy(source, offset, copy, 0, length);
        return copy;
    }

    @Override
    public final byte[] encode(Object obj) {
        Integer duration = (Integer) obj;
        // Every call throws, and for a non-Integer argument the cast fails first with
        // ClassCastException.
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object createKeyFactory(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        // With no provider, KeyFactory picks the highest-priority installed provider that supports
        // the algorithm.
        if (provider == null) {
            return KeyFactory.getInstance(algorithm);
        } else {
            return KeyFactory.getInstance(algorithm, provider);
        }
    }

    @Override
    public final TreeNode left() {
        return this;
    }

    /**
     * Inserting into the empty node makes a single node with empty children; the comparator is
     * unused because there is nothing to compare against.
     */
    @Override
    public final TreeNode insert(Object key, Object value, Comparator comparator) {
        return new TreeValueNode(key, value, EMPTY_LEAF, EMPTY_LEAF);
    }

    /**
     * Removing anything from an empty tree leaves it unchanged.
     */
    @Override
    public final TreeNode remove(Object key, Comparator comparator) {
        return this;
    }

    @Override
    public final Object getKey() {
        return null;
    }

    @Override
    public final Object getValue() {
        return null;
    }

    @Override
    public final TreeNode replace(int i, TreeBranch key, TreeBranch value) {
        return this;
    }

    @Override
    public final boolean isRed() {
        return false;
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final TreeNode min() {
        return this;
    }

    @Override
    public final void visit(NodeVisitor visitor) {
    }

    @Override
    public final Object parseStatus(byte[] bytes) {
        // At least three bytes are required, and only the first three are read, so any extra bytes
        // are ignored.
        if (bytes.length < 3) {
            throw new NumberFormatException("Malformed status code ".concat(new String(bytes, TextCharsets.ASCII)));
        } else {
            // Each byte is taken as an ASCII digit minus 48 ('0'); for example, the bytes "404"
            // give 4*100 + 0*10 + (52-48) = 404.
            int leading = (bytes[0] - 48) * 100 + (bytes[1] - 48) * 10;
            int last = bytes[2];

            return leading + (last + -48);
        }
    }

    @Override
    public final int sizeOf(Encoder encoder, int i, Object obj, int i2) {
        Void unused;
        unused = (Void) obj;
        // The object argument is ignored, and the result is whatever size the encoder currently
        // reports.
        return encoder.currentSize();
    }

    @Override
    public final Object provide(ComponentLookup arguments) {
        // Looks up the Executor qualified by BackgroundExecutorTag and wraps it as a dispatcher.
        Object obj = arguments.get(new QualifiedKey(BackgroundExecutorTag.class, Executor.class));
        Executor executor = (Executor) obj;
        return ExecutorDispatchers.from(executor);
    }

    @Override
    public final TreeNode right() {
        return this;
    }

    @Override
    public final Object create(TaskSupplier supplier, Class type) throws GeneralSecurityException {
        Class clazz = AeadPrimitive.class;
        if (type == clazz) {
            // Only the AeadPrimitive class is supported; any other requested type goes to
            // SecurityErrors.fail.
            return clazz.cast(Utf8Validator.createAead(supplier, new AeadSetWrapper()));
        } else {
            SecurityErrors.fail("AeadConfigurationV1 can only create AEADs");
            return null;
        }
    }

    @Override
    public final TreeNode quirk() {
        return this;
    }

    public long nanoTime() {
        // Wall-clock milliseconds scaled to nanoseconds, so the resolution is one millisecond and
        // the value follows changes to the system clock.
        return TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis());
    }

    @Override
    public final void run() {
    }

    public final OpQueue getSharedInstance(Context context) {
        // getClass() throws NullPointerException on a null context.
        context.getClass();

        // Double-checked creation: the first read takes no lock, and the second read under the
        // lock keeps a racing thread from creating a second instance.
        OpQueue instance = OpQueue.instance;
        if (instance == null) {
            synchronized (this) {
                OpQueue instance2 = OpQueue.instance;
                if (instance2 == null) {
                    // The application context is stored rather than the caller's, so the shared
                    // instance does not hold on to a shorter-lived context.
                    instance2 = new OpQueue(Objects.requireNonNull(context.getApplicationContext()));
                    OpQueue.instance = instance2;
                }
                return instance2;
            }
        } else {
            return instance;
        }
    }

    @Override
    public final int size() {
        return 0;
    }

    @Override
    public final Object then(Task task) throws IOException {
        // On success the result is cast to Bundle. On failure the exception is logged when debug
        // logging is on, and an IOException with the message SERVICE_NOT_AVAILABLE is thrown,
        // carrying the task's exception as its cause.
        if (task.isSuccessful()) {
            return (Bundle) task.getResult();
        } else {
            if (Log.isLoggable("Rpc", Log.DEBUG)) {
                String valueOf = String.valueOf(task.getException());
                // The capacity is presized to the exact length of the message.
                StringBuilder sb = new StringBuilder("Error making request: ".length() + valueOf.length());
                sb.append("Error making request: ");
                sb.append(valueOf);
                Log.d("Rpc", sb.toString());
            }
            throw new IOException("SERVICE_NOT_AVAILABLE", task.getException());
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            // Only kind 15 has a custom name; every other kind uses Object's default toString.
            case 15:
                return "internal:health-check-consumer-listener";
            default:
                return super.toString();
        }
    }

    public MultiRoleHelper(int kind) {
        this.kind = kind;
    }
}
