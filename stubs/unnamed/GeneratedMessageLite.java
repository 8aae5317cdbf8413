package unnamed;

import com.google.protobuf.UnknownFieldSetLite;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stands in for protobuf-lite's GeneratedMessageLite as the shrunk messages here see it, and hands
 * on to the real one (com.google.protobuf.GeneratedMessageLite). R8 unboxed MethodToInvoke, so a
 * message's dispatcher takes the enum's ordinal + 1 as an int; its message info comes back as a
 * RawMessageInfo holder, which goes to the runtime's own newMessageInfo.
 */
public abstract class GeneratedMessageLite
        extends com.google.protobuf.GeneratedMessageLite<GeneratedMessageLite, GeneratedBuilderBase> {

    /** The message's dispatcher; method is MethodToInvoke.ordinal() + 1. */
    public abstract Object dynamicMethod(int method);

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        Object result = dynamicMethod(method.ordinal() + 1);
        if (result instanceof RawMessageInfo) {
            RawMessageInfo info = (RawMessageInfo) result;
            return newMessageInfo(info.defaultInstance, info.info, info.objects);
        }
        return result;
    }

    /** The unknown fields the runtime kept for this message, split into tags and values. */
    public final UnknownFieldData unknownFieldData() {
        return UnknownFieldData.from(unknownFields);
    }

    /** Calls a generated accessor; what it throws comes out unchecked, as protobuf's invokeOrDie. */
    public static Object invokeGetter(Method method, Object object) {
        try {
            return method.invoke(object);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(
                    "Couldn't use Java reflection to implement protocol message reflection.", e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException("Unexpected exception thrown by generated accessor method.", cause);
        }
    }

    static UnknownFieldSetLite unknownFieldsOf(GeneratedMessageLite message) {
        return message.unknownFields;
    }
}
