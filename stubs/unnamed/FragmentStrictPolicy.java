// Stand-in for AndroidX fragment 1.4's FragmentStrictMode.Policy (the served fragment 1.3.6 has no
// strict mode): the default policy, which only logs violations.
package unnamed;

public final class FragmentStrictPolicy {
    public static final FragmentStrictPolicy DEFAULT = new FragmentStrictPolicy();

    private FragmentStrictPolicy() {
    }
}
