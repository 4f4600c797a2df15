// Flutter stand-in (the engine and its Dart UI can't run here): a method call on the channel.
package F;

import java.util.Map;

public final class a_2 {
    /** The method's name. */
    public final Object c;
    private final Map<String, ?> arguments;

    public a_2(String method, Map<String, ?> arguments) {
        this.c = method;
        this.arguments = arguments;
    }

    /** The argument of that name, or null. */
    public Object v(String key) {
        return arguments == null ? null : arguments.get(key);
    }
}
