// Stand-in for Play services' Api.ApiOptions (shortened to ApiOptions in this app): the fused
// location client takes no options.
package unnamed;

public final class ApiOptions {
    public static final ApiOptions NO_OPTIONS = new ApiOptions();
}
