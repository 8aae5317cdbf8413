// Stand-in for kotlinx-coroutines' ChildJob: a job that can be attached to a parent.
package unnamed;

public interface ChildJob extends Job {
}
