package app.core;

/**
 * A service that a ServiceProvider hands out.
 */
public interface AppService {
}
