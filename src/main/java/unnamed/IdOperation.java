/*
 * A state function that finds a bell by id in the given state and re-arms it.
 */
package unnamed;

/**
 * A state function on one bell, by id. Kind 0 re-arms it ("Remind me again", Dart's bellRearm):
 * the bell is switched on again from now; the shops it has already rung for stay stamped, so it
 * rings for the next one that comes. Returns whether the bell exists.
 */
public final class IdOperation implements StateFunction {
    public final String id;
    public final int kind;

    public IdOperation(String id, int kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object argument) {
        BellState state = (BellState) argument;
        // Stops at the first match; ids are built from kind and key, so one bell per id is
        // expected.
        for (int i = 0; i < state.bells.size(); i++) {
            BellEntry bell = state.bells.get(i);
            if (bell.id.equals(id)) {
                // Mask 487 replaces on and armedAt and keeps the rest.
                state.bells.set(i, BellEntry.copy(bell, true, System.currentTimeMillis(), 0L, null, false, null, 487));
                return Boolean.TRUE;
            }
        }
        // An unknown id changes nothing. kind is not read, so every instance re-arms.
        return Boolean.FALSE;
    }
}
