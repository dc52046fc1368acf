/*
 * Adapter factory whose create always throws AssertionError; the int constructor ignores its
 * argument and delegates to the private one.
 */
package unnamed;

public class UnavailableFactory implements AdapterFactory {
    private UnavailableFactory() {
    }

    @Override
    public final ValueAdapter create(JsonEngine engine, TypeDescriptor type) {
        throw new AssertionError("Factory should not be used");
    }

    public UnavailableFactory(int i) {
        this();
    }
}
