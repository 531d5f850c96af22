package platform.components;

/**
 * Creates a component from the container that holds its dependencies.
 */
public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
