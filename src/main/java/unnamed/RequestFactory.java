/*
 * Builds a Call from a request context, client settings, call options and interceptors.
 */
package unnamed;

public interface RequestFactory extends BaseFactory {
    public Call createCall(
            RequestContext requestContext,
            ClientSettings source,
            CallOptions options,
            Interceptor[] interceptors);
}
