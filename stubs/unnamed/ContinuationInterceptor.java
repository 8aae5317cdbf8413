// Stand-in for Kotlin's ContinuationInterceptor: its Key is the context slot a dispatcher takes.
package unnamed;

public interface ContinuationInterceptor {
    ContextKey Key = new ContextKey() {
        @Override
        public String toString() {
            return "ContinuationInterceptor";
        }
    };
}
