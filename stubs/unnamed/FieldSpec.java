// Stand-in for firebase-encoders' FieldDescriptor: a field's name and its properties by type (the
// proto encoder reads the ProtoFieldInfo property for the tag).
package unnamed;

import java.util.Map;

public final class FieldSpec {
    public final String name;
    public final Map properties;

    public FieldSpec(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public Object getProperty(Class type) {
        return properties.get(type);
    }

    @Override
    public String toString() {
        return "FieldDescriptor{name=" + name + ", properties=" + properties.values() + "}";
    }
}
