/*
 * Renders generated lite protobuf messages as indented text by reflecting over their methods.
 * appendMessage gathers setter names, hazzers and getters, decides for each field whether it is
 * set, and hands each value it keeps to appendField. appendField expands lists and maps, converts
 * names to snake case, and quotes strings and bytes. It also recurses into nested messages and map
 * entries with two more spaces of indent. Unknown fields are printed last, under their field
 * number. appendSpaces writes the indentation in chunks taken from the shared SPACES buffer.
 */
package unnamed;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class TextFormat {
    /**
     * Shared buffer of 80 spaces; appendSpaces copies slices of it instead of appending one
     * character at a time.
     */
    public static final char[] SPACES = new char[80];

    static {
        Arrays.fill(SPACES, ' ');
    }

    public static void appendMessage(GeneratedMessageLite message, StringBuilder sb,
                                      int indent) {
        // Pseudo-properties such as getSerializedSize have no setter and are skipped below.

        // Setters and hazzers are collected first; getters are kept sorted by name.
        Set<String> setterNames = new HashSet<>();
        Map<String, Method> hazzerMethods = new HashMap<>();
        Map<String, Method> getterMethods = new TreeMap<>();

        for (Method method : message.getClass().getDeclaredMethods()) {
            // Static methods and names shorter than three characters cannot be accessors, so they
            // are dropped before the prefix checks.
            if (Modifier.isStatic(method.getModifiers()) || method.getName().length() < 3) {
                continue;
            }

            // Setters are recorded by name whatever their visibility or arity, because later code
            // only checks that one exists.
            if (method.getName().startsWith("set")) {
                setterNames.add(method.getName());
            } else if (Modifier.isPublic(method.getModifiers())
                    && method.getParameterTypes().length == 0) {
                if (method.getName().startsWith("has")) {
                    hazzerMethods.put(method.getName(), method);
                } else if (method.getName().startsWith("get")) {
                    getterMethods.put(method.getName(), method);
                }
            }
        }

        for (Map.Entry<String, Method> entry : getterMethods.entrySet()) {
            // Drops the get prefix, so getFooList gives FooList; the later checks build the set,
            // has and Bytes names from this.
            String name = entry.getKey().substring(3);

            // Repeated fields
            if (name.endsWith("List")
                    && !name.endsWith("OrBuilderList")
                    && !name.equals("List")) {
                Method getter = entry.getValue();
                // Only a getter that really returns List counts as repeated; e.g. getTagsList
                // prints each element as tags, while getFooOrBuilderList falls through to the
                // checks below.
                if (getter != null && getter.getReturnType().equals(List.class)) {
                    name = name.substring(0, name.length() - "List".length());
                    Object value = GeneratedMessageLite.invokeGetter(getter, message);
                    appendField(sb, indent, name, value);
                    continue;
                }
            }

            // Map fields
            if (name.endsWith("Map") && !name.equals("Map")) {
                Method getter = entry.getValue();
                // A public, non-deprecated getter that returns Map, such as getLabelsMap, prints
                // each entry as labels with nested key and value lines.
                if (getter != null
                        && getter.getReturnType().equals(Map.class)
                        && !getter.isAnnotationPresent(Deprecated.class)
                        && Modifier.isPublic(getter.getModifiers())) {
                    name = name.substring(0, name.length() - "Map".length());
                    Object value = GeneratedMessageLite.invokeGetter(getter, message);
                    appendField(sb, indent, name, value);
                    continue;
                }
            }

            // Skip when the setter for the field is missing.
            if (!setterNames.contains("set" + name)) {
                continue;
            }

            // Skip string fields which have byte string duals
            if (name.endsWith("Bytes") && getterMethods.containsKey("get" + name.substring(0, name.length() - 5))) {
                // When a field Name also has getNameBytes, only getName is printed, so the string
                // appears once and not a second time as bytes.
                continue;
            }

            Method getter = entry.getValue();
            Method hazzer = hazzerMethods.get("has" + name);
            if (getter == null) {
                continue;
            }

            // Possibly skip fields that are not set.
            Object value = GeneratedMessageLite.invokeGetter(getter, message);

            // The getter has already been called at this point, because the path without a hazzer
            // needs the value to compare against its default.
            boolean addField;
            if (hazzer != null) {
                // Use the hazzer if one exists.
                addField = ((Boolean) GeneratedMessageLite.invokeGetter(hazzer, message)).booleanValue();
            } else {
                // Without a hazzer, only values that differ from their default are printed.
                if (value instanceof Boolean) {
                    addField = ((Boolean)value).booleanValue();
                } else if (value instanceof Integer) {
                    addField = (((Integer)value).intValue() != 0);
                } else if (value instanceof Float) {
                    // Float and double compare raw bits, so -0.0 and NaN count as set and only
                    // +0.0 is treated as the default.
                    addField = (Float.floatToRawIntBits(((Float) value).floatValue()) != 0);
                } else if (value instanceof Double) {
                    addField = (Double.doubleToRawLongBits(((Double) value).doubleValue()) != 0);
                } else if (value instanceof String) {
                    addField = !value.equals("");
                } else if (value instanceof ByteString) {
                    addField = !value.equals(ByteString.EMPTY);
                } else if (value instanceof AbstractMessageLite) {
                    // Compared by identity, not equals, against the instance dynamicMethod(6)
                    // returns.
                    addField = (value != ((GeneratedMessageLite) ((GeneratedMessageLite) value).dynamicMethod(6)));
                } else if (value instanceof Enum) {
                    // An enum counts as set unless it is at ordinal 0, the first declared
                    // constant.
                    addField = (((Enum<?>) value).ordinal() != 0);
                } else {
                    // Any other type, including a null returned by the getter, is printed.
                    addField = true;
                }
            }

            if (addField) {
                appendField(sb, indent, name, value);
            }
        }

        UnknownFieldData unknownFields = message.unknownFieldData();
        if (unknownFields != null) {
            for (int i = 0; i < unknownFields.count; i++) {
                int tag = unknownFields.tags[i];
                Object value = unknownFields.values[i];
                // tag >>> 3 strips the wire-type bits, so an unknown field with tag 42 prints as
                // field 5.
                appendField(sb, indent, String.valueOf(tag >>> 3), value);
            }
        }
    }

    public static void appendField(StringBuilder sb, int indent,
                                    String fieldName, Object value) {
        // Lists recurse once per element under the same name, so a repeated field gives one line
        // per element and an empty list gives nothing.
        if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (Object entry : list) {
                appendField(sb, indent, fieldName, entry);
            }
            return;
        }

        // Maps recurse once per entry; each Map.Entry is then rendered further down as a block
        // with key and value lines.
        if (value instanceof Map<?, ?>) {
            Map<?, ?> map = (Map<?, ?>) value;
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                appendField(sb, indent, fieldName, entry);
            }
            return;
        }

        // Each field starts on a new line, so the output begins with a newline and each nested
        // block closes on its own line.
        sb.append('\n');
        appendSpaces(indent, sb);
        // Convert field name to snake case.
        if (!fieldName.isEmpty()) {
            StringBuilder sb2 = new StringBuilder();
            // E.g. FooBarId becomes foo_bar_id and URLPath becomes u_r_l_path, since every later
            // uppercase letter gets its own underscore.
            sb2.append(Character.toLowerCase(fieldName.charAt(0)));
            for (int i = 1; i < fieldName.length(); ++i) {
                char ch = fieldName.charAt(i);
                if (Character.isUpperCase(ch)) {
                    sb2.append("_");
                }
                sb2.append(Character.toLowerCase(ch));
            }
            fieldName = sb2.toString();
        }
        sb.append(fieldName);
        if (value instanceof String) {
            sb.append(": \"");
            // A String is encoded to UTF-8 bytes and escaped the same way as a ByteString value,
            // inside double quotes.
            sb.append(ScheduleHelper.escapeBytes(ByteString.copyFrom(((String) value).getBytes(TextCharsets.UTF_8))));
            sb.append('"');
        } else if (value instanceof ByteString) {
            sb.append(": \"");
            sb.append(ScheduleHelper.escapeBytes((ByteString) value));
            sb.append('"');
        } else if (value instanceof GeneratedMessageLite) {
            sb.append(" {");
            // Nested messages recurse at indent plus two and close with a brace at the outer
            // indent.
            appendMessage((GeneratedMessageLite) value, sb, indent + 2);
            sb.append("\n");
            appendSpaces(indent, sb);
            sb.append("}");
        } else if (value instanceof Map.Entry) {
            sb.append(" {");
            Map.Entry<?,?> entry = (Map.Entry<?,?>) value;
            appendField(sb, indent + 2, "key", entry.getKey());
            appendField(sb, indent + 2, "value", entry.getValue());
            sb.append("\n");
            appendSpaces(indent, sb);
            sb.append("}");
        } else {
            sb.append(": ");
            sb.append(value);
        }
    }

    public static void appendSpaces(int indent, StringBuilder sb) {
        // Works in chunks of at most 80; e.g. an indent of 170 appends 80, then 80, then 10, and a
        // zero or negative indent appends nothing.
        while (indent > 0) {
            int spaces = Math.min(indent, SPACES.length);
            sb.append(SPACES, 0, spaces);
            indent -= spaces;
        }
    }
}
