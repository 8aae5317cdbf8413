// Stand-in for kotlinx-coroutines' ParentJob: a job whose children report to it.
package unnamed;

public interface ParentJob extends Job {
}
