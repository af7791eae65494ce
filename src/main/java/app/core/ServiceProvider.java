/*
 * Declares one method through which implementers hand out an AppService.
 */
package app.core;

public interface ServiceProvider {
    AppService getService();
}
